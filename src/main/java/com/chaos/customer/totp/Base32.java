/*
 * Decodes Base32 text into bytes with a 32-character alphabet, so each character carries 5 bits.
 * The constructor derives the bit width and mask from the alphabet length and maps each character
 * to its position. decodeBytes normalises the input and pushes those positions through an int bit
 * buffer, emitting a byte whenever 8 bits have built up.
 */
package com.chaos.customer.totp;

import java.util.HashMap;
import java.util.Locale;

public class Base32 {

    private String alphabet;
    private char[] alphabetChars;
    private int mask; //alphabetChars.length-1. Only work when length is a power of 2. helpful to speed up
    private int bitsPerChar; // number of bits encoded by one character
    private HashMap<Character, Integer> charIndex;

    static private final Base32 DEFAULT = new Base32("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567");

    static Base32 getDefault() {
        return DEFAULT;
    }

    static public byte[] decode(String base32String) throws DecodeException {
        return getDefault().decodeBytes(base32String);
    }

    protected Base32(String alphabet) {
        this.alphabet = alphabet;
        this.alphabetChars = alphabet.toCharArray();
        this.mask = this.alphabetChars.length - 1;
        // numberOfTrailingZeros equals log2 of the length only for a power of two, so 32
        // characters give 5 bits.
        this.bitsPerChar = Integer.numberOfTrailingZeros(this.alphabetChars.length);
        charIndex = new HashMap<>();
        for (int i = 0; i < alphabetChars.length; i++) {
            charIndex.put(alphabetChars[i], i);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    protected byte[] decodeBytes(String base32String) throws DecodeException {
        //去掉字符串前后空白、函字符
        base32String = base32String.trim().replaceAll("-", "").replaceAll(" ", "").replaceFirst("[=]*$", "").toUpperCase(Locale.US);
        // Before this check the input is trimmed, stripped of hyphens, spaces and trailing '='
        // padding, and upper-cased. So lower-case input decodes the same, and input made only of
        // padding yields an empty array.
        if (base32String.length() == 0) {
            return new byte[0];//空数组
        }

        // Leftover bits are dropped: 8 characters give 40 bits and 5 bytes, while 3 characters
        // give 15 bits and 1 byte.
        byte[] lookup = new byte[base32String.length() * bitsPerChar / 8];//保存解密后的数据，8bit对应一个字节,每个字符对应bitsPerChar位

        int buffer = 0;    // 每次加入bits_per_char位，当累计到8位时输出一个字节，取走后保留剩下的非整字节部分再次累计
        int bitsLeft = 0;
        int cnt = 0;

        for (char c : base32String.toCharArray()) {
            if (!charIndex.containsKey(c)) {
                throw new DecodeException("Illegal character: " + c);
            }
            buffer <<= bitsPerChar;// 每次整体左移bitsPerChar位，保留原来的非整字节部分，初始为空,为0
            buffer |= charIndex.get(c) & mask;
            bitsLeft += bitsPerChar;// 累加到8bit时输出1个字节到reslut中

            // Trace with 5 bits per character: after two characters bitsLeft is 10, the top 8 of
            // those bits become a byte, and the low 2 wait for the next character.
            if (bitsLeft >= 8) {//每次在buffer中累加bitsPerChar位，满8位时，就输出最靠左的8bit
                //右移把要输出的值放到最靠右的8bit中，强制转换到byte值移除高24bit，最终获得8bit
                lookup[cnt++] = (byte) (buffer >> (bitsLeft - 8));
                //因为累加，所以原来buffer中肯定有没有右移完的未整8bit字节
                bitsLeft -= 8;
                //非整字节是从右往左累加的，所以保留右边部分即可，左边输出过了，不需要的
                //如：(8,8,4)时最后多剩下4bit保留下来，和第二个字符的高4bit累加实现累加
            }

        }
        return lookup;
    }

    public static class DecodeException extends Exception {
        public DecodeException(String message) {
            super(message);
        }
    }

}

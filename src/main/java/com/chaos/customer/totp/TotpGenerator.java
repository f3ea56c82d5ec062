/*
 * Generates 6-digit time-based codes. The time plus an offset is cut into 30-second steps, and the
 * step number is signed with HMAC-SHA1 under a Base32-decoded secret. Four bytes chosen by the
 * last hash byte then become the code. generateCurrent uses the constructor's secret and the
 * current clock, while generate takes both explicitly.
 */
package com.chaos.customer.totp;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TotpGenerator {

    private int offset;
    private String secret;

    public TotpGenerator(String secret) {
            super();
            this.secret = secret;
    }

    public String generate(String secret, long time, int offsetTime) throws Exception {
        // Example: time 90000 ms with offsetTime 0 gives step 3, and every time from 90000 to
        // 119999 gives that same step.
        long timeIndex = (offsetTime + time) / (30 * 1000);
        byte[] hash = hmacSha1(secret, timeIndex);
        // The low 4 bits of byte 19 choose a start from 0 to 15, and readIntAt reads four
        // big-endian bytes there. Masking the sign bit keeps the value non-negative before the
        // modulus leaves at most six digits.
        int c = readIntAt(hash, (hash[19] & 0xf));
        int totp = (c & 0x7fffffff) % 1000000;
        return padCode(String.valueOf(totp));
    }

    public String generateCurrent() throws Exception {
        return generate(secret, System.currentTimeMillis(), offset);
    }

    private byte[] hmacSha1(String secret, long timeIndex1) throws Exception {
        final String crypto = "HmacSHA1";
        byte[] timeInt = ByteBuffer.allocate(8).putLong(timeIndex1).array();
        SecretKeySpec signKey = new SecretKeySpec(Base32.decode(secret), "");
        try {
            Mac mac = Mac.getInstance(crypto);
            mac.init(signKey);
            return mac.doFinal(timeInt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[20];
    }

    private int readIntAt(byte[] hash, int i) {
        int offset = i;
        int len = hash.length - i;
        DataInput dataStream = new DataInputStream(new ByteArrayInputStream(hash, offset, len));
        int codeNum = 0;
        try {
            codeNum = dataStream.readInt();
            return codeNum;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Prepends zeros until the code has six digits, so 4321 becomes 004321.
     */
    private String padCode(String Code) {
        if (Code.length() < 6) {
            Code = "0" + Code;
            return padCode(Code);
        }
        return Code;
    }
}

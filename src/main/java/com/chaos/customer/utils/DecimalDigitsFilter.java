/*
 * Restricts typed text to an unsigned decimal number with at most two fractional digits. The
 * parent listener first strips anything other than digits and a point. This filter then turns a
 * point typed at the start into "0.", and refuses any non-point input while the field holds just
 * "0". For an edit that touches the fractional part, it counts the fractional digits the edit
 * would produce and returns an empty string to refuse it.
 */
package com.chaos.customer.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class DecimalDigitsFilter  extends DigitsKeyListener {
    /**
     * 小数位数，自定义所需的小数位数。
     */
    private int decimalPlaces = 2;
    public DecimalDigitsFilter() {
        // No sign, decimal point allowed, so the parent filter keeps only digits and a single
        // point.
        super(false, true);
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        /*
         * source:将要添加的值；start/end：添加值的范围；dest：点击前输入框的内容；dstart/dend：被替换的范围。
         */
        CharSequence filteredSource = super.filter(source, start, end, dest, dstart, dend);
        // The parent returns a replacement only when it changed the input, so the range is reset
        // to cover the whole replacement; null means the original range stands.
        if (filteredSource != null) {
            source = filteredSource;
            start = 0;
            end = filteredSource.length();
        }
        /*
         * end-start:添加值的长度；删除时候为0
         */
        int addLength = end - start;
        // 删除字符，方法直接返回
        if (addLength == 0) {
            return source;
        }
        //输入的第一位只能是0-9或者点，如果是点并且是第一位，则重新定义
        if (source.toString().equals(".") && dstart == 0) {
            return "0.";
        }
        //不能连续输入0
        if (!source.toString().equals(".") && dest.toString().equals("0")) {
            return "";
        }
        //小数点后面位数
        int dotoffset = -1;
        int destLength = dest.length();
        //单次点击foucs的小数位数,如果在小数位数之前，只是添加字符；
        for (int i = 0; i < dstart; i++) {
            if (dest.charAt(i) == '.') {
                dotoffset = i;
                dotoffset++;
                // 真实重复的小数位数
                int repeatDecimalPlacesCount = destLength - dotoffset + addLength;
                if (repeatDecimalPlacesCount <= decimalPlaces) {
                    return new SpannableStringBuilder(source, start, end);
                }
                return "";
            }
        }
        //添加本次运行的
        for (int i = start; i < end; i++) {
            if (source.charAt(i) == '.') {
                //还不包括点
                dotoffset = i;
                //包括了点
                dotoffset++;
                // 小数点还没有被使用时走这里
                // 运行添加的小数位
                int inputDecimalPlaces = end - dotoffset;
                int repeatDecimalPlaces = destLength - dend + inputDecimalPlaces;
                if (repeatDecimalPlaces > decimalPlaces) {
                    return "";
                } else {
                    return new SpannableStringBuilder(source, start, end);
                }
            }
        }
        // No point is involved, so the accepted range is passed through as a new builder.
        return new SpannableStringBuilder(source, start, end);
    }
}

/*
 * Handles ARGB colors as eight-digit hex strings. brighten uses padHex to split a color into its
 * alpha, red, green and blue bytes. normalizeColor checks a color string with Color.parseColor and
 * adds an alpha byte to six-digit values.
 */
package com.chaos.customer.utils;

import android.graphics.Color;

public class ColorUtils {
    public static int brighten(int color, int amount) {
        // Padding keeps the fixed substring offsets valid: 0x0000FF becomes "000000ff", so alpha
        // parses as 0 and the other channels stay in place.
        String colorStr = padHex(color);
        int a = Integer.parseInt(colorStr.substring(0, 2), 16);
        int r = Integer.parseInt(colorStr.substring(2, 4), 16);
        int g = Integer.parseInt(colorStr.substring(4, 6), 16);
        int b = Integer.parseInt(colorStr.substring(6), 16);
        r += amount;
        g += amount;
        b += amount;
        // Only the upper bound is clamped; for 0xFF102030 with amount 0x20 the result is
        // 0xFF304050, with alpha unchanged.
        if (r > 255) {
            r = 255;
        }
        if (g > 255) {
            g = 255;
        }
        if (b > 255) {
            b = 255;
        }
        return Color.argb(a, r, g, b);
    }

    public static String padHex(int color) {
        String hex = Integer.toHexString(color);
        while (hex.length() < 8) {
            hex = "0" + hex;
        }
        return hex;
    }

    /**
     * 校正传入的颜色代码，6位的颜色值会补上透明度
     *
     * @param hasAlpha 返回的颜色值需不需要包含透明度
     */
    public static String normalizeColor(String colorStr, boolean hasAlpha) {
        // Empty input and anything Color.parseColor rejects both yield "#1".
        if (!ValidateUtils.isNotEmpty(colorStr)) {
            return "#1";
        }
        try {
            Color.parseColor(colorStr);
            String hex = colorStr.replace("#", "");
            // Only six-digit input gets a prefix: "#112233" becomes "#00112233" when hasAlpha is
            // true and "#ff112233" otherwise, while longer valid input is returned as given.
            if (hex.length() == 6) {
                if (hasAlpha) {
                    colorStr = "#00" + hex;
                } else {
                    colorStr = "#ff" + hex;
                }
            }
            return colorStr;
        } catch (IllegalArgumentException iae) {
            return "#1";
        }
    }
}

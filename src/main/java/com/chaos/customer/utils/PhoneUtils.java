/*
 * Converts phone numbers between local and 855-prefixed forms and formats them with spaces.
 * normalizePhone strips spaces and "+855", then calls addCountryCode. The format helpers expect
 * the 855-prefixed digit string those calls produce.
 */
package com.chaos.customer.utils;

import android.text.TextUtils;

public class PhoneUtils {

    public static String addCountryCode(String phone){

        String prefix="855";
        // A single leading zero is dropped before the prefix is added. For example, "012345678"
        // becomes "85512345678". A null phone throws.
        if(phone.startsWith("0"))
            phone = phone.substring(1, phone.length()  );

        return prefix+phone;
    }

    public static String stripCountryCode(String phoneno){
        // The first three characters are removed regardless of their value. For example,
        // "85512345678" gives "12345678". Strings of three characters or fewer are returned
        // unchanged.
        if(phoneno.length()<=3){
            return phoneno;
        }else{
            String carrier = phoneno.substring(3,phoneno.length());
            return carrier;
        }
    }




    /**
     * 格式化带拨号前缀的电话号码
     *
     * @param phone
     * @return
     */
    public static String formatWithTrunkZero(String phone) {
        if (!ValidateUtils.isNotEmpty(phone)) {
            return "";
        }
        // Inserts "(0)" after the first three characters, so "85512345678" becomes
        // "855(0)12345678". A non-empty string shorter than three characters throws.
        return phone.substring(0, 3) + "(0)" + phone.substring(3);
    }

    /**
     * 国际格式化
     *
     * @param phone
     * @return
     */
    public static String formatInternational(String phone) {
        if (!ValidateUtils.isNotEmpty(phone)) {
            return "";
        }
        String p = phone.replace(" ", "");
        int length = p.length();
        if (length < 8) {
            return p;
        }
        String flag = "+";
        String head;
        String city;
        String hand;
        String tail;
        // A zero in the fourth position selects a three-digit group after the prefix, otherwise a
        // two-digit group. For example, "85512345678" gives "+855 12 345 678".
        if (p.substring(3, 4).equals("0")) {
            head = p.substring(0, 3);
            city = p.substring(3, 6);
            hand = p.substring(6, 9);
            tail = p.substring(9, length);
        } else{
            head = p.substring(0, 3);
            city = p.substring(3, 5);
            hand = p.substring(5, 8);
            tail = p.substring(8, length);
        }
        return flag + head + " " + city + " " + hand + " " + tail;
    }

    /**
     * 本地格式化
     *
     * @param phone
     * @return
     */
    public static String formatLocal(String phone) {
        if (!ValidateUtils.isNotEmpty(phone)) {
            return "";
        }
        String p = phone.replace(" ", "");
        int length = p.length();
        // Inputs under seven digits give an empty string, unlike formatInternational, which
        // returns short input unchanged.
        if (length < 7) {
            return "";
        } else if (p.startsWith("0")) {
            String head = p.substring(0, 3);
            String city = p.substring(3, 6);
            String hand = p.substring(6, length);
            return head + " " + city + " " + hand;
        } else {
            String head = p.substring(0, 2);
            String city = p.substring(2, 5);
            String hand = p.substring(5, length);
            return head + " " + city + " " + hand;
        }
    }

    /**
     * 处理手机号的坑
     *
     * @param phone
     * @return
     */
    public static String normalizePhone(String phone) {
        // Null or empty input is returned as is. Otherwise "+855 12 345 678" becomes
        // "85512345678".
        if (!TextUtils.isEmpty(phone)) {
            String mobile = phone.replace(" ", "");
            mobile = mobile.replace("+855", "");
            phone = addCountryCode(mobile);
        }
        return phone;
    }
}

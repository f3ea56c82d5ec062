/*
 * Static helpers that put phone numbers into login-name form, keep a per-purpose 60-second SMS
 * cooldown in Prefs, and convert birthdays between server and display date text. recordSmsSent
 * must run after each send so that canSendSms and getRemainingCooldown have a time and a number to
 * compare. Both date methods go through convertDate.
 */
package com.chaos.customer.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Phone numbers, the SMS resend cooldown and the birthday date forms (server yyyy-MM-dd,
 * display dd/MM/yyyy).
 */
public class SmsCodeUtil {

    /** Seconds before another code may be sent to the same number for the same purpose. */
    public static final long SMS_COOLDOWN_SECONDS = 60;

    private static final String SERVER_DATE = "yyyy-MM-dd";
    private static final String DISPLAY_DATE = "dd/MM/yyyy";

    /**
     * The login name form of a phone number: no spaces, with the 855 country code.
     */
    public static String normalizePhoneNumber(String phone) {
        // A login name (855 and the local number) is already in this form.
        if (phone != null && phone.startsWith("855") && phone.length() >= 11) {
            return phone;
        }
        // Shorter numbers, numbers without the 855 prefix, and null all go to
        // PhoneUtils.normalizePhone.
        return PhoneUtils.normalizePhone(phone);
    }

    /**
     * Records that a code was sent now to loginName for the purpose key.
     */
    public static void recordSmsSent(String loginName, String key) {
        // Time and login name are stored under the same key suffix, so each purpose keeps only its
        // latest send; a null login name is stored as the empty string.
        Prefs.putLong2("SMS_SENT_TIME_" + key, System.currentTimeMillis());
        Prefs.putEncryptedString("SMS_SENT_NAME_" + key, loginName == null ? "" : loginName);
    }

    /**
     * false while the cooldown of the last code sent to loginName for key still runs.
     */
    public static boolean canSendSms(String loginName, String key) {
        String lastName = Prefs.getEncryptedString("SMS_SENT_NAME_" + key, "");
        // A different number, or no recorded one, may be sent to at once: the cooldown binds only
        // the number last recorded for this key.
        if (lastName == null || !lastName.equals(loginName == null ? "" : loginName)) {
            return true;
        }
        return getRemainingCooldown(key) <= 0;
    }

    /**
     * Seconds left of the cooldown for key, 0 when it has run out.
     */
    public static long getRemainingCooldown(String key) {
        long sentTime = Prefs.getLong2("SMS_SENT_TIME_" + key, 0);
        // Whole seconds, rounded down: 59,900 ms after the send gives 59, leaving 1 second.
        long elapsed = (System.currentTimeMillis() - sentTime) / 1000;
        // No record (0), a clock set back before the send time, and 60 seconds or more all count
        // as no cooldown.
        if (sentTime <= 0 || elapsed < 0 || elapsed >= SMS_COOLDOWN_SECONDS) {
            return 0;
        }
        return SMS_COOLDOWN_SECONDS - elapsed;
    }

    /**
     * dd/MM/yyyy to yyyy-MM-dd; text in another form comes back unchanged.
     */
    public static String toServerDate(String displayDate) {
        return convertDate(displayDate, DISPLAY_DATE, SERVER_DATE);
    }

    /**
     * yyyy-MM-dd to dd/MM/yyyy; text in another form comes back unchanged.
     */
    public static String toDisplayDate(String serverDate) {
        return convertDate(serverDate, SERVER_DATE, DISPLAY_DATE);
    }

    /**
     * Groups a card or code number by four digits: "1234 5678 9012 3456 78".
     */
    public static String formatCardNumber(String number) {
        if (number == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            // A space goes before every fourth character except the first, so "123456789" becomes
            // "1234 5678 9"; characters are not checked to be digits.
            if (i > 0 && i % 4 == 0) {
                builder.append(' ');
            }
            builder.append(number.charAt(i));
        }
        return builder.toString();
    }

    private static String convertDate(String date, String from, String to) {
        // Null or blank input gives the empty string, not the input itself.
        if (date == null || date.trim().length() == 0) {
            return "";
        }
        try {
            SimpleDateFormat parser = new SimpleDateFormat(from, Locale.ENGLISH);
            // Strict parsing rejects dates such as 31/02/2000 instead of rolling them into March,
            // so they reach the catch and come back unchanged; Locale.ENGLISH keeps the digits
            // ASCII whatever the device language.
            parser.setLenient(false);
            Date parsed = parser.parse(date.trim());
            return new SimpleDateFormat(to, Locale.ENGLISH).format(parsed);
        } catch (Exception e) {
            return date;
        }
    }
}

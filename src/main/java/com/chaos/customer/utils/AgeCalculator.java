/*
 * Computes someone's age in whole years from a dd/MM/yyyy birth date, measured against the device
 * clock.
 */
package com.chaos.customer.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AgeCalculator {

    /**
     * @param birthDate dd/MM/yyyy
     * @return 计算年龄
     */
    public static int calculateAge(String birthDate)throws Exception {
        int age = 0;
        // Null or empty input returns 0. Text that does not parse makes parse throw ParseException
        // to the caller.
        if(!ValidateUtils.isNotEmpty(birthDate)){
            return age;
        }

        SimpleDateFormat sfd = new SimpleDateFormat("dd/MM/yyyy");
        Date d = sfd.parse(birthDate);

        Calendar now = Calendar.getInstance();
        if (now.before(d)) {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }

        //当前年，月，天
        int yearNow = now.get(Calendar.YEAR);
        int monthNow = now.get(Calendar.MONTH);
        int dayOfMonthNow = now.get(Calendar.DAY_OF_MONTH);
        // The same Calendar is reused for the birth date, so all current fields must be read
        // before this line.
        now.setTime(d);
        //出生天数，月数，年
        int yearBirth = now.get(Calendar.YEAR);
        int monthBirth = now.get(Calendar.MONTH);
        int dayOfMonthBirth = now.get(Calendar.DAY_OF_MONTH);

        // Starts from the difference in years and subtracts one if this year's birthday has not
        // come yet. Example: born 15/08/2000 and checked on 10/08/2024, the months match and 10 <
        // 15, so 24 becomes 23.
        age = yearNow - yearBirth;
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) age--;
            } else {
                age--;
            }
        }

        return age;
    }
}

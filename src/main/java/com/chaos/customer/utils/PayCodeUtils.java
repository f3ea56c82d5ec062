/*
 * Builds a numeric payment code from a stored number and a TOTP value produced from a secret.
 * Encrypted number and secret pairs are stored per login name through UserPrefs and KeychainUtil.
 * getPayCodeByLogin decrypts the matching pair, and generatePayCode picks two random digits and
 * passes everything to buildPayCode. buildPayCode applies four string steps.
 */
package com.chaos.customer.utils;

import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.home.event.UserLinkCodeBean;

import java.util.List;

public class PayCodeUtils {
    private static String tag = "p3";
    private static boolean debug = false;

    /**
     * @param innerCodePre  prefix 公共参数前缀
     * @param innerNum      nums
     * @param innerCode     code
     * @param offsetRealNum offset
     * @param divide        divide
     */
    private static String buildPayCode(
            int innerCodePre,
            String innerNum,
            String innerCode,
            int offsetRealNum,
            int divide) {

        if (debug) System.out.println(tag + "--getPayCodeOffline:" + innerCodePre + "+" + innerNum + "+" + innerCode + "+" + offsetRealNum + "+" + divide);
        //Role #1.
        if (debug) System.out.println(tag + "--Role one--start:" + innerNum);
        String roleOneResult = "";
        for (int k = 0; k < innerNum.length(); k++) {
            // Each digit is shifted down by the offset, wrapping modulo 10. For example, num
            // "1234" with offset 3 becomes "8901". A non-digit character throws
            // NumberFormatException.
            int sk = Integer.valueOf(innerNum.substring(k, k + 1)) - offsetRealNum;
            if (sk < 0) sk += 10;
            roleOneResult += sk;
            if (debug) System.out.println(tag + "--Role one--ing:" + sk + "," + roleOneResult);
        }
        if (debug) System.out.println(tag + "--Role one--end:" + roleOneResult);

        //Role #2. insert code into role1's Result
        String firstPart = roleOneResult.substring(0, divide);
        String secondPart = roleOneResult.substring(divide, roleOneResult.length());
        if (debug) System.out.println(tag + "--Role two--start:" + firstPart + "," + secondPart + "," + roleOneResult);
        String roleTwoResult = firstPart + innerCode + secondPart;
        if (debug) System.out.println(tag + "--Role two--end:" + roleTwoResult);

        //Role #3. insert offset and divide into role2's Result
        String lastOneStr = roleTwoResult.substring(roleTwoResult.length() - 1, roleTwoResult.length());
        // The last digit of the step-two string chooses where the offset and divide digits are
        // inserted. In "8955501" it is 1, which gives "8" + "3" + "2" + "955501" = "832955501".
        int lastOneInt = Integer.valueOf(lastOneStr);
        firstPart = roleTwoResult.substring(0, lastOneInt);
        secondPart = roleTwoResult.substring(lastOneInt, roleTwoResult.length());
        if (debug) System.out.println(tag + "--Role three--start:" + firstPart + "," + secondPart + "," + roleTwoResult + "," + lastOneInt);
        // offset and divide are each a single digit from 1 to 8, so together they always add
        // exactly two characters.
        String rolethreeResult = firstPart + offsetRealNum + divide + secondPart;
        if (debug) System.out.println(tag + "--Role three--end:" + rolethreeResult);

        //Role #4. add code pre
        if (debug) System.out.println(tag + "--Role four--start:" + rolethreeResult);
        // The fixed prefix 85 is added in front. In the example the final code is "85832955501".
        String finalResult = innerCodePre + rolethreeResult;
        if (debug) System.out.println(tag + "--Role four--end:" + finalResult);

        return finalResult;
    }



    /*
    * SAVE LINK CODE
    * */
    public static void saveUserLinkCode(String secrete, String num) {
        UserLinkCodeBean bean = new UserLinkCodeBean();
        // UserPrefs.getLoginBean() must return a login; the number and secret are encrypted before
        // they are saved.
        bean.setLoginName(UserPrefs.getLoginBean().getLoginName());
        bean.setNum(KeychainUtil.encryptPayCodeNum(num));
        bean.setSecrete(KeychainUtil.encryptPayCodeSecretKey(secrete));
        UserPrefs.saveUserLinkCode(bean);
    }


    /*
    * Create pay code
    * */
    public static String generatePayCode(String num, String secrte) {
        if (debug) System.out.println(tag + "--getPayCodeOffline:" + num);
        // Math.random() * 8 + 1 lies in [1, 9), so after truncation both values are whole numbers
        // from 1 to 8.
        int offsetRealNum = (int) ((Math.random() * (9 - 1)) + 1);
        int divide = (int) ((Math.random() * (9 - 1)) + 1);
        // When ClientCache cannot produce a TOTP it returns "0", so the code is still built, with
        // "0" as the inserted part.
        return buildPayCode(85, num, ClientCache.fetchCode(secrte) + "", offsetRealNum, divide);
    }


    /**
     * 按登录名生成付款码
     *
     * @param login
     * @return
     */
    public static String getPayCodeByLogin(String login) {
        if (!ValidateUtils.isNotEmpty(login)) {
            return "";
        }
        List<UserLinkCodeBean> bean = UserPrefs.getUserLinkCodes();
        if (!ValidateUtils.isListNotEmpty(bean)) {
            return "";
        }
        for (UserLinkCodeBean b : bean) {
            // The first record whose login name matches is used. A record with a null login name
            // throws here.
            if (b.getLoginName().equals(login)) {
                return generatePayCode(KeychainUtil.decryptPayCodeNum(b.getNum()), KeychainUtil.decryptPayCodeSecretKey(b.getSecrete()));
            }
        }
        return "";
    }
}

/*
 * Fetches a per-session encryption factor and uses it to encrypt passwords. Both fetch methods
 * send a fresh 16-character random string to the same endpoint, decrypt the returned encrypFactor
 * with a key derived from that random, split it at the underscore, and pass the two parts to the
 * callback as a two-item list. encryptPassword needs that list, so it can run only after a
 * successful fetch. The login variant also sends the normalized login name.
 */
package com.chaos.customer.utils;

import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SessionKeyHelper {
    /**
     * 获取加密因子，登录时需要带入用户名
     */
    public static void fetchSessionKeyForLogin(final SessionKeyCallback callback, String loginName) {
        final List<String> keys = new ArrayList<>();
        HashMap<String, Object> params = new HashMap<>();
        // The same random is sent to the server and later used to decrypt the reply, so one value
        // must serve both steps of a request.
        final String random = RandomKeyUtil.randomString(16);
        params.put("random", random);
        params.put("loginName", SmsCodeUtil.normalizePhoneNumber(loginName));
        ApiManager.INSTANCE.sendPost("login/sessionkey/get/encryption/factor.do", params, new ApiResponseCallback<ApiSucResult<HashMap<String, String>>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<HashMap<String, String>> data) {
                String encrypFactor = data.getData().get("encrypFactor");
                encrypFactor = AesCipher.decrypt(encrypFactor, AesCipher.padKey(random));
                // In mock mode the decrypted value is discarded and a fixed test factor is used
                // instead.
                if (MockDataManager.isRunning()) {
                    encrypFactor = "test_" + AesCipher.padKey("test");
                }
                // The part before the first underscore becomes item 0 and the part after it
                // becomes item 1. A factor with no underscore has no item 1, and this throws
                // ArrayIndexOutOfBoundsException.
                String con1 = encrypFactor.split("_")[0];
                String con2 = encrypFactor.split("_")[1];
                keys.add(con1);
                keys.add(con2);
                callback.onSuccess(keys);
            }

            @Override
            public void handleError(String code, String message) {
                // Runs the base error handling first, then passes only the message to the caller.
                super.handleError(code, message);
                callback.onError(message);
            }
        });
    }

    /**
     * 获取加密因子，不需要其他参数
     */
    public static void fetchSessionKey(final SessionKeyCallback callback) {
        final List<String> keys = new ArrayList<>();
        HashMap<String, Object> params = new HashMap<>();
        final String random = RandomKeyUtil.randomString(16);
        params.put("random", random);
        ApiManager.INSTANCE.sendPost("login/sessionkey/get/encryption/factor.do", params, new ApiResponseCallback<ApiSucResult<HashMap<String, String>>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<HashMap<String, String>> data) {
                String encrypFactor = data.getData().get("encrypFactor");
                encrypFactor = AesCipher.decrypt(encrypFactor, AesCipher.padKey(random));
                // The mock server's factor is not sealed with this random; its key is 16 characters
                // so the password can still be encrypted.
                if (MockDataManager.isRunning()) {
                    encrypFactor = "test_testtesttesttest";
                }
                String con1 = encrypFactor.split("_")[0];
                String con2 = encrypFactor.split("_")[1];
                keys.add(con1);
                keys.add(con2);
                callback.onSuccess(keys);
            }

            @Override
            public void handleError(String code, String message) {
                super.handleError(code, message);
                callback.onError(message);
            }
        });
    }


    /**
     * Wraps the password in fixed text with String.format, digests it, digests again with a fixed
     * suffix appended, and encrypts the result with AesCipher keyed by the second item of the
     * fetched list. The first item is not used here.
     */
    public static String encryptPassword(List<String> keys, String password) {
        password = String.format("Nova%1$ssystems", password);
        String part1 = HashUtils.digest(HashUtils.digest(password) + "PASSWORD_PEPPER_PLACEHOLDER");
        return AesCipher.encrypt(part1, keys.get(1));
    }

    /**
     * Receives either the two factor parts in order or the server's error message.
     */
    public interface SessionKeyCallback {
        void onSuccess(List<String> result);

        void onError(String errorMsg);
    }
}

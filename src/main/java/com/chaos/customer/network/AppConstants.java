/*
 * Holds app-wide constants: a fixed coordinate pair, two directories under external storage, and a
 * transaction type enum pairing codes "10" to "13" with display labels. Interface fields are
 * implicitly static final. All of them, including a call that reads the app files directory, are
 * computed when the interface is first initialized and need the app context ready by then.
 */
package com.chaos.customer.network;

import android.os.Environment;

import com.chaos.customer.R;
import com.chaos.customer.base.MainApplication;

public interface AppConstants {

    Double LATITUDE = 11.568469D;
    Double LONGITUDE = 104.890702D;

    String MERCHANT_DIR = Environment.getExternalStorageDirectory() + "/ViPay/Merchant";
    String REVIEWS_DIR = Environment.getExternalStorageDirectory() + "/ViPay/Reviews";

    /**
     * 交易相关科目
     */
    enum TransactionType {
        REBACK("10", MainApplication.getAppContext().getString(R.string.string_043b5c45b9d8)),
        DISCOUNT("11", MainApplication.getAppContext().getString(R.string.string_0445c8f1369f)),
        SALE("12", MainApplication.getAppContext().getString(R.string.string_992145c74a62)),
        COUNTPE("13", MainApplication.getAppContext().getString(R.string.string_1900b305bb83));

        private String code;

        /**
         * The label argument is looked up when the enum initializes but is not kept;
         * getDisplayName resolves labels again on each call.
         */
        TransactionType(String code, String displayName) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        /**
         * Unknown codes fall back to the "12" label. A current activity must exist, and a null
         * code throws in the switch.
         */
        public static String getDisplayName(String code) {
            switch (code) {
                case "10":
                    return MainApplication.getCurrentActivity().getString(R.string.string_043b5c45b9d8);
                case "11":
                    return MainApplication.getCurrentActivity().getString(R.string.string_0445c8f1369f);
                case "12":
                    return MainApplication.getCurrentActivity().getString(R.string.string_992145c74a62);
                case "13":
                    return MainApplication.getCurrentActivity().getString(R.string.string_1900b305bb83);
                default:
                    return  MainApplication.getCurrentActivity().getString(R.string.string_992145c74a62);
            }
        }
    }

    boolean initialized = touchFilesDir();

    private static boolean touchFilesDir() {
        MainApplication.getAppContext().getFilesDir().getAbsolutePath();
        return true;
    }
}

/*
 * Classifies the active connection as a small integer and caches it in the public static
 * networkType. init stores the application context, and each query method calls refresh, which
 * reads the connection again through getType. Until init has run, refresh does nothing, so
 * networkType stays 0 and every query reports no connection. NetworkState offers the same queries
 * as instance methods.
 */
package com.chaos.customer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Connectivity state of the device. networkType: 0 none, 1 Wi-Fi, 2/3/4 mobile 2G/3G/4G.
 */
public class NetworkMonitor {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;

    /**
     * Public and mutable; code that reads it directly sees the value from the last refresh.
     */
    public static int networkType = TYPE_NONE;
    private static Context appContext;

    public static void init(Context context) {
        // Only the application context is kept, so the static field never holds an activity.
        appContext = context.getApplicationContext();
        refresh();
    }

    public static boolean isConnected() {
        refresh();
        return networkType != TYPE_NONE;
    }

    public static boolean isWifiConnected() {
        refresh();
        return networkType == TYPE_WIFI;
    }

    public static boolean isMobileConnected() {
        refresh();
        // Any mobile code, 2 to 4, counts as mobile.
        return networkType > TYPE_WIFI;
    }

    public static String getNetworkOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null || manager.getNetworkOperatorName() == null) {
            return "";
        }
        return manager.getNetworkOperatorName();
    }

    /**
     * Reads the active network again.
     */
    static void refresh() {
        if (appContext == null) {
            return;
        }
        networkType = getType(appContext);
    }

    static int getType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, or no active network, counts as no connection.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        // Any network that is not Wi-Fi is graded by its subtype: the listed older types give 2,
        // LTE gives 4, and every other subtype, unknown ones included, gives 3.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            default:
                return 3;
        }
    }

    /**
     * The connectivity state as MainApplication.getNetworkState() hands it out.
     */
    public static class NetworkState {
        public boolean isWifi() {
            return isWifiConnected();
        }

        public boolean isMobile() {
            return isMobileConnected();
        }

        public int getNetworkType() {
            refresh();
            return networkType;
        }
    }
}

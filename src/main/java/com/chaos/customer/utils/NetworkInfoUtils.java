/*
 * Turns NetworkMonitor's readings into the strings reported as device information: the operator
 * name and a network type label.
 */
package com.chaos.customer.utils;

import android.content.Context;

/**
 * Operator and network type strings for the device info.
 */
public class NetworkInfoUtils {

    public static String getNetworkBrand(Context context) {
        return NetworkMonitor.getNetworkOperatorName(context);
    }

    /**
     * "WIFI", "2G", "3G", "4G" or "" when offline.
     */
    public static String getNetworkType(Context context) {
        int type = NetworkMonitor.getType(context);
        switch (type) {
            case NetworkMonitor.TYPE_NONE:
                return "";
            case NetworkMonitor.TYPE_WIFI:
                return "WIFI";
            default:
                // Mobile codes 2, 3 and 4 become "2G", "3G" and "4G".
                return type + "G";
        }
    }
}

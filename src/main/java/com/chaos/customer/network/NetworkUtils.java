/*
 * Reports whether the device currently has a connected active network, asking the platform
 * ConnectivityManager each time it is called.
 */
package com.chaos.customer.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * true when the active network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context, a missing service or no active network all read as offline rather than
        // throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

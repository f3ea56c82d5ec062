/*
 * Receives a broadcast and calls FcmUtils.initFcmToken for it; neither the context nor the intent
 * is read.
 */
package com.chaos.customer.module.home.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.chaos.customer.utils.FcmUtils;

public class FCMRebootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        FcmUtils.initFcmToken();
    }
}

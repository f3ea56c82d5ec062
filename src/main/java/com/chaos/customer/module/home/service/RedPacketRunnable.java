/*
 * Holds an activity and a red-packet bean so the styled red-packet dialog can be shown later on
 * that activity's UI thread; confirming the dialog runs OpenAccountCallback, which reads the
 * activity back from this runnable.
 */
package com.chaos.customer.module.home.service;

import android.app.Activity;

import com.chaos.customer.module.home.bean.RedPacketBean;
import com.chaos.customer.utils.DialogHelper;

class RedPacketRunnable implements Runnable {

    RedPacketRunnable(FcmServiceUtil fcmServiceUtil, Activity activity, RedPacketBean redPacketBean) {
        this.activity = activity;
        this.bean = redPacketBean;
    }

    final Activity activity;
    final RedPacketBean bean;

    @Override
    public void run() {
        DialogHelper.showStyledRedPacketDialog(activity, bean, new OpenAccountCallback(this));
    }
}

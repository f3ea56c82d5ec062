/*
 * Restarts Firebase Cloud Messaging delivery for a logged-in user and requests a fresh instance
 * token. restartFcm checks a two-minute throttle, login, a stored Firebase id and Google Play
 * services. Only then does it send heartbeat broadcasts, call initFcmToken and record the start
 * time in UserPrefs. initFcmToken is also public and only checks login itself.
 */
package com.chaos.customer.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.home.service.FcmServiceUtil;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

public class FcmUtils {
    /**
     * 重启服务
     */
    private static void sendHeartbeatBroadcasts(Context mContext) {
        // Five broadcasts are built here and sent in this order. Context.sendBroadcast does not
        // wait for receivers, so nothing here reports whether any receiver handled them.
        Intent gtalkHeartbeat = new Intent("com.google.android.intent.action.GTALK_HEARTBEAT");
        Intent mcsHeartbeat = new Intent("com.google.android.intent.action.MCS_HEARTBEAT");
        Intent gtalkHeartbeatO = new Intent("com.google.firebase.GTALK_HEARTBEAT");
        Intent mcsHeartbeatO = new Intent("com.google.firebase.MCS_HEARTBEAT");
        Intent mcsMessage = new Intent("com.google.firebase.MESSAGING_EVENT");

        mContext.sendBroadcast(gtalkHeartbeat);
        mContext.sendBroadcast(mcsHeartbeat);
        mContext.sendBroadcast(gtalkHeartbeatO);
        mContext.sendBroadcast(mcsHeartbeatO);
        mContext.sendBroadcast(mcsMessage);
    }


    public static void restartFcm(Context context) {
        //1.限制
        long lastFcmAutoStartTime = System.currentTimeMillis() - UserPrefs.getLastFcmAutoStartTime();
        // Only a positive gap under two minutes blocks the restart. A gap of zero or below, which
        // occurs if the clock moved backwards, lets the restart go ahead.
        if (lastFcmAutoStartTime < 120 * 1000 && lastFcmAutoStartTime > 0) {
            return;
        }
        //2.登录确认
        if (!UserPrefs.isLoggedIn()) {
            return;
        }
        //3.确认加了FCM
        if (!ValidateUtils.isNotEmpty(UserPrefs.getFirebaseId())) {
            return;
        }
        //4.确认是否能用fcm
        int state = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // Zero is ConnectionResult.SUCCESS in Google Play services. Any other status, such as
        // missing or outdated services, stops the restart before anything is sent.
        if (state != 0) {
            return;
        }
        Intent intent = new Intent(context, FcmServiceUtil.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            LogUtils.logMessage("重启FCM>26");
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            LogUtils.logMessage("重启FCM<26");
        }
        sendHeartbeatBroadcasts(context);
        initFcmToken();
        // The timestamp is saved only after every check has passed, so calls that return early do
        // not restart the two-minute window.
        UserPrefs.saveLastFcmAutoStartTime(System.currentTimeMillis());
    }

    public static void initFcmToken() {
        if (!UserPrefs.isLoggedIn()) {
            return;
        }
        // Auto-init is switched on before the instance id is requested. The request is
        // asynchronous and the method returns before either listener runs. The token is only
        // logged here and is not stored.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        Task task = FirebaseInstanceId.getInstance().getInstanceId();

        task.addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult result) {
                String token = result.getToken();
                LogUtils.logError("jordan", "Token " + token);
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LogUtils.logError("jordan", "获取ID失败，请稍后重试");
            }
        });
    }


}

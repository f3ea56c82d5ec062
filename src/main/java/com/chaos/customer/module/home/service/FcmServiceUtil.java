/*
 * Receives Firebase Cloud Messaging callbacks and turns each incoming data push into effects in
 * the app. onMessageReceived first lets handleRedPacket claim type-17 red-packet pushes, and a
 * claimed message stops there. Any other message with a data payload is posted on the default
 * EventBus as a CollectionEvent, shown as a system notification through showNotification, and then
 * dispatched on its businessType to analytics, EventBus events, a device-id request or a
 * red-packet dialog. A token refresh re-registers the device when a user is logged in, with
 * UserPrefs and MainApplication holding the state shared with the rest of the app.
 */
package com.chaos.customer.module.home.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.ads.CustomerApi;
import com.chaos.customer.module.home.bean.RedPacketBean;
import com.chaos.customer.module.home.bean.RegisterCouponBean;
import com.chaos.customer.module.home.event.BankCashInEvent;
import com.chaos.customer.module.home.event.CollectionEvent;
import com.chaos.customer.module.home.event.NewMessageEvent;
import com.chaos.customer.module.home.ui.MessageActivity;
import com.chaos.customer.utils.AppHelper;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.ActivityUtils;
import com.chaos.customer.utils.RandomStringUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FcmServiceUtil extends FirebaseMessagingService {


    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        LogUtils.logError("Halden", "==onDeletedMessages()==");
    }

    @Override
    public void onNewToken(String s) {
        // An empty or null token returns here, so the logging, registration and super call below
        // run only for a real token.
        if (!ValidateUtils.isNotEmpty(s)) {
            return;
        }
        LogUtils.logError("Halden", "==onNewToken()==");
        LogUtils.logError("halden", "onNewToken");
        super.onNewToken(s);
        // Registration happens only for a logged-in user, and only when the new token differs from
        // the stored Firebase id, so a repeated token makes no network call and a logged-out
        // user's token is not sent from here.
        if (UserPrefs.isLoggedIn() && !UserPrefs.getFirebaseId().equals(s)) {
            CustomerApi.registerDevice(s);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.logError("Halden", "==FirebaseMessagingService onCreate()==");
    }

    @Override
    public void onDestroy() {
        LogUtils.logError("Halden", "==FirebaseMessagingService onDestroy()==");
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        LogUtils.logError("Halden", "==FirebaseMessagingService onStart()==");
        super.onStart(intent, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.logError("Halden", "==onUnbind()==");
        return super.onUnbind(intent);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        b.h.a.a_2.a("halden remoteMessage", remoteMessage);

        // A true result means the red-packet push was consumed, so no CollectionEvent,
        // notification or businessType handling happens for that message.
        if (handleRedPacket(remoteMessage)) {
            return;
        }

        // Only a data payload drives this logic; a message with an empty data map goes straight to
        // the notification check below.
        if (remoteMessage.getData().size() > 0) {
            LogUtils.logError("Halden", "Message data payload: " + remoteMessage.getData());

            CollectionEvent collectionEvent = new CollectionEvent();
            collectionEvent.setData(remoteMessage.getData());
            EventBus.getDefault().post(collectionEvent);

            String bussinessType = remoteMessage.getData().get("businessType");
            String messageBody = remoteMessage.getData().get("msgBody");
            String messageTitle = remoteMessage.getData().get("msgTitle");

            showNotification(bussinessType, messageBody, messageTitle, remoteMessage);

            // String.valueOf turns a missing businessType into the text "null", which matches no
            // case, so such a push gets the notification but no extra action; trim lets " 14 "
            // match "14".
            switch (String.valueOf(bussinessType).trim()) {
                case "11":
                    HashMap<String, String> hashMap = AppHelper.buildEventMap(MainApplication.getAppContext(), "收到推送");
                    // The payload's businessNo is passed as the event label; types 11 and 10
                    // differ only in the event name.
                    AnalyticsUtils.onEvent(MainApplication.getAppContext(), "转账支付", remoteMessage.getData().get("businessNo"), hashMap);
                    break;

                case "10":
                    HashMap<String, String> hashMap2 = AppHelper.buildEventMap(MainApplication.getAppContext(), "收到推送");
                    AnalyticsUtils.onEvent(MainApplication.getAppContext(), "扫码支付", remoteMessage.getData().get("businessNo"), hashMap2);
                    break;

                case "27":
                    LogUtils.logError("Halden", "businessType" + remoteMessage.getData().get("businessType"));
                    // this runs on a worker thread, so the request is made on the main looper
                    new Handler(Looper.getMainLooper()).post(() -> MainApplication.requestDeviceIdFill());
                    break;

                case "22":
                    EventBus.getDefault().post(new RegisterCouponBean());
                    break;
                case "14":
                    EventBus.getDefault().post(new BankCashInEvent());
                    break;
                case "23":

                    String cashBackMoney = remoteMessage.getData().get("cashBackMoney");
                    String currency = remoteMessage.getData().get("currency");
                    RedPacketBean redPacketBean = new RedPacketBean();
                    redPacketBean.setCy(currency);
                    redPacketBean.setAmt(cashBackMoney);
                    Activity currentActivity = MainApplication.getCurrentActivity();
                    // The dialog is queued only when a current activity exists and is alive;
                    // otherwise the cashback appears only through the notification already posted
                    // above.
                    if (ActivityUtils.isAlive(currentActivity)) {
                        currentActivity.runOnUiThread(new RedPacketRunnable(this, currentActivity, redPacketBean)
                        );
                    }
                    break;
            }
        }
        if (remoteMessage.getNotification() != null) {
            b.h.a.a_2.a(remoteMessage.getNotification());
        }
    }

    /**
     * Traced: a missing tradeType or type, or a type other than "17", returns false and normal
     * handling continues; type "17" with a tradeType other than "2010" returns true and the push
     * is dropped. For "2010" with currency and amount both present, the result is true only if the
     * app is in the foreground and an activity is current; otherwise it is false and the push also
     * becomes a notification.
     */
    private boolean handleRedPacket(RemoteMessage remoteMessage) {
        String type = remoteMessage.getData().get("type");
        String currency = remoteMessage.getData().get("currency");
        String amount = remoteMessage.getData().get("amount");
        String tradeType = remoteMessage.getData().get("tradeType");
        if (!ValidateUtils.isNotEmpty(tradeType)) return false;
        if (!ValidateUtils.isNotEmpty(type)) return false;
        if (!"17".equals(type)) return false;
        if (!"2010".equals(tradeType)) return true;

        if (!ValidateUtils.isNotEmpty(currency)) return false;
        if (!ValidateUtils.isNotEmpty(amount)) return false;
        RedPacketBean redPacketBean = new RedPacketBean();
        redPacketBean.setCy(currency);
        redPacketBean.setAmt(amount);
        boolean show;
        if (isAppInForeground()) {
            // this runs on a worker thread: the dialog is shown on the main thread
            show = MainApplication.getCurrentActivity() != null;
            new Handler(Looper.getMainLooper()).post(() -> MainApplication.showRedPacketOnTop(redPacketBean));
            return show;
        } else {
            return false;
        }
    }

    /**
     * Returns true when any running process has foreground importance and the same process name as
     * this app; a null ActivityManager or an empty process list gives false.
     */
    public boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = null;
        if (am != null) {
            runningAppProcesses = am.getRunningAppProcesses();
        }
        if (!ValidateUtils.isListNotEmpty(runningAppProcesses)) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;

    }

    /**
     * The unread count and NewMessageEvent are updated before the notification is built, so they
     * change even when notificationManager is null.
     */
    private void showNotification(String bussinessType, String messageBody, String messageTitle, RemoteMessage remoteMessage) {
        //set new push notification unread message, and send event
        UserPrefs.saveCurrentUserMessage(UserPrefs.getCurrentUserMessage()+2);
        EventBus.getDefault().post(new NewMessageEvent());
        Intent intent = new Intent(this, MessageActivity.class);
        intent.putExtra("bussinessType", bussinessType);
        intent.putExtra("fromMessaging", "messagingService");
        // Request code 0 with FLAG_UPDATE_CURRENT makes every push reuse one PendingIntent,
        // because extras don't make intents differ; each push overwrites the extras, so tapping an
        // older notification opens MessageActivity with the latest businessType.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "Google_play_NotificationChannel")
                        .setSmallIcon(R.drawable.new_site_logo_white)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if ("14".equals(bussinessType)) {
            }
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // On Android O and later a notification is shown only on an existing channel; creating a
        // channel whose id already exists does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("Google_play_NotificationChannel",
                    "Google_play_NotificationChannel",
                    NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        // notification id: last four digits of the message value, or a random four-digit one
        String code = remoteMessage.getSentTime() + "";
        // Example: a sent time of 1234567 gives "4567" and id 4567, and "0042" would parse to 42.
        // Two pushes whose sent times end in the same four digits share an id, and the second
        // replaces the first under the same tag.
        if (code.length() > 4) {
            code = code.substring(code.length() - 4);
        } else {
            code = RandomStringUtils.randomNumeric(4);
        }
        int num = Integer.parseInt(code);

        if (notificationManager != null) {
            notificationManager.notify("com.chaos.customer", num, notificationBuilder.build());
        }

        // The id is recorded even when notificationManager was null and nothing was posted.
        MainApplication.numericIds.add(num);
    }


}

package com.chaos.customer.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.home.bean.ServerEnvironmentBean;
import com.chaos.customer.module.home.ui.MessageActivity;
import com.chaos.customer.module.login.bean.LoginBean;


import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.chaos.customer.module.home.service.FcmServiceUtil;
import com.chaos.customer.module.home.ui.LocationSelectActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.shadows.ShadowDialog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * City choice: a city picked on LocationSelectActivity comes back to its caller. Pushes: a coupon
 * push shows a notification that opens the message centre on its tab, a cash-back push raises the
 * red packet over the screen on top, and a push without a business type still notifies.
 */
@RunWith(RobolectricTestRunner.class)
public class CityAndPushJobsTest {
    @Before
    public void setUp() {
        ServerEnvironmentBean mock = new ServerEnvironmentBean();
        mock.setServerHead("http://127.0.0.2:8088/gateway_web/");
        UserPrefs.saveServerEnvironment(mock);
        LoginBean login = new LoginBean();
        login.setLoginName("855012345678");
        login.setMobileToken("token");
        UserPrefs.saveLogin(login);
    }

    private static RemoteMessage push(String... keyValues) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("855012345678@fcm.googleapis.com");
        for (int i = 0; i < keyValues.length; i += 2) {
            builder.addData(keyValues[i], keyValues[i + 1]);
        }
        return builder.build();
    }

    private static Notification latestNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    @Test
    public void cityPickedComesBackToTheCaller() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationSelectActivity.class);
        Activity city = Robolectric.buildActivity(LocationSelectActivity.class, intent).setup().get();
        RecyclerView list = city.findViewById(R.id.recent_city_recycle);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(city.isFinishing());
        assertEquals(49, shadowOf(city).getResultCode());
        Bundle bundle = shadowOf(city).getResultIntent().getBundleExtra("bundle");
        assertTrue(bundle.getString("bean").contains("\"cityNo\":\"T1\""));
    }

    @Test
    public void couponPushOpensTheCouponTab() {
        FcmServiceUtil service = Robolectric.setupService(FcmServiceUtil.class);
        service.onMessageReceived(push("businessType", "22", "msgTitle", "New coupon", "msgBody", "A $1 coupon is yours"));
        Notification notification = latestNotification();
        assertNotNull(notification);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        Activity messages = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        assertEquals(1, ((ViewPager) messages.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void cashBackPushRaisesTheRedPacket() {
        Activity top = Robolectric.buildActivity(LocationSelectActivity.class).setup().get();
        FcmServiceUtil service = Robolectric.setupService(FcmServiceUtil.class);
        service.onMessageReceived(push("businessType", "23", "msgTitle", "Cash back", "msgBody", "You got cash back",
                "cashBackMoney", "1.50", "currency", "USD"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        top.finish();
    }

    @Test
    public void pushWithoutBusinessTypeStillNotifies() {
        FcmServiceUtil service = Robolectric.setupService(FcmServiceUtil.class);
        service.onMessageReceived(push("msgTitle", "Notice", "msgBody", "Maintenance tonight"));
        assertNotNull(latestNotification());
    }

    @Test
    public void redPacketPushShowsOverTheScreenOnTop() {
        Activity top = Robolectric.buildActivity(LocationSelectActivity.class).setup().get();
        // The app is in the foreground, as the system reports it while a screen is up.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        // A device names the app's process after its package.
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
        process.processName = RuntimeEnvironment.getApplication().getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(process));
        FcmServiceUtil service = Robolectric.setupService(FcmServiceUtil.class);
        service.onMessageReceived(push("type", "17", "tradeType", "2010", "currency", "USD", "amount", "0.50"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        top.finish();
    }
}

/*
 * Drives the home area's city picker, push handling, function guide and boot receiver under
 * Robolectric, with the mock environment saved and a user signed in before each test. Each push
 * test builds a RemoteMessage from key/value pairs and feeds it straight to the FCM service's
 * onMessageReceived. It then reads the notifications the shadowed NotificationManager holds, or
 * the dialog ShadowDialog saw last. The guide tests start the mock server with one function rule,
 * start MainActivity and poll the main looper until the hint screen is started or six seconds
 * pass. The hint record lives in UserPrefs, so each guide test sets or clears it before home
 * starts.
 */
package com.chaos.customer.module.home;

import static com.chaos.customer.module.home.HomeJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.home.ui.MessageActivity;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.chaos.customer.module.home.service.FcmServiceUtil;
import com.chaos.customer.module.home.ui.LocationSelectActivity;
import com.google.firebase.messaging.RemoteMessage;

import android.content.pm.ResolveInfo;
import android.view.ViewGroup;

import com.chaos.customer.module.home.broadcast.FCMRebootReceiver;
import com.chaos.customer.module.home.ui.HintDialogActivity;
import com.chaos.customer.module.main.ui.MainActivity;
import com.chaos.customer.utils.IntroduceHintUtils;
import com.google.firebase.messaging.FirebaseMessaging;
import org.robolectric.android.controller.ActivityController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * City choice: a city picked on LocationSelectActivity comes back to its caller. Pushes: a coupon
 * push shows a notification that opens the message centre on its tab, a cash-back push raises the
 * red packet over the screen on top, and a push without a business type still notifies. Guide hints:
 * a new function guide opens HintDialogActivity over home, and a tap on the hint closes both. The
 * boot receiver re-inits the FCM token.
 */
@RunWith(RobolectricTestRunner.class)
public class CityAndPushJobsTest {
    @Before
    public void setUp() {
        // Called with no heads, this saves only the gateway head; the H5 and file heads stay
        // unset.
        mockEnvironment();
        // The account number is null, so the saved login carries none.
        signIn("855012345678", "token", null);
    }

    /**
     * Takes alternating keys and values and adds each pair as data, so push("a", "1", "b", "2")
     * carries a=1 and b=2; an odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static RemoteMessage push(String... keyValues) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("855012345678@fcm.googleapis.com");
        for (int i = 0; i < keyValues.length; i += 2) {
            builder.addData(keyValues[i], keyValues[i + 1]);
        }
        return builder.build();
    }

    /**
     * Returns the last entry the shadow lists, or null when nothing was posted, so callers can use
     * assertNotNull to check for a notification.
     */
    private static Notification latestNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    @Test
    public void cityPickedComesBackToTheCaller() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationSelectActivity.class);
        // setup() takes the activity through create, start and resume, so the recent-city list is
        // bound before the click.
        Activity city = Robolectric.buildActivity(LocationSelectActivity.class, intent).setup().get();
        // list() measures and lays the RecyclerView out first; without a layout,
        // findViewHolderForAdapterPosition(0) would find no holder to click.
        list(city, R.id.recent_city_recycle).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(city.isFinishing());
        // The picker must finish with result code 49 and send the city back as a JSON string under
        // "bean" inside a "bundle" extra; the check only matches cityNo T1 in that text.
        assertEquals(49, shadowOf(city).getResultCode());
        Bundle bundle = shadowOf(city).getResultIntent().getBundleExtra("bundle");
        assertTrue(bundle.getString("bean").contains("\"cityNo\":\"T1\""));
    }

    @Test
    public void couponPushOpensTheCouponTab() {
        // setupService creates the service through onCreate, so it has a context to post
        // notifications with.
        FcmServiceUtil service = Robolectric.setupService(FcmServiceUtil.class);
        service.onMessageReceived(push("businessType", "22", "msgTitle", "New coupon", "msgBody", "A $1 coupon is yours"));
        Notification notification = latestNotification();
        assertNotNull(notification);
        // The content intent is a PendingIntent; its shadow gives back the wrapped Intent, and the
        // message centre is built from that Intent directly.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        Activity messages = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        // The pager must come up on index 1, its second page, rather than the default first.
        assertEquals(1, ((ViewPager) messages.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void cashBackPushRaisesTheRedPacket() {
        // A resumed screen stands on top for the red packet to show over; it is finished at the
        // end of the test.
        Activity top = Robolectric.buildActivity(LocationSelectActivity.class).setup().get();
        FcmServiceUtil service = Robolectric.setupService(FcmServiceUtil.class);
        service.onMessageReceived(push("businessType", "23", "msgTitle", "Cash back", "msgBody", "You got cash back",
                "cashBackMoney", "1.50", "currency", "USD"));
        // Idling runs whatever the service posted to the main thread before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        top.finish();
    }

    @Test
    public void pushWithoutBusinessTypeStillNotifies() {
        FcmServiceUtil service = Robolectric.setupService(FcmServiceUtil.class);
        // No businessType key at all, only a title and body; a notification must still be posted.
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
        // A single process with the package's name at foreground importance is all the shadowed
        // ActivityManager will report.
        process.processName = RuntimeEnvironment.getApplication().getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // setProcesses replaces the shadow's running-process list, so any foreground check reads
        // this one entry.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(process));
        FcmServiceUtil service = Robolectric.setupService(FcmServiceUtil.class);
        // This push keys its case by type and tradeType instead of businessType, and carries an
        // amount and currency.
        service.onMessageReceived(push("type", "17", "tradeType", "2010", "currency", "USD", "amount", "0.50"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        top.finish();
    }

    /** The home functions the server sends: one with a guide text, at version 2. */
    private static void guidedFunctions() throws Exception {
        // The served function has identifier 1 and funcGuideVersion 2, the same pair
        // guideSeenBeforeOpensNoHint records as already seen.
        startMock();
        plainRule("app/config/funcGuide/query.do",
                "{\"rspCd\":\"00000\",\"rspInf\":\"success\",\"data\":{\"list\":[{\"identifier\":1,\"serial\":1,"
                        + "\"location\":\"vipay://scan\",\"funcGuideVersion\":2,\"appFuncName\":{\"en\":\"Scan to pay\"},"
                        + "\"appFuncGuide\":{\"en\":\"Scan any code here\"}}]}}");
    }

    /** Idles the main looper until the home tab has asked for the functions and had the answer. */
    private static Intent idleForStarted(Activity activity, Class<?> type) throws Exception {
        // Each round advances shadow time by 100 ms and then takes the next started intent. An
        // intent for another screen is dropped, because getNextStartedActivity removes what it
        // returns.
        for (long end = System.currentTimeMillis() + 6000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
            // The real sleep lets work on other threads, such as the mock server's answer, move on
            // between rounds.
            Thread.sleep(30);
        }
        // Null means no hint screen was started within six seconds; guideSeenBeforeOpensNoHint
        // depends on this.
        return null;
    }

    @Test
    public void guideHintShowsOverHomeAndATapClosesIt() throws Exception {
        guidedFunctions();
        // No guide has been seen yet (the preferences outlive a test).
        UserPrefs.saveIntroduceHintRecords(null);
        // MainActivity requests the functions itself; the hint intent is expected to come from
        // main, not from the application.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent hint = idleForStarted(main, HintDialogActivity.class);
        assertNotNull(hint);
        // The hint screen is built from the very intent main started, so it gets main's extras.
        ActivityController<HintDialogActivity> controller = Robolectric.buildActivity(HintDialogActivity.class, hint).setup();
        // The hint screen gets the focus once it is drawn, after home's function grid is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Focus is delivered by hand here; the dialog is only expected after this call and the
        // idle that follows.
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns the last dialog created in the process, which at this point must
        // be the hint's.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The hint view is the first child of the dialog's content frame.
        ViewGroup content = dialog.findViewById(android.R.id.content);
        assertTrue(((com.chaos.customer.widget.IntroduceHintView) content.getChildAt(0)).getHintTv().getText().toString()
                .contains("Scan any code here"));

        // Tapping the hint view itself must both dismiss the dialog and finish the hint activity.
        content.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void guideSeenBeforeOpensNoHint() throws Exception {
        guidedFunctions();
        // Marks function 1 at version 2 as seen, matching the served guide, so home must not start
        // a hint.
        IntroduceHintUtils.updateHintRecord(1, 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only a started hint ends the loop early, so this waits the full six seconds before it
        // gets null.
        assertEquals(null, idleForStarted(main, HintDialogActivity.class));
        // The stored list still holds the one function, which shows that the answer arrived even
        // though no hint opened.
        assertTrue(UserPrefs.getHomeFunctions().size() == 1);
    }

    @Test
    public void bootBroadcastReinitsTheFcmToken() {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage keeps both the query and the broadcast to this app's own receivers.
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(boot, 0);
        // Exactly one receiver in the manifest must take boot completion.
        assertEquals(1, receivers.size());
        assertEquals(FCMRebootReceiver.class.getName(), receivers.get(0).activityInfo.name);
        // Auto-init is switched off first, so the check below can only pass if the receiver
        // switches it back on.
        FirebaseMessaging.getInstance().setAutoInitEnabled(false);
        app.sendBroadcast(boot);
        // The broadcast is delivered on the main looper, so idling lets the receiver run before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FirebaseMessaging.getInstance().isAutoInitEnabled());
    }

    @Test
    public void bootBroadcastWhileLoggedOutLeavesFcmAlone() {
        Context app = RuntimeEnvironment.getApplication();
        // Clears the login saved in setUp; with no user, the receiver must leave auto-init off.
        UserPrefs.logout();
        FirebaseMessaging.getInstance().setAutoInitEnabled(false);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!FirebaseMessaging.getInstance().isAutoInitEnabled());
    }
}

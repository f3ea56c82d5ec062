/*
 * Walks the app's first screens under Robolectric as a user would. It saves a Mock server
 * environment, then builds each activity from the intent the previous one started, beginning with
 * the launcher intent, lets the main looper run, and prints and captures the screen. When a screen
 * starts nothing by itself and has an entry in TAPS, the loop clicks that view and checks again
 * for a started activity. The walk stops at MAX_SCREENS or when no intent follows, and the last
 * screen reached must be the login entrance.
 */
package com.chaos.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.home.bean.ServerEnvironmentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part: starts the app under Robolectric from the manifest's launcher intent, in the app's
 * own mock environment, follows each activity the app starts, prints each screen's class and visible
 * texts and writes target/screens/NN-Name.png. Run it with {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Caps the walk so that screens which keep starting one another cannot loop forever.
     */
    private static final int MAX_SCREENS = 8;

    /** The one tap a user makes on the screens that wait for one before the login entrance. */
    private static final Map<String, Integer> TAPS = new HashMap<>();

    static {
        TAPS.put("LaunchLanguageActivity", R.id.english_rl);
        TAPS.put("WelcomeActivity", R.id.skip_tv);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The same preference EnvironmentChangeActivity writes when "Mock" is chosen.
        ServerEnvironmentBean mock = new ServerEnvironmentBean();
        // Gateway and file calls go to the local mock server; only the H5 head points elsewhere.
        mock.setServerHead("http://127.0.0.2:8088/gateway_web/");
        mock.setServerH5Head("https://uat2.appservice.example/");
        mock.setServerFileHead("http://127.0.0.2:8088/file_web/");
        // Saved before any activity is built, so the first screen already finds it.
        UserPrefs.saveServerEnvironment(mock);

        // A package without a launcher activity gives null; the loop then never runs and the final
        // path.get fails on the empty list.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        List<String> path = new ArrayList<>();
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Four seconds of looper time let the screen's posted and delayed work run before its
            // texts are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            String name = type.getSimpleName();
            path.add(name);
            System.out.println(String.format("%02d %s", n, name));
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            for (String text : texts) {
                System.out.println("    " + text);
            }
            screenshot(activity, new File(dir, String.format("%02d-%s.png", n, name)));
            // The next activity this one started, if any; reading it removes it from the shadow's
            // queue, so each intent is followed once.
            intent = shadowOf(activity).getNextStartedActivity();
            // Taps only when the screen started nothing on its own, then gives the click one
            // second of looper time.
            if (intent == null && TAPS.containsKey(name)) {
                System.out.println("    (tap " + activity.getResources().getResourceEntryName(TAPS.get(name)) + ")");
                activity.findViewById(TAPS.get(name)).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        // Only the last screen reached counts; passing through the login entrance earlier is not
        // enough.
        assertEquals("LoginEntranceActivity", path.get(path.size() - 1));
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so nothing under it is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed and blank ones skipped, so "  OK " prints as OK and "   " prints
            // nothing.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window not yet laid out has zero size; 1080 × 1920 is used then so that the bitmap can
        // be created.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

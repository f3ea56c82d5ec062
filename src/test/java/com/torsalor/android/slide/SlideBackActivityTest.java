/*
 * Opens two PageActivity instances, the second one on top. It drags a finger across the top page's
 * slide layout, from 5 px off the left edge to 80% of its width, then lifts it. After one second
 * it checks that only the top page is finishing.
 */
package com.torsalor.android.slide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlideBackActivityTest {

    public static class PageActivity extends SlideBackActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The page's own content is a plain FrameLayout; the test still expects a
            // SlideFrameLayout as the first child of android.R.id.content.
            setContentView(new FrameLayout(this));
        }
    }

    @Test
    public void slideFromTheLeftEdgeFinishesTheActivity() {
        PageActivity below = Robolectric.buildActivity(PageActivity.class).setup().get();
        PageActivity page = Robolectric.buildActivity(PageActivity.class).setup().get();
        // Runs pending layout so the slide layout has a real width before the swipe positions are
        // derived from it.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup content = (ViewGroup) page.findViewById(android.R.id.content);
        ViewGroup slideLayout = (ViewGroup) content.getChildAt(0);
        assertTrue(slideLayout instanceof SlideFrameLayout);
        int width = slideLayout.getWidth();
        assertTrue(width > 0);

        long down = SystemClock.uptimeMillis();
        float y = slideLayout.getHeight() / 2f;
        // On a layout 1000 px wide, the x positions would be 5, 40, 300, 600 and 800; each event
        // comes 50 ms after the one before it.
        float[] xs = {5f, 40f, width * 0.3f, width * 0.6f, width * 0.8f};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            slideLayout.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, action, xs[i], y, 0));
        }
        // The moves alone must not finish the page; only the lift may do so.
        assertFalse(page.isFinishing());
        slideLayout.dispatchTouchEvent(MotionEvent.obtain(down, down + xs.length * 50, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
        // One second of looper time lets whatever the release posted, such as a settling
        // animation, run to its end before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(page.isFinishing());
        assertFalse(below.isFinishing());
    }
}

// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner.ConvenientBanner): an auto-turning banner
// pager with page dots.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;


import java.util.ArrayList;
import java.util.List;

/**
 * Pages built by the creator from the data list, with one dot per page. Once turning is on, the
 * banner moves to the next page (after the last: the first) every interval.
 */
public class ConvenientBanner extends FrameLayout {

    /** Where the page dots sit. */
    public enum b_2 {
        CENTER_HORIZONTAL
    }

    private final ViewPager pager;
    private final LinearLayout dots;
    private List<?> data = new ArrayList<>();
    private long interval = 5000;
    private boolean turningEnabled;
    private boolean turning;

    /**
     * Touches do not pause turning here; the library's banner stops turning on a touch down and
     * starts again on release.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (turning && data.size() > 1) {
                // After the last page this scrolls back to page 0 across all the pages, and
                // swiping stops at either end; the library's banner loops by default, so it keeps
                // moving forward and can be swiped past the ends.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size(), true);
                postDelayed(this, interval);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        int margin = dp(10);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.setMargins(margin, margin, margin, margin);
        addView(dots, params);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /**
     * Shows the data as pages built with the creator.
     */
    public ConvenientBanner a(final com.bigkoo.convenientbanner.f.a_2 creator, List data) {
        this.data = data != null ? data : new ArrayList<>();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ConvenientBanner.this.data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = LayoutInflater.from(container.getContext()).inflate(creator.a(), container, false);
                com.bigkoo.convenientbanner.f.b_2<Object> holder = creator.a(page);
                holder.a(ConvenientBanner.this.data.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        dots.removeAllViews();
        for (int i = 0; i < this.data.size() && this.data.size() > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.setMargins(dp(3), 0, dp(3), 0);
            dots.addView(dot, params);
        }
        showDot(0);
        return this;
    }

    /**
     * Places the page dots.
     */
    public ConvenientBanner a(b_2 align) {
        LayoutParams params = (LayoutParams) dots.getLayoutParams();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dots.setLayoutParams(params);
        return this;
    }

    /**
     * Sets the turning interval and starts turning when turning is on.
     */
    public ConvenientBanner a(long intervalMs) {
        interval = intervalMs;
        b();
        return this;
    }

    /**
     * Turns the automatic page turning on or off.
     */
    public void a(boolean enabled) {
        turningEnabled = enabled;
        if (enabled) {
            b();
        } else {
            c();
        }
    }

    /**
     * Starts turning (when it is on).
     */
    public void b() {
        c();
        if (turningEnabled) {
            turning = true;
            postDelayed(turn, interval);
        }
    }

    /**
     * Stops turning.
     */
    public void c() {
        turning = false;
        removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        c();
        super.onDetachedFromWindow();
    }

    private void showDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            dots.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Scroller that ignores the duration its callers pass and scrolls for the time set through
 * setDuration. attachToPager installs it, which changes how fast a ViewPager turns pages.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ViewPagerScroller extends Scroller {
    // fixed duration used for every scroll, whatever duration is requested
    private int duration=2000;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public void setDuration(int duration){
        this.duration=duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * Swaps ViewPager's private mScroller by reflection; if the field can't be found or set, the
     * stack trace is printed and the pager keeps its own scroller.
     */
    public void attachToPager(ViewPager pager) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(pager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Sets the title's text color to a or to d, depending on whether a progress value has reached
 * changePercent (0.5 by default).
 */
package com.chaos.customer.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ColorFlipPagerTitleView extends SimplePagerTitleView {
    private float changePercent = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void a(int index, int totalCount) {

    }

    @Override
    public void a(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // At the default 0.5, a leavePercent of 0.6 picks a and 0.4 picks d. The enterPercent
        // method below uses the opposite mapping.
        if(leavePercent >= changePercent){
            setTextColor(a);
        }else{
            setTextColor(d);
        }

    }

    @Override
    public void b(int index, int totalCount) {

    }

    @Override
    public void b(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if(enterPercent >= changePercent){
            setTextColor(d);
        }else{
            setTextColor(a);
        }

    }


    public float getChangePercent() {
        return changePercent;
    }

    /**
     * 动态决定颜色的切换的的百分比
     */
    public void setChangePercent(float changePercent) {
        this.changePercent = changePercent;
    }
}

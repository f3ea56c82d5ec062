/*
 * Wires MyCouponCardActivity's title, refresh layout, two count labels and two lists to its
 * fields, and forwards clicks on the two labels and the back button to onViewClicked. unbind
 * reverses this once: it nulls the six fields and removes the three listeners, and it throws if
 * called again.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

@SuppressWarnings("ALL")
public class MyCouponCardActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; nulling it is the guard against a second unbind.
     */
    private MyCouponCardActivity target;

    public MyCouponCardActivity_ViewBinding(MyCouponCardActivity target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleTv'", TextView.class);
        // The typed lookup throws IllegalStateException if twin_mine is missing from the layout or
        // is not a TwinklingRefreshLayout.
        target.twink = Utils.findRequiredViewAsType(source, R.id.twin_mine, "field 'twink'", TwinklingRefreshLayout.class);
        View view;
        // Each label is both a field and a click source, so one findRequiredView result feeds
        // castView for the field and also receives the listener.
        view = Utils.findRequiredView(source, R.id.txt_coupon_right, "field 'txt_coupon_right' and method 'onViewClicked'");
        target.txt_coupon_right = Utils.castView(view, R.id.txt_coupon_right, "field 'txt_coupon_right'", TextView.class);
        couponRightView = view;
        // onViewClicked switches on the view id. A click arriving before
        // DebouncingOnClickListener's posted re-enable is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_card_right, "field 'txt_card_right' and method 'onViewClicked'");
        target.txt_card_right = Utils.castView(view, R.id.txt_card_right, "field 'txt_card_right'", TextView.class);
        cardRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rc_coupon_list = Utils.findRequiredViewAsType(source, R.id.rc_coupon_list, "field 'rc_coupon_list'", RecyclerView.class);
        target.rc_card_list = Utils.findRequiredViewAsType(source, R.id.rc_card_list, "field 'rc_card_list'", RecyclerView.class);
        // Back has only a method binding, so its view is held just so unbind can reach it.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MyCouponCardActivity target = this.target;
        // Calling unbind a second time throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.twink = null;
        target.txt_coupon_right = null;
        target.txt_card_right = null;
        target.rc_coupon_list = null;
        target.rc_card_list = null;

        // Listeners are removed through the held views, because the activity's fields were already
        // nulled above.
        couponRightView.setOnClickListener(null);
        couponRightView = null;
        cardRightView.setOnClickListener(null);
        cardRightView = null;
        backView.setOnClickListener(null);
        backView = null;
    }

    private View couponRightView;
    private View cardRightView;
    private View backView;
}

/*
 * Connects a PayOrderFragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the fragment's fields, and wires the back, submit and discount views to
 * onViewClicked; unbind reverses all of it. ButterKnife.bind in the fragment's onCreateView
 * creates this object, and the fragment keeps it as its Unbinder for onDestroyView.
 */
package com.chaos.customer.module.component.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class PayOrderFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; null afterwards marks the bindings as cleared.
     */
    private PayOrderFragment target;
    /**
     * Kept so unbind can detach the back view's click listener; the next two fields do the same
     * for submit and discount.
     */
    private View view2131296386;
    private View view2131297416;
    private View view2131296657;

    public PayOrderFragment_ViewBinding(final PayOrderFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the id, so every listed view must exist in
        // the fragment's layout; the description string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.back_igv, "field 'back_igv' and method 'onViewClicked'");
        target.back_igv = Utils.castView(view, R.id.back_igv, "field 'back_igv'", ImageView.class);
        view2131296386 = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // first, so a double tap on submit does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_txt, "field 'submit_txt' and method 'onViewClicked'");
        target.submit_txt = Utils.castView(view, R.id.submit_txt, "field 'submit_txt'", TextView.class);
        view2131297416 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are looked up and cast in one step.
        target.orderAmtTv = Utils.findRequiredViewAsType(source, R.id.order_amt_tv, "field 'orderAmtTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.discount_amt_tv, "field 'discountAmtTv' and method 'onViewClicked'");
        target.discountAmtTv = Utils.castView(view, R.id.discount_amt_tv, "field 'discountAmtTv'", TextView.class);
        view2131296657 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.discountAmtTipTv = Utils.findRequiredViewAsType(source, R.id.discount_amt_tip_tv, "field 'discountAmtTipTv'", TextView.class);
        target.payAmtTv = Utils.findRequiredViewAsType(source, R.id.pay_amt_tv, "field 'payAmtTv'", TextView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relativeLayout'", RelativeLayout.class);
        target.discountTypeTv = Utils.findRequiredViewAsType(source, R.id.discount_type_tv, "field 'discountTypeTv'", TextView.class);
        target.discountInfoTv = Utils.findRequiredViewAsType(source, R.id.discount_info_tv, "field 'discountInfoTv'", TextView.class);
        target.orderTypeTv = Utils.findRequiredViewAsType(source, R.id.order_type_tv, "field 'orderTypeTv'", TextView.class);
        target.orderPriceTxt = Utils.findRequiredViewAsType(source, R.id.order_price_txt, "field 'orderPriceTxt'", TextView.class);
        target.additionRecycle = Utils.findRequiredViewAsType(source, R.id.addition_recycle, "field 'additionRecycle'", RecyclerView.class);
        target.orderVipayFeeTagTv = Utils.findRequiredViewAsType(source, R.id.order_vipay_fee_tag_tv, "field 'orderVipayFeeTagTv'", TextView.class);
        target.orderVipayFeeTv = Utils.findRequiredViewAsType(source, R.id.order_vipay_fee_tv, "field 'orderVipayFeeTv'", TextView.class);
    }

    /**
     * A second call throws IllegalStateException. The first call nulls every bound field and
     * removes the three click listeners, so the old views no longer call into the fragment.
     */
    @Override
    public void unbind() {
        PayOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back_igv = null;
        target.submit_txt = null;
        target.orderAmtTv = null;
        target.discountAmtTv = null;
        target.discountAmtTipTv = null;
        target.payAmtTv = null;
        target.relativeLayout = null;
        target.discountTypeTv = null;
        target.discountInfoTv = null;
        target.orderTypeTv = null;
        target.orderPriceTxt = null;
        target.additionRecycle = null;
        target.orderVipayFeeTagTv = null;
        target.orderVipayFeeTv = null;

        view2131296386.setOnClickListener(null);
        view2131296386 = null;
        view2131297416.setOnClickListener(null);
        view2131297416 = null;
        view2131296657.setOnClickListener(null);
        view2131296657 = null;
    }
}

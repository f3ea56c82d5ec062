/*
 * Connects MoneySetActivity's views to its fields and click handler, and later undoes that. The
 * constructor looks up each id in source, stores the view in the activity's field and gives the
 * three clickable views a DebouncingOnClickListener that forwards to onViewClicked. unbind nulls
 * the fields, detaches those listeners and refuses to run a second time.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

@SuppressWarnings("ALL")
public class MoneySetActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind; the null value is what marks the bindings as
     * already cleared.
     */
    private MoneySetActivity target;

    public MoneySetActivity_ViewBinding(MoneySetActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, quoting the description string, if
        // the id is missing from source or the view has another type.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.txt_currency_type, "field 'currencyTypeTv' and method 'onViewClicked'");
        target.currencyTypeTv = Utils.castView(view, R.id.txt_currency_type, "field 'currencyTypeTv'", TextView.class);
        currencyTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.amountEdt = Utils.findRequiredViewAsType(source, R.id.edt_amount, "field 'amountEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.txt_submit, "field 'submitTv' and method 'onViewClicked'");
        target.submitTv = Utils.castView(view, R.id.txt_submit, "field 'submitTv'", TextView.class);
        submitView = view;
        // DebouncingOnClickListener drops a click that arrives before its posted re-enable runs,
        // so a fast double tap on submit reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // img_back has only a method binding, so no activity field receives it; the view is kept
        // here so unbind can reach it.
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
        MoneySetActivity target = this.target;
        // A second unbind throws instead of acting on a target that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.currencyTypeTv = null;
        target.amountEdt = null;
        target.submitTv = null;

        currencyTypeView.setOnClickListener(null);
        currencyTypeView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        backView.setOnClickListener(null);
        backView = null;
    }

    /**
     * Every view that got a listener is held here, because unbind removes the listeners only after
     * the activity fields have been nulled.
     */
    private View currencyTypeView;
    private View submitView;
    private View backView;
}

/*
 * Wires ExchangeEntranceActivity to its layout: the constructor finds each view by id in source,
 * stores it in the activity's package-visible fields, and gives the six clickable ids a debouncing
 * listener that forwards to onViewClicked. The views that receive listeners are also kept here, so
 * unbind can detach them after clearing every field. The constructor must run after the layout is
 * set, and unbind may run only once.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class ExchangeEntranceActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is what marks the bindings as cleared.
     */
    private ExchangeEntranceActivity target;

    /**
     * Only views that received a click listener are kept, so their listeners can be removed later.
     */
    private View closeView;
    private View centerArrowView;
    private View submitView;
    private View accountKhrView;
    private View titleMenuView;
    private View accountUsView;

    public ExchangeEntranceActivity_ViewBinding(final ExchangeEntranceActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the exception message if the id is missing from source
        // or the view has the wrong type.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        // The view is found first and then cast, because the same view both fills a field and
        // receives a listener.
        view = Utils.findRequiredView(source, R.id.title_menu_tv, "field 'titleMenuTv' and method 'onViewClicked'");
        target.titleMenuTv = Utils.castView(view, R.id.title_menu_tv, "field 'titleMenuTv'", TextView.class);
        titleMenuView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding the view to
        // onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.center_arrow_iv, "field 'centerArrowIv' and method 'onViewClicked'");
        target.centerArrowIv = Utils.castView(view, R.id.center_arrow_iv, "field 'centerArrowIv'", ImageView.class);
        centerArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_us_iv, "field 'accountUsIv' and method 'onViewClicked'");
        target.accountUsIv = Utils.castView(view, R.id.account_us_iv, "field 'accountUsIv'", ImageView.class);
        accountUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_khr_iv, "field 'accountKhrIv' and method 'onViewClicked'");
        target.accountKhrIv = Utils.castView(view, R.id.account_khr_iv, "field 'accountKhrIv'", ImageView.class);
        accountKhrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.balanceUsTv = Utils.findRequiredViewAsType(source, R.id.balance_us_tv, "field 'balanceUsTv'", TextView.class);
        target.balanceKhrTv = Utils.findRequiredViewAsType(source, R.id.balance_khr_tv, "field 'balanceKhrTv'", TextView.class);
        target.rateTv = Utils.findRequiredViewAsType(source, R.id.rate_tv, "field 'rateTv'", TextView.class);
        target.exchangeBeforeEdt = Utils.findRequiredViewAsType(source, R.id.exchange_before_edt, "field 'exchangeBeforeEdt'", EditText.class);
        target.exchangeAfterTv = Utils.findRequiredViewAsType(source, R.id.exchange_after_tv, "field 'exchangeAfterTv'", TextView.class);
        target.tagInputTv = Utils.findRequiredViewAsType(source, R.id.tag_input_tv, "field 'tagInputTv'", TextView.class);
        target.tagResultTv = Utils.findRequiredViewAsType(source, R.id.tag_result_tv, "field 'tagResultTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
        target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.inputLineV = Utils.findRequiredView(source, R.id.input_line_v, "field 'inputLineV'");
        // close_iv has no field and is bound only for its click.
        view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets the fields be cleared after this.target has been set to null.
        ExchangeEntranceActivity target = this.target;
        // A second unbind fails here instead of clearing the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every bound field is reset to null, so the activity stops holding its views.
        target.titleTv = null;
        target.titleMenuTv = null;
        target.centerArrowIv = null;
        target.accountUsIv = null;
        target.accountKhrIv = null;
        target.balanceUsTv = null;
        target.balanceKhrTv = null;
        target.rateTv = null;
        target.exchangeBeforeEdt = null;
        target.exchangeAfterTv = null;
        target.tagInputTv = null;
        target.tagResultTv = null;
        target.submitTv = null;
        target.inputLineV = null;

        // Removing the listeners breaks the link from each view back to the activity.
        titleMenuView.setOnClickListener(null);
        titleMenuView = null;
        centerArrowView.setOnClickListener(null);
        centerArrowView = null;
        accountUsView.setOnClickListener(null);
        accountUsView = null;
        accountKhrView.setOnClickListener(null);
        accountKhrView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}

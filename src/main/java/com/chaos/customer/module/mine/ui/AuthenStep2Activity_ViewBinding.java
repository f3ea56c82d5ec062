/*
 * Connects the verification screen's fields to views found by id in the given root and sends
 * clicks on five of them to onViewClicked. The constructor must run before the activity touches
 * any bound field. unbind reverses it by clearing the target's fields and the click listeners it
 * set.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.CertificationWidget;
import com.chaos.customer.widget.TextInputWhiteWidget;

public class AuthenStep2Activity_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can null the activity's fields. A null value marks the bindings as
     * already cleared.
     */
    private AuthenStep2Activity target;

    /**
     * Views that receive click listeners are also held here so that unbind can remove those
     * listeners.
     */
    private View personCardCw;
    private View passportCw;
    private View frontIv;
    private View nextTv;
    private View igv_back;

    /**
     * findRequiredView and findRequiredViewAsType fail when an id is missing from the layout. Each
     * message names the field or method involved, which points to the binding that broke.
     */
    public AuthenStep2Activity_ViewBinding(final AuthenStep2Activity target, View source) {
        this.target = target;

        View view;
        personCardCw = Utils.findRequiredView(source, R.id.personCardCw, "field 'personCardCw' and method 'onViewClicked'");
        target.personCardCw = Utils.castView(personCardCw, R.id.personCardCw, "field 'personCardCw'", CertificationWidget.class);
        // The debouncing listener forwards the click to onViewClicked, whose switch on the view id
        // picks the action.
        personCardCw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        passportCw = Utils.findRequiredView(source, R.id.passportCw, "field 'passportCw' and method 'onViewClicked'");
        target.passportCw = Utils.castView(passportCw, R.id.passportCw, "field 'passportCw'", CertificationWidget.class);
        passportCw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        frontIv = Utils.findRequiredView(source, R.id.frontIv, "field 'frontIv' and method 'onViewClicked'");
        target.frontIv = Utils.castView(frontIv, R.id.frontIv, "field 'frontIv'", ImageView.class);
        frontIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.front_forn_iv = Utils.findRequiredViewAsType(source, R.id.front_forn_iv, "field 'front_forn_iv'", ImageView.class);
        // igv_upload_icon is bound as a plain View with no type cast, and the activity toggles its
        // visibility.
        target.igv_upload_icon = Utils.findRequiredView(source, R.id.igv_upload_icon, "field 'igv_upload_icon'");
        nextTv = Utils.findRequiredView(source, R.id.nextTv, "field 'nextTv' and method 'onViewClicked'");
        target.nextTv = Utils.castView(nextTv, R.id.nextTv, "field 'nextTv'", TextView.class);
        nextTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.noTtw = Utils.findRequiredViewAsType(source, R.id.noTtw, "field 'noTtw'", TextInputWhiteWidget.class);
        target.tagStepTv = Utils.findRequiredViewAsType(source, R.id.tagStepTv, "field 'tagStepTv'", TextView.class);
        target.txt_type = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txt_type'", TextView.class);
        target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
        target.passportCw2 = Utils.findRequiredViewAsType(source, R.id.passportCw2, "field 'passportCw2'", CertificationWidget.class);
        // igv_back has no field in the activity and is only wired for clicks, so it is kept here
        // just for unbind.
        view = Utils.findRequiredView(source, R.id.igv_back, "method 'onViewClicked'");
        igv_back = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AuthenStep2Activity t = target;
        // Calling unbind a second time throws, because target is nulled on the first call.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        t.personCardCw = null;
        t.passportCw = null;
        t.frontIv = null;
        t.front_forn_iv = null;
        t.igv_upload_icon = null;
        t.nextTv = null;
        t.noTtw = null;
        t.tagStepTv = null;
        t.txt_type = null;
        t.txt_desc = null;
        t.passportCw2 = null;
        // Removes each click listener so that the views stop calling into the activity after
        // unbind.
        personCardCw.setOnClickListener(null);
        personCardCw = null;
        passportCw.setOnClickListener(null);
        passportCw = null;
        frontIv.setOnClickListener(null);
        frontIv = null;
        nextTv.setOnClickListener(null);
        nextTv = null;
        igv_back.setOnClickListener(null);
        igv_back = null;

    }
}

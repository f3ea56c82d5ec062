/*
 * Attaches the inflated views of the first fast-register screen to the activity's fields and sends
 * clicks on seven of them to its onViewClicked, then undoes all of it in unbind. The constructor
 * looks up each view by id in source and casts it to the field's type. For the clickable views it
 * also keeps the untyped reference and installs a debounced listener. unbind nulls the activity's
 * fields, detaches those listeners and drops the kept references, and it may run only once per
 * binding.
 */
package com.chaos.customer.module.login.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.ImmerseGroup;
import com.chaos.customer.widget.ReactiveButton;
import com.xw.repo.XEditText;

public class FastRegisterStep1Activity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    private FastRegisterStep1Activity target;
    /**
     * These seven fields keep the views that got click listeners. unbind nulls the activity's own
     * fields first, so without these it could no longer reach the views to remove their listeners.
     */
    private View titleMenuView;
    private View protocolView;
    private View closeView;
    private View backView;
    private View hintInvitationView;
    private View inviteClearView;
    private View checkLayout;

    public FastRegisterStep1Activity_ViewBinding(FastRegisterStep1Activity target, View source) {
        this.target = target;
        // Each required lookup throws an exception quoting the field description when the id is
        // absent from source or the view has a different type. The layout must therefore contain
        // every id bound here.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        // Clickable views are first found untyped, so the same object can be cast into the field,
        // kept for unbind and given the listener.
        View view = Utils.findRequiredView(source, R.id.title_menu_tv, "field 'titleMenuTv' and method 'onViewClicked'");
        target.titleMenuTv = Utils.castView(view, R.id.title_menu_tv, "field 'titleMenuTv'", TextView.class);
        titleMenuView = view;
        // The debounced listener drops a further click that arrives before its re-enable task has
        // run on the main thread, and that flag is shared by all such listeners. Every clickable
        // view calls the same onViewClicked, which must tell them apart by the view it is passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.registerNoEtv = Utils.findRequiredViewAsType(source, R.id.register_no_etv, "field 'registerNoEtv'", XEditText.class);
        // Views bound without a specific class are stored as plain View, so they need no cast.
        target.registerNoBottomV = Utils.findRequiredView(source, R.id.register_no_bottom_v, "field 'registerNoBottomV'");
        target.protocolCheck = Utils.findRequiredViewAsType(source, R.id.protocol_check, "field 'protocolCheck'", CheckBox.class);
        View view2 = Utils.findRequiredView(source, R.id.protocol_tv, "field 'protocolTv' and method 'onViewClicked'");
        target.protocolTv = Utils.castView(view2, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
        protocolView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.protocolLl = Utils.findRequiredViewAsType(source, R.id.protocol_ll, "field 'protocolLl'", LinearLayout.class);
        target.reactive = Utils.findRequiredViewAsType(source, R.id.reactive, "field 'reactive'", ReactiveButton.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", ImmerseGroup.class);
        View view3 = Utils.findRequiredView(source, R.id.pure_close_iv, "field 'pureCloseIv' and method 'onViewClicked'");
        target.pureCloseIv = Utils.castView(view3, R.id.pure_close_iv, "field 'pureCloseIv'", ImageView.class);
        closeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view4, R.id.back_iv, "field 'backIv'", ImageView.class);
        backView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.registerNoIv = Utils.findRequiredViewAsType(source, R.id.register_no_iv, "field 'registerNoIv'", ImageView.class);
        target.titleLoginPswTv = Utils.findRequiredViewAsType(source, R.id.title_login_psw_tv, "field 'titleLoginPswTv'", TextView.class);
        target.subtitleLoginPswTv = Utils.findRequiredViewAsType(source, R.id.subtitle_login_psw_tv, "field 'subtitleLoginPswTv'", TextView.class);
        target.regionNoTv = Utils.findRequiredViewAsType(source, R.id.region_no_tv, "field 'regionNoTv'", TextView.class);
        target.regionBottomTv = Utils.findRequiredView(source, R.id.region_bottom_tv, "field 'regionBottomTv'");
        target.contentCl = Utils.findRequiredViewAsType(source, R.id.content_cl, "field 'contentCl'", ConstraintLayout.class);
        target.inviteCodeTv = Utils.findRequiredViewAsType(source, R.id.invite_code_tv, "field 'inviteCodeTv'", EditText.class);
        target.invitationBottomV = Utils.findRequiredView(source, R.id.invitation_bottom_v, "field 'invitationBottomV'");
        View view5 = Utils.findRequiredView(source, R.id.hint_invitation_code_tv, "field 'hintInvitationCodeTv' and method 'onViewClicked'");
        target.hintInvitationCodeTv = Utils.castView(view5, R.id.hint_invitation_code_tv, "field 'hintInvitationCodeTv'", TextView.class);
        hintInvitationView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.invite_code_clear_iv, "field 'inviteCodeClearIv' and method 'onViewClicked'");
        target.inviteCodeClearIv = Utils.castView(view6, R.id.invite_code_clear_iv, "field 'inviteCodeClearIv'", ImageView.class);
        inviteClearView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.check_ll, "field 'checkLl' and method 'onViewClicked'");
        target.checkLl = Utils.castView(view7, R.id.check_ll, "field 'checkLl'", LinearLayout.class);
        checkLayout = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable for the nulling below after the field itself
        // has been cleared.
        FastRegisterStep1Activity target = this.target;
        if (target == null) {
            // Any second unbind call on the same binding fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing every bound field lets the activity drop its view references once it is
        // unbound; after this the activity must not use them.
        target.titleTv = null;
        target.titleMenuTv = null;
        target.registerNoEtv = null;
        target.registerNoBottomV = null;
        target.protocolCheck = null;
        target.protocolTv = null;
        target.protocolLl = null;
        target.reactive = null;
        target.topBar = null;
        target.pureCloseIv = null;
        target.backIv = null;
        target.registerNoIv = null;
        target.titleLoginPswTv = null;
        target.subtitleLoginPswTv = null;
        target.regionNoTv = null;
        target.regionBottomTv = null;
        target.contentCl = null;
        target.inviteCodeTv = null;
        target.invitationBottomV = null;
        target.hintInvitationCodeTv = null;
        target.inviteCodeClearIv = null;
        target.checkLl = null;
        // Each stored view loses its listener, whose anonymous class holds target, and then its
        // reference here is dropped.
        titleMenuView.setOnClickListener(null);
        titleMenuView = null;
        protocolView.setOnClickListener(null);
        protocolView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        backView.setOnClickListener(null);
        backView = null;
        hintInvitationView.setOnClickListener(null);
        hintInvitationView = null;
        inviteClearView.setOnClickListener(null);
        inviteClearView = null;
        checkLayout.setOnClickListener(null);
        checkLayout = null;
    }
}

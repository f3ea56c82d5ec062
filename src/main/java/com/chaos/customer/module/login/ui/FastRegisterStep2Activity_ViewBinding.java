/*
 * Binds the views of the second fast-register screen into the fields of a
 * FastRegisterStep2Activity and sends clicks on three of them to that activity's onViewClicked.
 * The constructor finds each view under the given root by id, checks its type and stores it, and
 * keeps a separate reference to every view that got a click listener. unbind reverses this: it
 * nulls the target's fields and detaches those listeners, so it may run only once after
 * construction.
 */
package com.chaos.customer.module.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.ImmerseGroup;
import com.chaos.customer.widget.ReactiveButton;

public class FastRegisterStep2Activity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null here means the binding was already
     * released.
     */
    private FastRegisterStep2Activity target;

    /**
     * Kept only so unbind can remove the click listener after the target's field is cleared.
     */
    private View getCodeBtnView;
    private View backIvView;
    private View clearIvView;

    public FastRegisterStep2Activity_ViewBinding(final FastRegisterStep2Activity target, View source) {
        this.target = target;

        View view;
        // Required lookup: if the view is missing, the library throws with this description naming
        // the field and method instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
        backIvView = view;
        // DebouncingOnClickListener filters out clicks that arrive in quick succession, so a
        // double tap calls onViewClicked once; the tapped view is forwarded so the handler can
        // switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", ImmerseGroup.class);
        // This literal id must equal the one the activity declares for codeEdt.
        target.codeEdt = Utils.findRequiredViewAsType(source, 2131297186, "field 'codeEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'getCodeBtn' and method 'onViewClicked'");
        target.getCodeBtn = Utils.castView(view, R.id.tv_get_code, "field 'getCodeBtn'", TextView.class);
        getCodeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.reactive = Utils.findRequiredViewAsType(source, R.id.reactive, "field 'reactive'", ReactiveButton.class);
        target.pswBottomV = Utils.findRequiredView(source, R.id.view_bottomLine, "field 'pswBottomV'");
        target.subtitleLoginPswTv = Utils.findRequiredViewAsType(source, R.id.subtitle_login_psw_tv, "field 'subtitleLoginPswTv'", TextView.class);
        target.contentCl = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'contentCl'", ConstraintLayout.class);
        target.registerNoIv = Utils.findRequiredViewAsType(source, R.id.iv_register_no, "field 'registerNoIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_login_clear, "field 'clearIv' and method 'onViewClicked'");
        target.clearIv = Utils.castView(view, R.id.iv_login_clear, "field 'clearIv'", ImageView.class);
        clearIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FastRegisterStep2Activity target = this.target;
        // A second call throws here instead of failing on the listener views that were already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.titleTv = null;
        target.topBar = null;
        target.codeEdt = null;
        target.getCodeBtn = null;
        target.reactive = null;
        target.pswBottomV = null;
        target.subtitleLoginPswTv = null;
        target.contentCl = null;
        target.registerNoIv = null;
        target.clearIv = null;

        // Removing the listeners drops the anonymous classes that refer to the activity.
        backIvView.setOnClickListener(null);
        backIvView = null;
        getCodeBtnView.setOnClickListener(null);
        getCodeBtnView = null;
        clearIvView.setOnClickListener(null);
        clearIvView = null;
    }
}

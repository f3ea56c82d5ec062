/*
 * Binds the password-setup screen's views into a GenerateLoginPswActivity and sends clicks on four
 * of them to its onViewClicked. The constructor finds each view under the root by id, checks its
 * type and stores it. Views given a listener are also kept here so unbind can detach them. unbind
 * nulls every bound field and removes the listeners, and may run only once.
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

public class GenerateLoginPswActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a second call.
     */
    private GenerateLoginPswActivity target;

    /**
     * Held only so unbind can detach the listener after the activity's field is nulled.
     */
    private View confirmTvView;
    private View pswVisibleIvView;
    private View getByMsgTvView;
    private View clearIvView;

    public GenerateLoginPswActivity_ViewBinding(final GenerateLoginPswActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", ImmerseGroup.class);
        // Must match the literal id on pswEdt's @BindView in the activity, or the lookup throws.
        target.pswEdt = Utils.findRequiredViewAsType(source, 2131297186, "field 'pswEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'confirmTv' and method 'onViewClicked'");
        target.confirmTv = Utils.castView(view, R.id.tv_register, "field 'confirmTv'", TextView.class);
        confirmTvView = view;
        // Debounced: clicks in quick succession reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.getByMsgTv, "field 'getByMsgTv' and method 'onViewClicked'");
        target.getByMsgTv = Utils.castView(view, R.id.getByMsgTv, "field 'getByMsgTv'", TextView.class);
        getByMsgTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The checkbox also gets a click listener, but a click listener does not stop it toggling.
        // onViewClicked has no case for this id, while the checked-change listener the activity
        // sets in onCreate handles the state.
        view = Utils.findRequiredView(source, R.id.pswVisibleIv, "field 'pswVisibleIv' and method 'onViewClicked'");
        target.pswVisibleIv = Utils.castView(view, R.id.pswVisibleIv, "field 'pswVisibleIv'", CheckBox.class);
        pswVisibleIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a plain View with no cast, because the field's type is View.
        target.pswBottomV = Utils.findRequiredView(source, R.id.view_bottomLine, "field 'pswBottomV'");
        target.registerNoIv = Utils.findRequiredViewAsType(source, R.id.iv_register_no, "field 'registerNoIv'", ImageView.class);
        target.contentCl = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'contentCl'", ConstraintLayout.class);
        // Looked up as required even though the activity does not use it beyond holding it, so the
        // layout must still contain this id.
        target.bottomV = Utils.findRequiredView(source, R.id.bottomV, "field 'bottomV'");
        view = Utils.findRequiredView(source, R.id.iv_login_clear, "field 'clearIv' and method 'onViewClicked'");
        target.clearIv = Utils.castView(view, R.id.iv_login_clear, "field 'clearIv'", ImageView.class);
        clearIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Not given a click listener here; the activity sets one on it in onCreate.
        target.blankLl = Utils.findRequiredViewAsType(source, R.id.ll_blank, "field 'blankLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GenerateLoginPswActivity target = this.target;
        // A second call throws here instead of failing on the listener views that were already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.topBar = null;
        target.pswEdt = null;
        target.confirmTv = null;
        target.getByMsgTv = null;
        target.pswVisibleIv = null;
        target.pswBottomV = null;
        target.registerNoIv = null;
        target.contentCl = null;
        target.bottomV = null;
        target.clearIv = null;
        target.blankLl = null;

        // Each listener is removed before its reference is dropped, so the views no longer reach
        // the activity.
        confirmTvView.setOnClickListener(null);
        confirmTvView = null;
        getByMsgTvView.setOnClickListener(null);
        getByMsgTvView = null;
        pswVisibleIvView.setOnClickListener(null);
        pswVisibleIvView = null;
        clearIvView.setOnClickListener(null);
        clearIvView = null;
    }
}

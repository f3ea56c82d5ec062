/*
 * Finds OutChainPayResultActivity's views inside the source view and assigns them to its BindView
 * fields. Clicks on infoRv and backTv go to onViewClicked through debouncing listeners. unbind
 * nulls every bound field and removes both listeners. Calling it again throws
 * IllegalStateException.
 */
package com.chaos.customer.module.component.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class OutChainPayResultActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private OutChainPayResultActivity target;
    /**
     * infoView and backView are kept only so unbind can detach their listeners.
     */
    private View infoView;
    private View backView;

    public OutChainPayResultActivity_ViewBinding(final OutChainPayResultActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.tagIconIv = Utils.findRequiredViewAsType(source, R.id.tagIconIv, "field 'tagIconIv'", ImageView.class);
        target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
        target.amountTv = Utils.findRequiredViewAsType(source, R.id.amountTv, "field 'amountTv'", TextView.class);
        // ButterKnife throws IllegalStateException when a required id is missing, and the message
        // names the field and the method.
        view = Utils.findRequiredView(source, R.id.infoRv, "field 'infoRv' and method 'onViewClicked'");
        target.infoRv = Utils.castView(view, R.id.infoRv, "field 'infoRv'", RecyclerView.class);
        infoView = view;
        // The debouncing listener drops extra clicks that arrive before the current one is
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.backTv, "field 'backTv' and method 'onViewClicked'");
        target.backTv = Utils.castView(view, R.id.backTv, "field 'backTv'", TextView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // gapLine is a plain View field, so it is assigned without a type cast.
        target.gapLine = Utils.findRequiredView(source, R.id.gapLine, "field 'gapLine'");
        target.errorTv = Utils.findRequiredViewAsType(source, R.id.errorTv, "field 'errorTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy lets this.target be cleared before the fields are reset through it.
        OutChainPayResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.tagIconIv = null;
        target.descriptionTv = null;
        target.amountTv = null;
        target.infoRv = null;
        target.backTv = null;
        target.gapLine = null;
        target.errorTv = null;

        // Removing the listeners means a click arriving after unbind no longer calls back into the
        // activity.
        infoView.setOnClickListener(null);
        infoView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}

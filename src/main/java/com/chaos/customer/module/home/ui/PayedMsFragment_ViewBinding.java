/*
 * Binds the fragment's list, refresh layout and empty view by id from the fragment's root view,
 * with no click bindings. unbind nulls those three fields and throws IllegalStateException on a
 * second call.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.RecycleEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

@SuppressWarnings("ALL")
public class PayedMsFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind. PayedMsFragment stores this object as its unbinder and calls unbind from
     * onDestroyView, after which its view fields are null.
     */
    private PayedMsFragment target;

    public PayedMsFragment_ViewBinding(PayedMsFragment target, View source) {
        this.target = target;

        target.paidMsgRc = Utils.findRequiredViewAsType(source, R.id.rc_paid_msg, "field 'paidMsgRc'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.recycleEmptyView = Utils.findRequiredViewAsType(source, R.id.recycleEmptyView, "field 'recycleEmptyView'", RecycleEmptyView.class);
    }

    @Override
    public void unbind() {
        PayedMsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.paidMsgRc = null;
        target.smartRefresh = null;
        target.recycleEmptyView = null;
    }
}

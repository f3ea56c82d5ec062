/*
 * Lists recent top-up numbers, each row showing a locally formatted phone number and its remark.
 * onCreateItemViewHolder inflates a row and the holder's setData fills it. Tapping the remark text
 * reports the row's data position to the listener given to setOnRemarkClickListener. The listener
 * field is read only at tap time, so it can be set before or after rows are bound.
 */
package com.chaos.customer.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.module.home.bean.RecentChargeBean;
import com.chaos.customer.utils.PhoneUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

/**
 * Description <最近充值适配器><br>
 */

public class RecentChargeAdapter extends RecyclerArrayAdapter<RecentChargeBean> {
    private Context context;
    private LayoutInflater inflater;

    public RecentChargeAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new RecentChargeViewHolder(inflater.inflate(R.layout.item_recent_charge, parent, false));
    }

    private class RecentChargeViewHolder extends BaseViewHolder<RecentChargeBean>{

        TextView mobileTv;
        TextView remarksTv;

        public RecentChargeViewHolder(View view) {
            super(view);
            mobileTv = view.findViewById(R.id.mobile_tv);
            remarksTv = view.findViewById(R.id.remarks_tv);

            View dividerView = (View) view.findViewById(R.id.divider);
        }

        @Override
        public void setData(final RecentChargeBean data) {
            super.setData(data);
            // The handler is attached again on every bind, and getDataPosition is read when
            // tapped, so a recycled row reports the item it shows now.
            remarksTv.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(getDataPosition());
                }
            });
            String mobile = data.getRivalMp();
            // The stored number goes through PhoneUtils.formatLocal before display, so the shown
            // text can differ from the raw value kept in the bean.
            mobileTv.setText(PhoneUtils.formatLocal(mobile));
            // An empty remark shows the "add remarks" string instead, which also overwrites any
            // remark left on a reused row.
            remarksTv.setText(ValidateUtils.isNotEmpty(data.getRemarks()) ? data.getRemarks() : context.getString(R.string.add_remarks));
        }
    }

    /**
     * Stays null until setOnRemarkClickListener is called; remark taps are ignored while it is
     * null.
     */
    private RecentChargeItemClickListener listener;

    public void setOnRemarkClickListener(RecentChargeItemClickListener listener){
        this.listener = listener;
    }

    public interface RecentChargeItemClickListener{
        void onItemClick(int position);
    }
}

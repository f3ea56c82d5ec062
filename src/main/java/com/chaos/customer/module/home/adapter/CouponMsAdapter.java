/*
 * Lists coupon messages grouped under sticky date headers. getHeaderId reduces each item's push
 * time to a day value, so neighbouring items with equal ids share one header that shows that date.
 * Rows show a title, content and time, and draw a divider only when the next item falls under the
 * same header. Row taps are forwarded to an optional listener along with the adapter position.
 */
package com.chaos.customer.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import sticky.header.decoration.StickyHeaderAdapter;

import com.chaos.customer.R;
import com.chaos.customer.module.home.bean.CouponMsBean;
import com.chaos.customer.utils.DateFormatUtils;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

public class CouponMsAdapter extends RecyclerArrayAdapter<CouponMsBean>
        implements StickyHeaderAdapter {

    private LayoutInflater inflater;

    private CouponMsItemClickListener itemClickListener;

    @Override
    public long getHeaderId(int i) {
        // The push time is divided by 1000 with integer division, formatted by formatDateSlash,
        // then parsed back with the dd/MM/yyyy pattern, so items whose formatted dates are equal
        // return the same id.
        String timeStr = DateFormatUtils.formatDateSlash(getItem(i).getPushTime() / 1000 + "");
        long timeIntValue = DateFormatUtils.parseWithPattern(timeStr, "dd/MM/yyyy");
        return timeIntValue;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return new RecyclerView.ViewHolder(
                inflater.inflate(R.layout.item_create_time, viewGroup, false)) {};
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int i) {
        TextView tv = (TextView) viewholder.itemView.findViewById(R.id.time_tv);
        // The header text is the same formatted date used to compute the id, so the header label
        // and the grouping agree.
        tv.setText(DateFormatUtils.formatDateSlash(getItem(i).getPushTime() / 1000 + ""));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public CouponMsAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new CouponMsViewHolder(
                inflater.inflate(R.layout.item_coupon_message, parent, false));
    }

    private class CouponMsViewHolder extends BaseViewHolder<CouponMsBean> {

        TextView contentTv;
        TextView timeTv;
        TextView titleTv;
        View dividerView;
        ConstraintLayout itemLayout;

        public CouponMsViewHolder(View itemView) {
            super(itemView);
            contentTv = itemView.findViewById(R.id.name_tv);
            timeTv = itemView.findViewById(R.id.date_tv);
            Button saveCouponBtn = itemView.findViewById(R.id.btn_save_coupon);
            itemLayout = itemView.findViewById(R.id.layout_item);
            titleTv = itemView.findViewById(R.id.title_tv);
            dividerView = itemView.findViewById(R.id.divider_view);

            // Taps made before setItemClickListener is called, or after it is set to null, are
            // ignored.
            itemLayout.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(getAdapterPosition());
                }
            });
        }

        @Override
        public void setData(CouponMsBean data) {
            super.setData(data);
            int position = getAdapterPosition();
            // The divider is visible only when the next item has the same header id. With items 0
            // and 1 on one day and item 2 on another, row 0 shows a divider and rows 1 and 2 hide
            // it; the last row always hides it.
            if (position != getAllData().size() - 1) {
                long headerId = getHeaderId(position);
                long nextItemheaderId = getHeaderId(position + 1);
                if (headerId == nextItemheaderId) {
                    dividerView.setVisibility(View.VISIBLE);
                } else {
                    dividerView.setVisibility(View.GONE);
                }
            } else {
                dividerView.setVisibility(View.GONE);
            }


            titleTv.setText(data.getMessageName());
            contentTv.setText(data.getContent());
            // The time uses formatTime on the same divided push time, while the header shows the
            // formatted date.
            timeTv.setText(DateFormatUtils.formatTime(data.getPushTime() / 1000 + ""));
        }
    }

    public void setItemClickListener(
            CouponMsItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface CouponMsItemClickListener {
        void onItemClick(int position);
    }
}

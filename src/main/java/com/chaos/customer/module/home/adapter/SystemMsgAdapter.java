/*
 * Lists system messages with content, sender name and push time, and supplies date headers and
 * dividers. a(int) turns an item's push time into a per-date key, a(ViewGroup) inflates the header
 * layout, and a(ViewHolder, int) writes the formatted date into a header. setData compares the
 * keys of neighbouring items to decide whether the row's divider is drawn.
 */
package com.chaos.customer.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chaos.customer.R;
import com.chaos.customer.module.home.bean.SystemMsgBean;
import com.chaos.customer.utils.DateFormatUtils;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

/**
 * Description <系统消息适配器><br>
 */

public class SystemMsgAdapter extends RecyclerArrayAdapter<SystemMsgBean> implements b.k.a.b_2 {
    private LayoutInflater inflater;

    public SystemMsgAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new SystemMsgViewHolder(inflater.inflate(R.layout.item_system_msg, parent, false));
    }

    private class SystemMsgViewHolder extends BaseViewHolder<SystemMsgBean>{

        TextView contentTv;
        TextView timeTv;
        TextView nameTv;
        View divider;

        public SystemMsgViewHolder(View view) {
            super(view);
            contentTv = view.findViewById(R.id.content_tv);
            timeTv = view.findViewById(R.id.time_tv);
            nameTv = view.findViewById(R.id.message_name_tv);
            divider = view.findViewById(R.id.divider);
        }

        @Override
        public void setData(final SystemMsgBean data) {
            super.setData(data);
            // The position is read once and used both for the last-row check and for the neighbour
            // key lookup.
            int position = getDataPosition();
            contentTv.setText(data.getContent());
            nameTv.setText(data.getMessageName());
            // Push time is divided by 1000 with integer division and turned into a string, e.g.
            // 1700000000123 becomes "1700000000".
            timeTv.setText(DateFormatUtils.formatTime(data.getPushTime() / 1000 + ""));
            // The last item never shows a divider, and this check also keeps a(position + 1) below
            // from reading past the end of the list.
            if (position == getAllData().size() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                long flag = a(position);
                long nextFlag = a(position + 1);
                // The divider is hidden when the next item has a different date key, so it only
                // appears between messages that share a date.
                if (flag != nextFlag) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public long a(int position) {
        String headerDate = DateFormatUtils.formatDateSlash(getItem(position).getPushTime() / 1000 + "");
        return DateFormatUtils.parseWithPattern(headerDate,"dd/MM/yyyy");
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_header_item, parent, false)) {};
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int position) {
        TextView headerTv = holder.itemView.findViewById(R.id.header_tv);
        // Uses the same formatting as a(int), so the header text is the date that the key was
        // built from.
        String headerDate = DateFormatUtils.formatDateSlash(getItem(position).getPushTime() / 1000 + "");
        headerTv.setText(headerDate);
    }
}

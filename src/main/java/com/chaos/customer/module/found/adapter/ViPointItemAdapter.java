/*
 * Shows selectable named items in a recycler list and marks the chosen one through the text view's
 * selected state. It draws a top divider only on the first row and a bottom divider only on the
 * last. Each row is inflated from item_vi_point_item and filled in ViPointViewHolder.setData.
 */
package com.chaos.customer.module.found.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.module.found.bean.ViPointItemBean;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

/**
 * 条目列表，首项显示顶部分隔线，末项显示底部分隔线
 */

public class ViPointItemAdapter extends RecyclerArrayAdapter<ViPointItemBean> {
    private LayoutInflater inflater;

    public ViPointItemAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViPointViewHolder(inflater.inflate(R.layout.item_vi_point_item, parent, false));
    }

    private class ViPointViewHolder extends BaseViewHolder<ViPointItemBean> {
        TextView nameView;
        View topDivider;
        View bottomDivider;

        public ViPointViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name_view);
            topDivider = view.findViewById(R.id.top_divider);
            bottomDivider = view.findViewById(R.id.bottom_divider);
        }

        @Override
        public void setData(ViPointItemBean bean) {
            super.setData(bean);
            nameView.setText(bean.getItemName());
            // setSelected lets state-based drawables and colors in the row layout respond to the
            // bean's flag.
            nameView.setSelected(bean.isSelected());

            // Both branches set visibility, so a recycled row does not keep a divider from an
            // earlier position.
            if (getDataPosition() == 0) {
                topDivider.setVisibility(View.VISIBLE);
            } else {
                topDivider.setVisibility(View.GONE);
            }

            // Compared against the size of the adapter's whole data list: with three items,
            // position 2 gets the bottom divider, and a single item gets both dividers.
            if (getDataPosition() == ViPointItemAdapter.this.getAllData().size() - 1) {
                bottomDivider.setVisibility(View.VISIBLE);
            } else {
                bottomDivider.setVisibility(View.GONE);
            }
        }
    }
}

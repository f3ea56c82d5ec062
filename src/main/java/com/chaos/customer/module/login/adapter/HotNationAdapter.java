/*
 * Adapter that shows nations by name and renders the chosen one only through the text view's
 * selected state. selectPosition leaves exactly one item flagged and rebinds all rows.
 */
package com.chaos.customer.module.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.module.login.bean.NationCodeBean;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

import java.util.List;

public class HotNationAdapter extends RecyclerArrayAdapter<NationCodeBean.DataBean> {
    private LayoutInflater inflater;

    public HotNationAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        return new HotNationViewHolder(this.inflater.inflate(R.layout.item_nation, viewGroup, false));
    }

    /**
     * i must index the current data. After the call only item i is flagged, whatever was selected
     * before.
     */
    public void selectPosition(int i) {
        List<NationCodeBean.DataBean> list = getAllData();
        for (NationCodeBean.DataBean selected : list) {
            selected.setSelected(false);
        }
        list.get(i).setSelected(true);
        notifyDataSetChanged();
    }

    private class HotNationViewHolder extends BaseViewHolder<NationCodeBean.DataBean> {
        TextView nameView;

        public HotNationViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tv_nation);
        }

        @Override
        public void setData(NationCodeBean.DataBean dataBean) {
            super.setData(dataBean);
            this.nameView.setText(dataBean.getCountryName());
            // Written on every bind, true or false, so a reused holder never keeps the previous
            // item's state.
            this.nameView.setSelected(dataBean.isSelected());
        }
    }
}

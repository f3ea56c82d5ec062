/*
 * Shows top-up amounts in which entries are marked chosen by a checked flag on each bean.
 * selectAmount clears every flag, sets it on one item and redraws the list. setData then maps each
 * flag to the text view's selected state.
 */
package com.chaos.customer.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.module.home.bean.ChargeAmountBean;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * Description <充值金额><br>
 */

public class TelevisionAmountAdapter extends RecyclerArrayAdapter<ChargeAmountBean>{
    private LayoutInflater inflater;

    public TelevisionAmountAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new TelevisionAmountViewHolder(inflater.inflate(R.layout.item_recharge_amount, parent, false));
    }

    private class TelevisionAmountViewHolder extends BaseViewHolder<ChargeAmountBean>{

        TextView amountTv;

        public TelevisionAmountViewHolder(View view) {
            super(view);
            amountTv = view.findViewById(R.id.content_tv);
        }

        @Override
        public void setData(ChargeAmountBean data) {
            super.setData(data);
            // Selected state is set from the bean on every bind, so a reused view does not keep an
            // old highlight.
            amountTv.setSelected(data.isChecked());
            amountTv.setText(data.getAmount());
        }
    }

    public void selectAmount(int position) {
        List<ChargeAmountBean> amountBeans = getAllData();
        for(ChargeAmountBean amount:amountBeans){
            amount.setChecked(false);
        }
        // The position must lie within the list; an out-of-range value throws after all flags have
        // already been cleared.
        amountBeans.get(position).setChecked(true);
        // A full refresh is used because both the old and the new selection change.
        notifyDataSetChanged();
    }
}

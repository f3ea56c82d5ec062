/*
 * Displays selectable top-up amounts with single selection. Each row shows an amount, and its
 * selected state mirrors the bean's checked flag. selectAmount moves that flag to one position and
 * redraws the whole list.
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

public class ChargeAmountAdapter extends RecyclerArrayAdapter<ChargeAmountBean> {
    private LayoutInflater inflater;

    public ChargeAmountAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ChargeAmountViewHolder(
                inflater.inflate(R.layout.item_charge_amount, parent, false));
    }

    /**
     * Clears every checked flag before setting the one at position, so at most one bean stays
     * checked. position must be a valid index into getAllData, and the flags are already cleared
     * by the time dataList.get runs. For three items with index 1 checked, selectAmount(2) leaves
     * only index 2 checked.
     */
    public void selectAmount(int position) {
        List<ChargeAmountBean> dataList = getAllData();
        for(ChargeAmountBean amountBean: dataList) {
            amountBean.setChecked(false);
        }
        ChargeAmountBean amountBean = dataList.get(position);
        amountBean.setChecked(true);
        notifyDataSetChanged();
    }
    
    private class ChargeAmountViewHolder extends BaseViewHolder<ChargeAmountBean> {
        TextView amountTv;

        public ChargeAmountViewHolder(View itemView) {
            super(itemView);
            amountTv = itemView.findViewById(R.id.name_tv);
        }

        @Override
        public void setData(ChargeAmountBean data) {
            super.setData(data);
            // Selected state is set from the flag on each bind, so the notifyDataSetChanged in
            // selectAmount is what makes a new selection visible.
            amountTv.setSelected(data.isChecked());
            amountTv.setText(data.getAmount());
        }
    }
}

/*
 * Lists cash options by name. Each row inflates item_charge_option, and its holder writes the
 * bean's name into a single TextView on every bind.
 */
package com.chaos.customer.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.module.home.bean.CashOptionBean;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

public class CashOptionAdapter extends RecyclerArrayAdapter<CashOptionBean> {
    
    private LayoutInflater inflater;
    
    public CashOptionAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the layout params of the row's
        // root and leaves attaching the row to the RecyclerView.
        return new CashOptionViewHolder(
                inflater.inflate(R.layout.item_charge_option, parent, false));
    }

    private class CashOptionViewHolder extends BaseViewHolder<CashOptionBean> {

        TextView nameTv;
        
        public CashOptionViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
        }
        
        @Override
        public void setData(CashOptionBean data) {
            super.setData(data);
            // This is called again whenever a holder is reused, so it overwrites the previous
            // row's name.
            nameTv.setText(data.getName());
        }
    }
}

/*
 * Renders a charge result as key/value rows: each bean supplies a key name and a value name, shown
 * side by side in an item_charge_result row.
 */
package com.chaos.customer.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.module.home.bean.ChargeResultBean;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

public class ChargeResultAdapter extends RecyclerArrayAdapter<ChargeResultBean> {
    
    private LayoutInflater inflater;
    
    public ChargeResultAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ChargeResultViewHolder(
                inflater.inflate(R.layout.item_charge_result, parent, false));
    }
    
    private class ChargeResultViewHolder extends BaseViewHolder<ChargeResultBean> {
        
        TextView keyTv;
        TextView valueTv;
        
        public ChargeResultViewHolder(View itemView) {
            super(itemView);
            // Both text views are looked up once per holder and rewritten on every bind, so
            // recycled rows never show stale pairs.
            keyTv = itemView.findViewById(R.id.key_tv);
            valueTv = itemView.findViewById(R.id.value_tv);
            itemView.findViewById(R.id.line_view);
        }
        
        @Override
        public void setData(ChargeResultBean data) {
            super.setData(data);
            // Key and value come straight from the bean with no formatting, so any formatting has
            // to happen before the beans reach the adapter.
            keyTv.setText(data.getKeyName());
            valueTv.setText(data.getValueName());
        }
    }
}

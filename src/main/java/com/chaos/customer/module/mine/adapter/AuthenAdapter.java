/*
 * Binds a list of key/value pairs into RecyclerView rows, one inflated row layout per item. Each
 * holder's setData writes the bean's key and value text. It recolors the value only when the bean
 * carries a nonzero color resource.
 */
package com.chaos.customer.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chaos.customer.module.mine.bean.AuthenAdapterBean;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

public class AuthenAdapter extends RecyclerArrayAdapter<AuthenAdapterBean> {
    private LayoutInflater inflater;
    /**
     * Kept so the row holders can resolve color resources while binding.
     */
    private Context context;


    public AuthenAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new AuthenViewHolder(inflater.inflate(2131493112, parent, false));
    }

    private class AuthenViewHolder extends BaseViewHolder<AuthenAdapterBean> {

        TextView keyView;
        TextView valueView;

        public AuthenViewHolder(View itemView) {
            super(itemView);
            keyView = itemView.findViewById(2131296894);
            valueView = itemView.findViewById(2131297702);
        }

        @Override
        public void setData(AuthenAdapterBean bean) {
            super.setData(bean);
            keyView.setText(bean.getKey());
            valueView.setText(bean.getValue());
            // A zero color resource means none was given, so the value view keeps the color it
            // currently has.
            if (ValidateUtils.isNonZero(bean.getValueDefaultColor())) {
                valueView.setTextColor(context.getResources().getColor(bean.getValueDefaultColor()));
            }
        }
    }


}

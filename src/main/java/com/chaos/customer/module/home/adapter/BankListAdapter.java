/*
 * Shows a list of banks as logo images. Each row inflates item_bank, and its holder loads the
 * bean's channel image URL into an ImageView, passing a placeholder drawable to the loader.
 */
package com.chaos.customer.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chaos.customer.R;
import com.chaos.customer.module.home.bean.BankBean;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

public class BankListAdapter extends RecyclerArrayAdapter<BankBean> {
    
    private LayoutInflater inflater;
    
    public BankListAdapter(Context context) {
        super(context);
        // The inflater is built once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BankViewHolder(
                inflater.inflate(R.layout.item_bank, parent, false));
    }

    private class BankViewHolder extends BaseViewHolder<BankBean> {
        
        ImageView logoIv;
        
        public BankViewHolder(View itemView) {
            super(itemView);
            logoIv = itemView.findViewById(R.id.logo_iv);
        }
        
        @Override
        public void setData(BankBean data) {
            super.setData(data);
            // This runs on every bind, so a recycled row gets the new bank's image rather than the
            // previous one; the placeholder resource is given to the loader as its default image.
            ImageLoader.INSTANCE.loadImageWithListener(
                    logoIv, data.getChannelImage(), R.drawable.default_image_placeholder);
        }
    }
}

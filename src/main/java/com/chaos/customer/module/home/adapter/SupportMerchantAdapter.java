/*
 * Lists merchants, each row showing a logo and a name. onCreateItemViewHolder inflates
 * item_support_merchant, and setData fills the row from a SupportMerchantBean, loading the logo
 * and setting the name text.
 */
package com.chaos.customer.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.module.home.bean.SupportMerchantBean;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

/**
 * Description <支持商户适配器><br>
 */

public class SupportMerchantAdapter extends RecyclerArrayAdapter<SupportMerchantBean> {
    private LayoutInflater inflater;
    public SupportMerchantAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new SupportMerchantViewHolder(inflater.inflate(R.layout.item_support_merchant, parent, false));
    }

    private class SupportMerchantViewHolder extends BaseViewHolder<SupportMerchantBean> {

        ImageView logoIv;
        TextView nameTv;

        public SupportMerchantViewHolder(View view) {
            super(view);
            // Views are looked up once per holder and reused for every item the row is later bound
            // to.
            logoIv = view.findViewById(R.id.logo_iv);
            nameTv = view.findViewById(R.id.name_tv);
        }

        @Override
        public void setData(SupportMerchantBean data) {
            super.setData(data);
            // The logo comes from the bean's logo value, and the default icon is passed to the
            // loader as its drawable argument. The load runs on every bind, so a reused row is
            // given the new merchant's logo.
            ImageLoader.INSTANCE.loadImageWithDrawable(logoIv, data.getMerchantLogo(), R.mipmap.ic_default);
            nameTv.setText(data.getMerchantName());
        }
    }
}

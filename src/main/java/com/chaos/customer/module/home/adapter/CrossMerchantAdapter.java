/*
 * Shows cross-merchant entries as logo thumbnails. Each row inflates item_cross_merchant_item and
 * loads a thumbnail URL, built from the bean's logo, into its ImageView, with a placeholder
 * drawable as the fallback.
 */
package com.chaos.customer.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.chaos.customer.R;
import com.chaos.customer.module.found.bean.FoundMerchantCrossBean;
import com.chaos.customer.utils.ImageUrlHelper;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

public class CrossMerchantAdapter extends RecyclerArrayAdapter<FoundMerchantCrossBean> {
    
    /**
     * Rows keep their image view in the holder's logoIv; this field is set only through
     * CrossMerchantAdapter_ViewBinding.
     */
    @BindView(R.id.content_iv)
    ImageView contentIv;
    
    private LayoutInflater inflater;
    
    public CrossMerchantAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new CrossMerchantViewHolder(
                inflater.inflate(R.layout.item_cross_merchant_item, parent, false));
    }
    
    private class CrossMerchantViewHolder extends BaseViewHolder<FoundMerchantCrossBean> {

        ImageView logoIv;

        public CrossMerchantViewHolder(View itemView) {
            super(itemView);
            logoIv = itemView.findViewById(R.id.content_iv);
        }

        @Override
        public void setData(FoundMerchantCrossBean data) {
            super.setData(data);
            // buildThumbnailUrl receives the logo and 7. The result is loaded on every bind, so
            // recycled rows show the current merchant's logo.
            ImageLoader.INSTANCE.loadImageWithFallback(
                    this.logoIv, ImageUrlHelper.buildThumbnailUrl(data.getLogo(), 7),
                    R.drawable.default_image_placeholder_t);
        }
    }
}

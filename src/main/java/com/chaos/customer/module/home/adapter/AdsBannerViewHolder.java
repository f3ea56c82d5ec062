/*
 * Shows one advertisement image in a slot and opens the ad's jump link when it is tapped. a(View)
 * looks up the image view that a(GeneralAdsBean) later fills and wires for clicks, so the lookup
 * has to run before any ad is bound.
 */
package com.chaos.customer.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.f.b_2;
import com.chaos.customer.R;
import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.module.home.bean.GeneralAdsBean;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.ImageUrlHelper;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;

/**
 * Description <Banner轮播广告适配器><br>
 */

public class AdsBannerViewHolder extends b_2<GeneralAdsBean> {

    ImageView imageView;

    Context context;
    public AdsBannerViewHolder(View view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    protected void a(View itemView) {
        imageView = (ImageView) itemView.findViewById(R.id.iv_banner);
    }

    @Override
    public void a(final GeneralAdsBean data) {
        // The ad URL is turned into a thumbnail URL with argument 3 and loaded through the
        // rounded-image call, with the banner placeholder drawable passed along.
        ImageLoader.INSTANCE.loadRoundImageWithDrawable(imageView, ImageUrlHelper.buildThumbnailUrl(data.getAdvertisementUrl(), 3), R.drawable.ic_banner_placeholder, 0);
        imageView.setOnClickListener(v -> {
            // An empty jump link makes the tap do nothing: no analytics event is sent and no
            // screen is opened.
            if (ValidateUtils.isNotEmpty(data.getJumpLink())) {
                AnalyticsUtils.onEvent(context,"实名Banner_点击",data.getJumpLink());
                RouterActivity.open(context, data.getJumpLink(), context.getString(R.string.real_name_ads));
            }
        });
    }
}

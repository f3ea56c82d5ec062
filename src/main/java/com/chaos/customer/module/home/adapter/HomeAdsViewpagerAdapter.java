/*
 * Supplies a ViewPager with one banner page per ad in a replaceable list, loading each ad image
 * with rounded corners and, on tap, logging an analytics event and opening the ad's jump link.
 * Pages are built on demand in instantiateItem and detached in destroyItem, and the page view
 * itself is the key object the pager tracks between those calls.
 */
package com.chaos.customer.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.module.home.bean.GeneralAdsBean;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.ImageUrlHelper;
import com.chaos.customer.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeAdsViewpagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    /**
     * Starts as an empty list so getCount returns 0 before setAds is called; setAds keeps the
     * caller's list reference rather than copying it.
     */
    private List<GeneralAdsBean> ads = new ArrayList<>();
    Context context;



    public HomeAdsViewpagerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setAds(List<GeneralAdsBean> ads) {
        this.ads = ads;
        // Makes the pager query getCount again and rebuild its pages for the new list.
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = inflater.inflate(2131493142, container, false);
        ImageView bannerImage = view.findViewById(2131296590);
        final GeneralAdsBean bean = ads.get(position);

        // URLs ending in ".gif" are loaded unchanged; all others go through the thumbnail URL
        // builder and get a placeholder drawable. Both paths use a corner radius of 10.
        if (bean.getAdvertisementUrl().endsWith(".gif")) {
            ImageLoader.INSTANCE.loadRoundImage(bannerImage,bean.getAdvertisementUrl(), 10);
        } else {
            ImageLoader.INSTANCE.loadRoundImageWithDrawable(bannerImage, ImageUrlHelper.buildThumbnailUrl(bean.getAdvertisementUrl(), 3), 2131623944, 10);
        }

        // The page has to be attached to the container before it is returned, because destroyItem
        // later removes this same view.
        container.addView(view, 0);
        // The lambda captures this page's final bean, so each page logs and opens its own jump
        // link.
        bannerImage.setOnClickListener(onClickListener -> {
            AnalyticsUtils.onEvent(context, "首页Banner_点击", bean.getJumpLink());
            RouterActivity.open(context, bean.getJumpLink(), context.getString(2131756143));
        });
        return view;
    }
}

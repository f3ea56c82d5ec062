/*
 * Binds a list of MerchantBean items to a RecyclerView and picks one of two row layouts for each
 * item. Items that carry a FoundMerchantCrossBean get the recommend card (RecommendHolder), and
 * all others get the store row (CouponHolder) with header, rating, categories, distance and
 * coupons. getViewType decides the type and onCreateItemViewHolder maps it to a holder, so both
 * must agree on the value 1. Both holders share the adapter's context, and CouponHolder also reads
 * displayMode, which changes how distance is worked out and whether the coupon section appears. In
 * both holders, a cached user location is required before any distance is shown.
 */
package com.chaos.customer.module.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.found.adapter.MerchantCouponAdapter;
import com.chaos.customer.module.found.bean.FoundMerchantCrossBean;
import com.chaos.customer.module.found.ui.MerchantDetail3Activity;
import com.chaos.customer.module.home.bean.LocationBean;
import com.chaos.customer.module.home.bean.MerchantBean;
import com.chaos.customer.module.home.bean.TagColorBean;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.ColorUtils;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.DistanceFormatter;
import com.chaos.customer.utils.DrawableUtils;
import com.chaos.customer.utils.LocationUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

import java.util.List;

public class MerchantAdapter extends RecyclerArrayAdapter<MerchantBean> {

    Context context;
    /**
     * Defaults to 49 when the one-argument constructor is used; in CouponHolder, 49 and any
     * unlisted mode take the default distance branch.
     */
    int displayMode = 49;
    private LayoutInflater inflater;

    /**
     * This constructor keeps mode 49 and turns on stable ids. The two-argument constructor below
     * sets the mode but does not call setHasStableIds.
     */
    public MerchantAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        setHasStableIds(true);
    }

    public MerchantAdapter(Context context, int mode) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.displayMode = mode;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 falls to the store row, so the 0 returned by getViewType and any
        // other value both build a CouponHolder.
        if (viewType != 1) {
            return new CouponHolder(inflater.inflate(R.layout.item_merchant, parent, false));
        } else {
            return new RecommendHolder(inflater.inflate(R.layout.item_recommend_merchant, parent, false));
        }
    }

    @Override
    public int getViewType(int position) {
        // Returns 1 when the item at this adapter position has a cross bean that passes isNotNull,
        // and 0 otherwise.
        return (ValidateUtils.isNotNull(getAllData().get(position).getCrossBeans())) ? 1 : 0;
    }

    /**
     * Recommend card: every visible field comes from the item's FoundMerchantCrossBean, not from
     * the MerchantBean's own fields.
     */
    private class RecommendHolder extends BaseViewHolder<MerchantBean> {
        TextView storeName, distance, promotion, tagText;
        ImageView logo;
        ConstraintLayout card;

        public RecommendHolder(View item) {
            super(item);
            this.storeName = (TextView) item.findViewById(R.id.store_name);
            this.logo = (ImageView) item.findViewById(R.id.logo);
            this.distance = (TextView) item.findViewById(R.id.distance);
            this.promotion = (TextView) item.findViewById(R.id.promotion);
            this.card = (ConstraintLayout) item.findViewById(R.id.card);
            this.tagText = (TextView) item.findViewById(R.id.tag_text);
        }

        @Override
        public void setData(MerchantBean merchant) {
            super.setData(merchant);
            // The card background changes every six items, cycling through four styles
            int index = (getDataPosition() + 1) / 6;
            // Worked through: positions 0 to 4 give (p+1)/6 = 0, so merchant_mode_2. Positions 5
            // to 10 give 1 (mode_3), 11 to 16 give 2 (mode_4), and 17 to 22 give 3 (mode_1).
            // Position 23 gives 4, and 4 % 4 = 0 starts the cycle again, so the first block holds
            // only five items because of the +1.
            switch (index % 4) {
                case 3:
                    this.card.setBackgroundResource(R.drawable.merchant_mode_1);
                    break;
                case 2:
                    this.card.setBackgroundResource(R.drawable.merchant_mode_4);
                    break;
                case 1:
                    this.card.setBackgroundResource(R.drawable.merchant_mode_3);
                    break;
                case 0:
                    this.card.setBackgroundResource(R.drawable.merchant_mode_2);
                    break;
            }
            // Read without a null check; this holder is only created for type 1, where getViewType
            // found a non-null cross bean.
            FoundMerchantCrossBean recommend = merchant.getCrossBeans();
            storeName.setText(recommend.getStoreName());
            if (ValidateUtils.isNotEmpty(recommend.getPromotionInfo())) {
                promotion.setVisibility(View.VISIBLE);
                promotion.setText(recommend.getPromotionInfo());
            } else {
                promotion.setVisibility(View.GONE);
            }

            logo.setVisibility(View.GONE);
            // gray_f9 is the colour passed to the loader while the logo loads. An empty logo URL
            // hides the view so a recycled row does not keep another store's image.
            if (ValidateUtils.isNotEmpty(recommend.getLogo())) {
                logo.setVisibility(View.VISIBLE);
                ImageLoader.INSTANCE.loadImageWithListener(logo, recommend.getLogo(), R.color.gray_f9);
            } else {
                logo.setVisibility(View.GONE);
            }

            // Both conditions must hold: a cached location and a non-empty distance string.
            // Otherwise the view is set to GONE, so a recycled card does not show the previous
            // item's distance.
            if (LocationUtils.hasCachedLocation(context)
                    && ValidateUtils.isNotEmpty(recommend.getDistance())) {
                distance.setVisibility(View.VISIBLE);
                String newDistance = DistanceFormatter.formatDistance(recommend.getDistance());
                distance.setText(newDistance);
            } else {
                distance.setVisibility(View.GONE);
            }

            // Becomes the sourceType extra for the detail screen: "StoreListRecommend" when a
            // location is cached, otherwise "StoreListNew".
            String merchantType = "StoreListNew";
            if (LocationUtils.hasCachedLocation(context)) {
                merchantType = "StoreListRecommend";
            }

            // The tag badge needs both a logo URL and at least one self-defined tag, and only the
            // first tag in the list is shown.
            if (ValidateUtils.isNotEmpty(recommend.getLogo())
                    && ValidateUtils.isListNotEmpty(recommend.getSelfDefineTags())) {
                TagColorBean tag = recommend.getSelfDefineTags().get(0);
                // Pick the tag text for the current app language
                String tagContent;
                int language = UserPrefs.getUserLanguage();
                // Language 1 reads the "zh-CN" entry, 3 reads "cb", and any other value reads
                // "en-US". If no text comes back, the badge is hidden further down.
                if (language == 1) {
                    tagContent = tag.getContent().get("zh-CN");
                } else if (language == 3) {
                    tagContent = tag.getContent().get("cb");
                } else {
                    tagContent = tag.getContent().get("en-US");
                }
                GradientDrawable bgGradient;
                // Draws a left-to-right gradient from colorFrom to colorTo after normalizeColor.
                // If building it throws IllegalArgumentException, it falls back to an opaque black
                // to fully transparent gradient.
                try {
                    DrawableUtils.GradientBuilder bgGradientBuilder = DrawableUtils.newGradientBuilder();
                    bgGradientBuilder.setGradientColorsHex(GradientDrawable.Orientation.LEFT_RIGHT, ColorUtils.normalizeColor(tag.getColorFrom(), false),
                                    ColorUtils.normalizeColor(tag.getColorTo(), true));
                    bgGradient = bgGradientBuilder.build();
                } catch (IllegalArgumentException e) {
                    DrawableUtils.GradientBuilder bgGradientBuilder = DrawableUtils.newGradientBuilder();
                    bgGradientBuilder.setGradientColorsHex(GradientDrawable.Orientation.LEFT_RIGHT, "#ff000000",
                            "#00000000");
                    bgGradient = bgGradientBuilder.build();
                }
                this.tagText.setBackground(bgGradient);
                // Color.parseColor throws on a string it cannot read. Any exception here falls
                // back to white text.
                try {
                    this.tagText.setTextColor(Color.parseColor(tag.getFontColor()));
                } catch (Exception e) {
                    this.tagText.setTextColor(Color.parseColor("#FFFFFF"));
                }
                this.tagText.setText(tagContent);
                // Visibility is decided after the text is set, so an empty translation gives a
                // hidden badge rather than an empty coloured pill.
                if (ValidateUtils.isNotEmpty(tagContent)) {
                    this.tagText.setVisibility(View.VISIBLE);
                } else {
                    this.tagText.setVisibility(View.GONE);
                }
            } else {
                this.tagText.setVisibility(View.GONE);
            }

            // The click lambda can only capture an effectively final local, and merchantType is
            // reassigned above, hence this copy.
            String finalMerchantType = merchantType;
            // Logs an analytics event, then opens MerchantDetail3Activity with storeNo, a fixed
            // cityCode string, sortCode, the sourceType chosen above and arithmeticCode. The
            // listener is set again on every bind, so it always refers to the current item.
            card.setOnClickListener(v -> {
                AnalyticsUtils.onEvent(context, "门店详情页_进入", "发现页列表");
                Bundle bundle1 = new Bundle();
                bundle1.putString("storeNo", recommend.getStoreNo());
                bundle1.putString("cityCode", "855120000");
                bundle1.putString("sortCode", recommend.getSortCode());
                bundle1.putString("sourceType", finalMerchantType);
                bundle1.putString("arithmeticCode", recommend.getArithmeticCode());
                MerchantDetail3Activity.start(context, bundle1);
            });
        }
    }

    /**
     * Store row: header with name and category, an optional store picture, a new-store badge,
     * rating, comment count, distance and a coupon section whose contents depend on displayMode.
     */
    private class CouponHolder extends BaseViewHolder<MerchantBean> {
        TextView storeName, category, distance, couponCount, promotion, commentCount;
        ImageView image, newStoreBadge;
        ConstraintLayout headerLayout, couponSection;
        RecyclerView couponList;
        MerchantCouponAdapter couponAdapter;
        RatingBar ratingBar;

        public CouponHolder(View item) {
            super(item);
            this.promotion = item.findViewById(R.id.promotion);
            this.headerLayout = item.findViewById(R.id.header_layout);
            this.couponSection = item.findViewById(R.id.coupon_section);
            this.image = (ImageView) item.findViewById(R.id.logo);

            this.storeName = (TextView) this.headerLayout.findViewById(R.id.store_name);
            this.category = this.headerLayout.findViewById(R.id.category);
            this.distance = this.headerLayout.findViewById(R.id.distance);
            this.couponList = this.couponSection.findViewById(R.id.coupon_list);

            // Setup Coupon Adapter
            this.couponAdapter = new MerchantCouponAdapter(context);
            this.couponAdapter.setOnItemClickListener(null);
            // Each holder owns its own MerchantCouponAdapter and horizontal list, which setData
            // clears and refills for each bound item.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            this.couponList.setLayoutManager(layoutManager);
            this.couponList.setAdapter(this.couponAdapter);

            // A click on a coupon acts as a click on the whole item
            this.couponAdapter.setOnItemClickListener(position -> itemView.callOnClick());

            this.newStoreBadge = item.findViewById(R.id.new_store);
            this.couponCount = couponSection.findViewById(R.id.coupon_count);
            this.ratingBar = item.findViewById(R.id.rating_bar);
            this.commentCount = item.findViewById(R.id.comment_count);
        }

        @Override
        public void setData(MerchantBean merchant) {
            super.setData(merchant);
            this.storeName.setText(merchant.getStoreName());
            // The new-store badge's margins depend on whether a store picture is shown: top 15dp
            // and right 20dp with a picture, top 0 and right 20dp without. Only the first picture
            // in the list is loaded.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) newStoreBadge.getLayoutParams();
            if (ValidateUtils.isListNotEmpty(merchant.getStorePic())) {
                this.image.setVisibility(View.VISIBLE);
                lp.setMargins(0, DensityUtils.dpToPx(context, 15f), DensityUtils.dpToPx(context, 20f), 0);
                ImageLoader.INSTANCE.loadImageWithListener(this.image, (merchant.getStorePic().get(0)), R.color.gray_f9);
            } else {
                lp.setMargins(0, 0, DensityUtils.dpToPx(context, 20f), 0);
                this.image.setVisibility(View.GONE);
            }
            // The changed params are set back on the view so the new margins are applied to the
            // layout.
            newStoreBadge.setLayoutParams(lp);
            if (merchant.isNewStore()) {
                newStoreBadge.setVisibility(View.VISIBLE);
            } else {
                newStoreBadge.setVisibility(View.GONE);
            }
            // The count is formatted into R.string.comment_count. When it is hidden, the text is
            // also cleared.
            if (ValidateUtils.isNotEmpty(merchant.getCommentNum())) {
                this.commentCount.setVisibility(View.VISIBLE);
                this.commentCount.setText(context.getString(R.string.comment_count, merchant.getCommentNum()));
            } else {
                this.commentCount.setVisibility(View.GONE);
                this.commentCount.setText("");
            }
            if (ValidateUtils.isNotEmpty(merchant.getRatingScore())) {
                this.ratingBar.setVisibility(View.VISIBLE);
                // Round the score up to the nearest half star
                float rating = Float.parseFloat(merchant.getRatingScore());
                double newRating = Math.ceil(rating / 0.5) * 0.5;
                this.ratingBar.setRating((float) newRating);
            } else {
                this.ratingBar.setVisibility(View.GONE);
            }
            List<String> categories = merchant.getCategoryName();
            // Each category is prefixed with "/" and substring(1) then drops the first one. For
            // example, ["Cafe", "Bakery"] builds "/Cafe/Bakery" and shows "Cafe/Bakery". When the
            // list fails isListNotEmpty, the builder stays empty and the category view is hidden.
            StringBuilder categoryName = new StringBuilder();
            if (ValidateUtils.isListNotEmpty(categories)) {
                for (String cate : categories) {
                    categoryName.append("/").append(cate);
                }
            }
            if (ValidateUtils.isNotEmpty(categoryName.toString())) {
                this.category.setVisibility(View.VISIBLE);
                this.category.setText(categoryName.substring(1));
            } else {
                this.category.setVisibility(View.GONE);
            }

            // Stays "" when the chosen branch finds no distance, which hides the distance view
            // below.
            String distanceValue = "";
            switch (displayMode) {
                case 33:
                    // Mode 33 formats the server-supplied distance and wraps it in
                    // R.string.distance_label.
                    if (ValidateUtils.isNotEmpty(merchant.getDistance())) {
                        String newDistance = DistanceFormatter.formatDistance(merchant.getDistance());
                        distanceValue = context.getString(R.string.distance_label, newDistance);
                    }
                    break;
                case 65:
                    // Distance computed from the cached user location to the store
                    if (LocationUtils.hasCachedLocation(context)) {
                        LocationBean location = UserPrefs.getUserLocation();
                        distanceValue = DistanceFormatter.formatDistance("" + LocationUtils.calculateDistance(
                                Double.parseDouble(location.getLatitude()),
                                Double.parseDouble(location.getLongitude()),
                                Double.valueOf(merchant.getStoreLatitude()),
                                Double.valueOf(merchant.getStoreLongitude())));
                    }
                    break;
                case 49:
                default:
                    // Mode 49 and any mode not listed, 81 included, show the server distance
                    // formatted with no label.
                    if (ValidateUtils.isNotEmpty(merchant.getDistance())) {
                        distanceValue = DistanceFormatter.formatDistance(merchant.getDistance());
                    }
                    break;
            }

            // A non-empty value is still hidden unless a location is cached, so mode 33 and the
            // default mode also need a cached location.
            if (ValidateUtils.isNotEmpty(distanceValue)
                    && LocationUtils.hasCachedLocation(context)) {
                this.distance.setText(distanceValue);
                this.distance.setVisibility(View.VISIBLE);
            } else {
                this.distance.setVisibility(View.GONE);
            }

            // Modes 65 and 81 hide the coupon section and skip all the coupon and promotion
            // binding below; every other mode shows the section.
            boolean hideCouponSection = displayMode == 65 || displayMode == 81;
            if (hideCouponSection) {
                this.couponSection.setVisibility(View.GONE);
            } else {
                this.couponSection.setVisibility(View.VISIBLE);
                // The count appears only when getCanUseCoupon is non-null and above zero.
                if (ValidateUtils.isNotNull(merchant.getCanUseCoupon()) && merchant.getCanUseCoupon() > 0) {
                    couponCount.setVisibility(View.VISIBLE);
                    // For any count other than 1, the formatted string has "coupon" replaced by
                    // "coupons". For example, 3 puts "3" into merchant_activity_coupon_count and
                    // then pluralises the word.
                    if (merchant.getCanUseCoupon() != 1) {
                        couponCount.setText(context.getString(R.string.merchant_activity_coupon_count, merchant.getCanUseCoupon() + "").replace("coupon", "coupons"));
                    } else {
                        couponCount.setText(context.getString(R.string.merchant_activity_coupon_count, 1 + ""));
                    }
                } else {
                    couponCount.setVisibility(View.GONE);
                }
                // The pay type is upper-cased before comparing, so "pay" and "Pay" also match
                // "PAY". Any other type hides the coupon list.
                if (!"PAY".equals(merchant.getPayMerchantType().toUpperCase())) {
                    this.couponList.setVisibility(View.GONE);
                } else {
                    List<MerchantBean.CouponInfoListBean> couponInfoBeans = merchant.getCouponInfoList();
                    if (ValidateUtils.isListNotEmpty(couponInfoBeans)) {
                        this.couponList.setVisibility(View.VISIBLE);
                        // Clearing first stops a recycled holder from keeping the previous store's
                        // coupons.
                        couponAdapter.clear();
                        // Show at most three coupons
                        List<MerchantBean.CouponInfoListBean> toAdd = couponInfoBeans;
                        // For example, five coupons give subList(0, 3), so indices 0 to 2 are
                        // shown; three or fewer are added as they are.
                        if (couponInfoBeans.size() > 3) {
                            toAdd = couponInfoBeans.subList(0, 3);
                        }
                        this.couponAdapter.addAll(toAdd);
                    } else {
                        this.couponList.setVisibility(View.GONE);
                    }
                }
                if (ValidateUtils.isNotEmpty(merchant.getPromotionInfo())) {
                    this.promotion.setText(merchant.getPromotionInfo());
                    this.promotion.setVisibility(View.VISIBLE);
                } else {
                    this.promotion.setVisibility(View.GONE);
                }
            }
        }
    }
}

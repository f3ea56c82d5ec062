/*
 * Shows membership cards with a background image, merchant logo and name, and opens
 * VipCardDetailActivity with a shared-element transition when a card is tapped. Each bind also
 * loads the background again as a bitmap, takes its dominant colour and paints the card's shadow
 * with it. The same colour is put into the extras handed to the detail screen. The holder keeps
 * its latest bitmap request so that the next bind can clear it before starting a new one.
 */
package com.chaos.customer.module.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chaos.customer.R;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.module.home.bean.VipCardBean;
import com.chaos.customer.module.home.ui.VipCardDetailActivity;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.ShadowView;
import com.chaos.customer.widget.ImageColorUtils;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

/**
 * Description <VIP会员卡<br>
 */

public class VipCardAdapter extends RecyclerArrayAdapter<VipCardBean> {
    /**
     * Used to build the detail intent, to start the activity and as the Activity for the
     * transition, so it has to be an Activity.
     */
    Context context;
    private LayoutInflater inflater;

    public VipCardAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new VipCardViewHolder(inflater.inflate(R.layout.item_vip_card, parent, false));
    }

    @Override
    public long getItemId(int i) {
        // Item id is the hashCode of the merchant number, so equal merchant numbers give equal
        // ids; a null merchant number throws here.
        return getAllData().get(i).getMerchantNo().hashCode();
    }

    private class VipCardViewHolder extends BaseViewHolder<VipCardBean> {

        ImageView backgroundIv;
        ImageView logoIv;
        TextView nameTv;
        TextView typeTv;
        ConstraintLayout cardLayout;
        ImageView tempImageView;
        ShadowView shadowView;
        /**
         * Starts at the fallback colour that is also used when the bitmap fails to load; it
         * changes on each bind and is read when the card is tapped.
         */
        int shadowColor = Color.parseColor("#80e4e5ea");
        /**
         * The latest bitmap request of this holder. Clearing it on rebind stops a late result for
         * an older card from repainting the shadow of the card now shown.
         */
        SimpleTarget<Bitmap> shadowTarget;

        public VipCardViewHolder(View view) {
            super(view);
            backgroundIv = view.findViewById(R.id.background_iv);
            logoIv = view.findViewById(R.id.merchant_logo_iv);
            nameTv = view.findViewById(R.id.merchant_name_tv);
            typeTv = view.findViewById(R.id.type_tv);
            shadowView = view.findViewById(R.id.shadow_view);
            // An image view that is never added to the layout; it only hands the loaded bitmap to
            // ImageColorUtils.
            tempImageView = new ImageView(context);
            cardLayout = (ConstraintLayout) view.findViewById(R.id.card_layout);
        }

        @Override
        public void setData(final VipCardBean data) {
            super.setData(data);
            nameTv.setText(data.getMerchantName());
            ImageLoader.INSTANCE.loadRoundImageWithDrawable(backgroundIv, data.getBackgroundImg(), R.drawable.bg_vip,5);
            ImageLoader.INSTANCE.loadImageWithDrawable(logoIv, data.getMerchantLogo(), R.mipmap.ic_default);

            cardLayout.setOnClickListener(v -> {
                Intent intent = new Intent(context, VipCardDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cardNo", data.getCardNo());
                bundle.putString("cardBg", data.getBackgroundImg());
                bundle.putString("logo", data.getMerchantLogo());
                bundle.putString("merchantName", data.getMerchantName());
                // shadowColor is read at tap time, so a tap before the bitmap arrives sends the
                // previous or fallback colour.
                bundle.putInt("shadowColor", shadowColor);
                intent.putExtra("bundle", bundle);
                // Each pair links a view to a transition name; the detail screen has to use the
                // same names for the shared elements to be matched.
                Pair<View, String> pair1 = new Pair<>(backgroundIv, "cardBg");
                Pair<View, String> pair2 = new Pair<>(logoIv, "logo");
                Pair<View, String> pair3 = new Pair<>(typeTv, "cardType");
                Pair<View, String> pair4 = new Pair<>(nameTv, "merchantName");
                Pair<View, String> pair5 = new Pair<>(shadowView, "shadowGapV");
                // The cast throws at tap time if the adapter was built with a Context that is not
                // an Activity.
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat
                        .makeSceneTransitionAnimation((Activity) context,pair1,pair2,pair3,pair4,pair5);
                context.startActivity(intent, optionsCompat.toBundle());
            });
            if (shadowTarget != null) {
                Glide.with(MainApplication.getAppContext()).clear(shadowTarget);
            }
            // Glide is given the application context, so this request is not tied to the lifecycle
            // of the current screen.
            RequestBuilder<Bitmap> glideBuilder = Glide.with(MainApplication.getAppContext()).asBitmap();
            glideBuilder.load(data.getBackgroundImg());
            shadowTarget = glideBuilder.into(new SimpleTarget<Bitmap>() {

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    shadowColor = Color.parseColor("#80e4e5ea");
                    shadowView.setShadowColor(shadowColor);
                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The bitmap is put into the hidden image view so that the colour helper can
                    // read it from there.
                    tempImageView.setImageBitmap(resource);
                    shadowColor = ImageColorUtils.getDominantColor(tempImageView);
                    shadowView.setShadowColor(shadowColor);
                }
            });
        }
    }
}

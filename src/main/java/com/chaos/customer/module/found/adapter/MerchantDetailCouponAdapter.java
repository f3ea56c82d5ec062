/*
 * Renders a merchant's coupons as list rows that share one visual style. Each row has a receive
 * button, and a tap on it passes that row's coupon to the listener registered through
 * setClickListener. The constructor builds two rounded backgrounds once, and every holder reuses
 * them, choosing one by the coupon's received flag. setData works in a fixed order: it maps the
 * currency code, sets the style and the button, picks the validity text by effective type, and
 * then fills the amount and title by coupon type. Types 13, 14 and 15 each write a different set
 * of views, and any other type writes none of them.
 */
package com.chaos.customer.module.found.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.customer.R;
import com.chaos.customer.module.found.bean.MerchantDetailBean;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.CurrencyFormatter;
import com.chaos.customer.utils.DrawableUtils;
import com.chaos.customer.utils.DrawableUtils.GradientBuilder;
import com.chaos.customer.utils.HighlightUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.CouponView;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

/**
 * Rows come from item_coupon_list, and all of them use the single CouponViewHolder.
 */
public class MerchantDetailCouponAdapter extends RecyclerArrayAdapter<MerchantDetailBean.CouponListBean> {
    Context context;
    private LayoutInflater inflater;
    /**
     * Built once in the constructor and shared by every row. activeBackground marks a received
     * coupon and inactiveBackground one not yet received.
     */
    private Drawable activeBackground, inactiveBackground;
    /**
     * Null until setClickListener is called. Taps made while it is null do nothing.
     */
    private CouponClickListener clickListener;
    private int couponMaxLines = 49;
    public MerchantDetailCouponAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);


        // setCornerRadiusDp receives this.context, so the context has to be assigned above before
        // either background is built.
        GradientBuilder activeBuilder = DrawableUtils.newGradientBuilder();
        activeBuilder.setCornerRadiusDp(this.context, 20.0F);
        activeBuilder.setColor("#F94482");
        activeBackground = activeBuilder.build();


        GradientBuilder inactiveBuilder = DrawableUtils.newGradientBuilder();
        inactiveBuilder.setCornerRadiusDp(this.context, 20.0F);
        inactiveBuilder.setColor("#E4E5EA");
        inactiveBackground = inactiveBuilder.build();
    }


    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new CouponViewHolder(inflater.inflate(R.layout.item_coupon_list, parent, false));
    }

    /**
     * Looks up every child view once in the constructor so that setData only assigns values.
     */
    public class CouponViewHolder extends BaseViewHolder<MerchantDetailBean.CouponListBean> {
        CouponView couponShadow, coupon;
        TextView currencyLabel;
        TextView titleText, amountText, tagText, dateText, receiveButton,
                amountSymbolText, expiryText;
        ImageView iconImage;
        ConstraintLayout container;
        public CouponViewHolder(View itemView) {
            super(itemView);
            couponShadow=itemView.findViewById(R.id.couponRectangleShadow);
            currencyLabel=itemView.findViewById(R.id.currency_label);
            titleText = itemView.findViewById(R.id.title_text);
            dateText = itemView.findViewById(R.id.date_text);
            receiveButton = itemView.findViewById(R.id.receive_button);
            coupon=itemView.findViewById(R.id.coupon) ;
            amountText=itemView.findViewById(R.id.tv_amountText) ;
            tagText=itemView.findViewById(R.id.circleText) ;
            iconImage = itemView.findViewById(R.id.iv_ladyBg);
            amountSymbolText = itemView.findViewById(R.id.tv_amountSymbol);
            expiryText = itemView.findViewById(R.id.tv_expiry);
            container = itemView.findViewById(R.id.actionContainer);
        }

        @Override
        public void setData(MerchantDetailBean.CouponListBean data) {
            super.setData(data);
            // unknown currency codes are shown as they are
            String currency = data.getCurrency();
            // A switch on a String throws NullPointerException when getCurrency() returns null, so
            // that value must be non-null. For example, "11" becomes "USD" and "12" becomes
            // "USD/KHR".
            switch (data.getCurrency()) {
                case "10": currency = "KHR";break;
                case "11": currency = "USD";break;
                case "12": currency = "USD/KHR";break;
            }


            int cornerRadius = couponMaxLines;

            // Every row caps the title at two lines, whatever its coupon type.
            titleText.setMaxLines(2);

            // The style is fixed to the merchant branch, which hides the action container and
            // shows the coupon view and its shadow.
            applyCouponStyle("merchantCouponType");
            tagText.setVisibility(View.GONE);


            // The lambda captures this bind's data and reads clickListener at tap time. A listener
            // set after the rows were bound still receives the taps.
            receiveButton.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onCouponClick(data);
                }
            });
            // Visibility, text and background are all set again on every bind, so a reused row
            // never keeps another coupon's button state.
            receiveButton.setVisibility(View.VISIBLE);
            if(data.isIsReceive()){
                receiveButton.setText(context.getString(R.string.found_6_0_2_coupon_received2));
                receiveButton.setBackground(activeBackground);
            }else{
                receiveButton.setBackground(inactiveBackground);
                receiveButton.setText(context.getString(R.string.found_6_0_2_coupon_receive));
            }


            // The date view is made visible first so that a row hidden by an earlier bind shows it
            // again when its type needs it.
            dateText.setVisibility(View.VISIBLE);
            // Type 10 shows "begin - end". Type 11 fills the fixed-term strings, using the begin
            // term alone when getFixedTerm() is empty. Any other type hides the line.
            if (data.getEffectiveType() == 10) {
                dateText.setText(data.getBeginDate() + " - " + data.getEndDate());
            } else if(data.getEffectiveType() == 11){
                if(TextUtils.isEmpty(data.getFixedTerm())){
                    dateText.setText(context.getString(R.string.couponDraw_dateText,data.getFixedBeginTerm()));
                }else {
                    dateText.setText(context.getString(R.string.couponDraw_dateText2,data.getFixedBeginTerm(),data.getFixedTerm()));
                }
            } else {
                dateText.setVisibility(View.GONE);
            }
            // The coupon type picks which views receive the amount and title. 13 is a percentage,
            // 14 is an amount with a threshold, and 15 is an amount with an icon and expiry.
            switch (Integer.valueOf(data.getCouponType())) {
                case 13:

                    currencyLabel.setVisibility(View.VISIBLE);
                    // A discount of 20 produces "20%off", and "off" is the part passed to
                    // highlightExact.
                    amountText.setText(HighlightUtils.highlightExact(
                            data.getCouponDiscount() + "%off",
                            "off", false, 12, -1
                    ));
                    // The label shows the mapped currency, e.g. "KHR" for code "10", or the raw
                    // code when it is unmapped.
                    currencyLabel.setText(currency);
                    titleText.setText(data.getCoupontitle());
                    break;

                case 14:

                    // fullcoupon is a format string, and String.format fills it with the threshold
                    // followed by the currency suffix.
                    String fullcoupon = context.getString(R.string.shop_coupon_getNewShopInitCoupon);
                    currencyLabel.setVisibility(View.GONE);
                    // Only "USD" and "KHR" are handled. With any other currency this branch leaves
                    // the amount and title unset.
                    switch (data.getCouponAmount().getCy()) {
                        case "USD":
                            // The amount goes through toMajorUnits and then formatUsd. The USD
                            // threshold uses two decimals, while the KHR threshold below uses a
                            // whole number.
                            amountText.setText(Html.fromHtml(CurrencyFormatter.formatUsd(AmountFormatter.toMajorUnits(data.getCouponAmount().getAmt()+""), CurrencyFormatter.symbolStyle)));
                            titleText.setText(
                                    String.format(fullcoupon, AmountFormatter.formatTwoDecimals(AmountFormatter.toMajorUnits(data.getThresholdAmount().getAmt()+""))+"USD")
                            );
                            break;
                        case "KHR":
                            amountText.setText(Html.fromHtml(CurrencyFormatter.formatKhr(AmountFormatter.toMajorUnits(data.getCouponAmount().getAmt()+""), CurrencyFormatter.symbolStyle)));
                            titleText.setText(
                                    String.format(fullcoupon, AmountFormatter.formatWholeNumber(AmountFormatter.toMajorUnits(data.getThresholdAmount().getAmt()+""))+"KHR")
                            );
                            break;
                    }
                    break;

                case 15:
                    String unit = context.getString(R.string.units);
                    switch (data.getCouponAmount().getCy()) {
                        case "USD":

                            // Type 15 writes amountSymbolText and expiryText instead of amountText
                            // and titleText. The string is the currency sign, the formatted amount
                            // and the unit, with the unit passed to highlightExact.
                            amountSymbolText.setText(HighlightUtils.highlightExact(
                                    "$"+AmountFormatter.formatTwoDecimals(AmountFormatter.toMajorUnits(data.getCouponAmount().getAmt())) + unit,
                                    unit,
                                    false,
                                    12,
                                    R.color.color_333333
                            ));
                            break;
                        case "KHR":

                            amountSymbolText.setText(HighlightUtils.highlightExact(
                                    "៛"+AmountFormatter.formatWholeNumber(AmountFormatter.toMajorUnits(data.getCouponAmount().getAmt())) + unit,
                                    unit,
                                    false,
                                    12,
                                    R.color.color_333333
                            ));
                            break;
                    }
                    // Only type 15 loads the icon resource.
                    ImageLoader.INSTANCE.loadResourceImageIfVisible(iconImage, R.mipmap.shop_coupon_icon_lady);

                    // The expiry range is shown for type 15 whatever its effective type is.
                    expiryText.setText(data.getBeginDate() + " - " + data.getEndDate());
                    break;
            }
        }

        /**
         * Each known style either sets the coupon gradient and shows the coupon with its shadow,
         * or shows the action container instead. The cash style uses INVISIBLE, so the coupon
         * views keep their layout space. An unknown style string changes nothing.
         */
        void applyCouponStyle(String type) {
            switch (type) {
                case "fullCouponType":
                    coupon.setStartColor(R.color.color_F7D1B3);
                    coupon.setEndColor(R.color.color_FEECDE);
                    container.setVisibility(View.GONE);
                    coupon.setVisibility(View.VISIBLE);
                    couponShadow.setVisibility(View.VISIBLE);
                    break;
                case "discountCouponType":
                    coupon.setStartColor(R.color.color_DFABA5);
                    coupon.setEndColor(R.color.color_FFF0EA);
                    container.setVisibility(View.GONE);
                    coupon.setVisibility(View.VISIBLE);
                    couponShadow.setVisibility(View.VISIBLE);
                    break;
                case "merchantCouponType":
                    coupon.setStartColor(R.color.shop_merchant_coupon_start_color);
                    coupon.setEndColor(R.color.color_FF2E81);
                    container.setVisibility(View.GONE);
                    coupon.setVisibility(View.VISIBLE);
                    couponShadow.setVisibility(View.VISIBLE);
                    break;
                case "disableCouponType":
                    coupon.setStartColor(R.color.color_BEBECB);
                    coupon.setEndColor(R.color.color_BEBECB);
                    container.setVisibility(View.GONE);
                    coupon.setVisibility(View.VISIBLE);
                    couponShadow.setVisibility(View.VISIBLE);
                    break;
                case "cashCouponType":
                    // Alpha is set back to fully opaque before the container is shown.
                    container.setAlpha(1.0F);
                    container.setVisibility(View.VISIBLE);
                    coupon.setVisibility(View.INVISIBLE);
                    couponShadow.setVisibility(View.INVISIBLE);
                    break;
            }
        }

    }

    public void setClickListener(CouponClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Receives the bound coupon when its receive button is tapped.
     */
    public interface CouponClickListener {
        void onCouponClick(MerchantDetailBean.CouponListBean item);
    }
}

/*
 * Renders coupons in one of three row layouts chosen per adapter, then styles each row by scene,
 * coupon type and state. onCreateItemViewHolder picks the layout from layoutStyle. setData first
 * resets the state a recycled holder may carry, then applies a color style through applyStyle,
 * overrides it for expired or used coupons, and fills texts whose format depends on coupon type
 * and currency code. Discount and full-reduction coupons use the CouponView block, while cash
 * coupons show contentLayout instead, so applyStyle toggles visibility between the two on each
 * call.
 */
package com.chaos.customer.module.home.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.customer.R;
import com.chaos.customer.module.home.bean.CouponBean;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.CurrencyFormatter;
import com.chaos.customer.utils.HighlightUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.CouponView;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

public class CouponAdapter extends RecyclerArrayAdapter<CouponBean> {

    private LayoutInflater inflater;

    Context context;
    /**
     * Holds the most recently created holder; each call to onCreateItemViewHolder replaces it.
     */
    private BaseViewHolder currentHolder;
    /**
     * The default 49 matches neither 33 nor 65, so the single-argument constructor always gives
     * the item_coupon layout.
     */
    private int layoutStyle = 49;

    public CouponAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted, so the layout is fixed per adapter. For example, new
        // CouponAdapter(ctx, 65) inflates item_coupon_right for every row.
        switch (layoutStyle) {
            case 33:
                currentHolder = new CouponViewHolder(
                        inflater.inflate(R.layout.item_coupon_left, parent, false));
                break;
            case 65:
                currentHolder = new CouponViewHolder(
                        inflater.inflate(R.layout.item_coupon_right, parent, false));
                break;
            default:
                currentHolder = new CouponViewHolder(
                        inflater.inflate(R.layout.item_coupon, parent, false));
                break;
        }
        return currentHolder;
    }

    private class CouponViewHolder extends BaseViewHolder<CouponBean> {

        CouponView couponView;
        TextView currencyTv;
        TextView titleTv;
        TextView amountTv;
        TextView statusTv;
        TextView dateTv;
        TextView merchantTv;
        CouponView leftCouponView;
        ImageView logoIv;
        TextView cashAmountTv;
        TextView effectiveTv;
        ConstraintLayout contentLayout;
        /**
         * Captured from the freshly inflated layout so that setData can restore the layout's own
         * status text on recycled holders before any state-specific text is applied.
         */
        private final CharSequence defaultStatusText;

        public CouponViewHolder(View itemView) {
            super(itemView);
            leftCouponView = itemView.findViewById(R.id.left_coupon_view);
            currencyTv = itemView.findViewById(R.id.currency_tv);
            titleTv = itemView.findViewById(R.id.coupon_title_tv);
            dateTv = itemView.findViewById(R.id.date_tv);
            statusTv = itemView.findViewById(R.id.status_tv);
            couponView = itemView.findViewById(R.id.coupon_view);
            amountTv = itemView.findViewById(R.id.amount_tv);
            merchantTv = itemView.findViewById(R.id.merchant_tv);
            logoIv = itemView.findViewById(R.id.coupon_logo_iv);
            cashAmountTv = itemView.findViewById(R.id.cash_amount_tv);
            effectiveTv = itemView.findViewById(R.id.effective_tv);
            contentLayout = itemView.findViewById(R.id.content_layout);
            defaultStatusText = statusTv.getText();
        }

        @Override
        public void setData(CouponBean data) {
            super.setData(data);
            String bussCurrencyType = "";
            // Currency type 10 gives KHR, 11 gives USD and 12 gives USD/KHR. Any other value
            // leaves an empty string, which is later shown only for discount coupons.
            switch (data.getCurrencyType()) {
                case 10:
                    bussCurrencyType = "KHR";
                    break;
                case 11:
                    bussCurrencyType = "USD";
                    break;
                case 12:
                    bussCurrencyType = "USD/KHR";
                    break;
            }

            int style = layoutStyle;
            // Max lines is reset to 2 on every bind because merchant coupons lower it to 1 and
            // holders are reused.
            titleTv.setMaxLines(2);
            // Scene type 11 takes precedence over coupon type for styling: such a coupon gets the
            // merchant style and a visible merchant line even when it is a cash coupon. Other
            // scenes pick the style from the coupon type, and unknown types are styled as discount
            // coupons.
            if (data.getSceneType() == 11) {
                merchantTv.setVisibility(View.VISIBLE);
                titleTv.setMaxLines(1);
                applyStyle(STYLE_TYPE_MERCHANT_COUPON);
            } else {
                merchantTv.setVisibility(View.GONE);
                switch(data.getCouponType()) {
                    case 13:
                        applyStyle(STYLE_TYPE_DISCOUNT_COUPON);
                        break;
                    case 14:
                        applyStyle(STYLE_TYPE_FULL_COUPON);
                        break;
                    case 15:
                        applyStyle(STYLE_TYPE_CASH_COUPON);
                        break;
                    default:
                        applyStyle(STYLE_TYPE_DISCOUNT_COUPON);
                        break;
                }
            }
            
            // Reset the status text appearance before applying the coupon state
            statusTv.setTextColor(context.getResources().getColor(R.color.text_yellow));
            // Alpha and text need restoring as well, because the branches below set alpha to 0.5
            // and replace the text, and a reused holder would otherwise keep those values.
            statusTv.setAlpha(1);
            statusTv.setText(defaultStatusText);
            // State 13 shows the expired text and state 14 the used text; any other state keeps
            // the style chosen above and the default status text. Cash coupons (type 15) are
            // dimmed to half alpha with a gray status, because they render in contentLayout, which
            // STYLE_TYPE_DISABLE_COUPON would hide. Other types switch to the disabled colors
            // instead.
            switch (data.getCouponState()) {
                case 13:
                    statusTv.setText(context.getString(R.string.coupon_status_expired));
                    if (data.getCouponType() == 15) {
                        contentLayout.setAlpha((float) 0.5);
                        statusTv.setAlpha((float) 0.5);
                        statusTv.setTextColor(context.getResources().getColor(R.color.font_dark_gray));
                    } else {
                        // applyStyle also resets the status color to yellow, so a disabled
                        // non-cash coupon keeps yellow status text.
                        applyStyle(STYLE_TYPE_DISABLE_COUPON);
                    }
                    break;
                case 14:
                    if (data.getCouponType() == 15) {
                        contentLayout.setAlpha((float) 0.5);
                        statusTv.setAlpha((float) 0.5);
                        statusTv.setTextColor(context.getResources().getColor(R.color.font_dark_gray));
                    } else {
                        applyStyle(STYLE_TYPE_DISABLE_COUPON);
                    }
                    // Here the text is set after styling, while the expired branch sets it first;
                    // applyStyle never touches the text, so the order does not change the result.
                    statusTv.setText(context.getString(R.string.coupon_status_used));
                    break;
            }
            titleTv.setText(data.getCouponTitle());
            dateTv.setText(data.getEffectiveDate() + " - " +
                           data.getExpireDate());
            // merchantTv keeps its previous text when the merchant info is null; it is hidden
            // anyway unless the scene type is 11.
            if (ValidateUtils.isNotNull(data.getMerchantInfo())) {
                merchantTv.setText(data.getMerchantInfo().getMerchantName());
            }
            // The amount texts depend on coupon type: 13 shows the discount percentage, 14 shows a
            // formatted amount plus a threshold line, and 15 shows the cash value in cashAmountTv.
            // Other types set none of these views.
            switch (data.getCouponType()) {
                case 13:
                    // For a discount of 20 the text is "20%off", with "off" passed as the part to
                    // highlight; the currency label is the code derived above.
                    amountTv.setText(HighlightUtils.highlightExact(data.getCouponDiscount() + "%off",
                            "off", false, 12, -1));
                    currencyTv.setText(bussCurrencyType);
                    break;
                case 14:
                    String useMinFullReduceString = context.getString(R.string.coupon_min_full_reduce);
                    // Amounts go through AmountFormatter.toMajorUnits before formatting. For the
                    // threshold, USD uses two decimals and KHR uses whole numbers, and the result
                    // is inserted into the coupon_min_full_reduce format string with its currency
                    // code appended. A currency code other than USD or KHR sets neither view.
                    switch (data.getCouponAmount().getCy()) {
                        case "USD":
                            amountTv.setText(Html.fromHtml(CurrencyFormatter.formatUsd(
                                    AmountFormatter.toMajorUnits(data.getCouponAmount().getAmt() + ""),
                                    CurrencyFormatter.codeStyle)));
                            currencyTv.setText(String.format(useMinFullReduceString,
                                    AmountFormatter.formatTwoDecimals(
                                            AmountFormatter.toMajorUnits(data.getThresholdAmount().getAmt() + "")) +
                                    "USD"));
                            break;
                        case "KHR":
                            amountTv.setText(
                                    Html.fromHtml(CurrencyFormatter.formatKhr(
                                            AmountFormatter.toMajorUnits(data.getCouponAmount().getAmt() + ""),
                                            CurrencyFormatter.codeStyle)));
                            currencyTv.setText(String.format(useMinFullReduceString,
                                    AmountFormatter.formatWholeNumber(
                                            AmountFormatter.toMajorUnits(data.getThresholdAmount().getAmt() + "")) +
                                    "KHR"));
                            break;
                    }
                    break;
                case 15:
                    switch (data.getCouponAmount().getCy()) {
                        case "USD":
                            // The credit string is appended after the formatted amount and is also
                            // passed as the part to highlight, together with the gray color
                            // resource.
                            cashAmountTv.setText(HighlightUtils.highlightExact("$" + AmountFormatter.formatTwoDecimals(
                                    AmountFormatter.toMajorUnits(data.getCouponAmount().getAmt())) +
                                                                               context
                                                                                       .getString(R.string.credit),
                                    context.getString(R.string.credit),
                                    false, 12,
                                    R.color.font_dark_gray));
                            break;
                        case "KHR":
                            // Same layout as the USD line, but with whole-number formatting and a
                            // fixed prefix character in place of "$".
                            cashAmountTv.setText(HighlightUtils.highlightExact(
                                    "\u17db" + AmountFormatter.formatWholeNumber(
                                            AmountFormatter.toMajorUnits(data.getCouponAmount().getAmt())) +
                                    context.getString(R.string.credit),
                                    context.getString(R.string.credit), false, 12,
                                    R.color.font_dark_gray));
                            break;
                    }
                    // Cash rows also load a fixed drawable into logoIv and write the same
                    // effective–expire range into effectiveTv.
                    ImageLoader.INSTANCE.loadResourceImageIfVisible(
                            this.logoIv, R.drawable.test_circle_icon);
                    effectiveTv.setText(data.getEffectiveDate() + " - " +
                                        data.getExpireDate());
                    break;
            }
        }

        /**
         * Switches the row between the CouponView block and contentLayout, and sets start and end
         * colors by style key, always resetting the status color first. The cash style also
         * restores contentLayout alpha to 1, undoing any dimming a recycled expired or used cash
         * row may carry. An unknown key changes only the status color.
         */
        void applyStyle(String styleType) {
            statusTv.setTextColor(context.getResources().getColor(R.color.text_yellow));
            switch(styleType) {
                case STYLE_TYPE_FULL_COUPON:
                    couponView.setStartColor(R.color.colorPrimary);
                    couponView.setEndColor(R.color.colorPrimaryDark);
                    contentLayout.setVisibility(View.GONE);
                    couponView.setVisibility(View.VISIBLE);
                    leftCouponView.setVisibility(View.VISIBLE);
                    break;
                case STYLE_TYPE_DISCOUNT_COUPON:
                    couponView.setStartColor(R.color.colorAccent);
                    couponView.setEndColor(R.color.colorOrangeDark);
                    contentLayout.setVisibility(View.GONE);
                    couponView.setVisibility(View.VISIBLE);
                    leftCouponView.setVisibility(View.VISIBLE);
                    break;
                case STYLE_TYPE_MERCHANT_COUPON:
                    couponView.setStartColor(R.color.coupon_merchant_coupon_start);
                    couponView.setEndColor(R.color.colorBlueDark);
                    contentLayout.setVisibility(View.GONE);
                    couponView.setVisibility(View.VISIBLE);
                    leftCouponView.setVisibility(View.VISIBLE);
                    break;
                case STYLE_TYPE_DISABLE_COUPON:
                    couponView.setStartColor(R.color.coupon_invalid_coupon);
                    couponView.setEndColor(R.color.coupon_invalid_coupon);
                    contentLayout.setVisibility(View.GONE);
                    couponView.setVisibility(View.VISIBLE);
                    leftCouponView.setVisibility(View.VISIBLE);
                    break;
                case STYLE_TYPE_CASH_COUPON:
                    contentLayout.setAlpha(1);
                    contentLayout.setVisibility(View.VISIBLE);
                    couponView.setVisibility(View.INVISIBLE);
                    leftCouponView.setVisibility(View.INVISIBLE);
                    break;
            }
        }
        /**
         * String keys matched in the applyStyle switch; because they are compile-time constants,
         * they can serve as case labels.
         */
        static final String STYLE_TYPE_FULL_COUPON = "fullCouponType";
        static final String STYLE_TYPE_DISCOUNT_COUPON = "discountCouponType";
        static final String STYLE_TYPE_MERCHANT_COUPON = "merchantCouponType";
        static final String STYLE_TYPE_DISABLE_COUPON = "disableCouponType";
        static final String STYLE_TYPE_CASH_COUPON = "cashCouponType";
    }

    /**
     * layoutStyle 33 selects item_coupon_left and 65 selects item_coupon_right; any other value
     * falls back to item_coupon.
     */
    public CouponAdapter(Context context, int layoutStyle) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutStyle = layoutStyle;
    }

}

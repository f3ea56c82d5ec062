/*
 * Shows a merchant's coupons as simple rows, each with a value and a currency label. Each bind
 * picks the value text from the coupon type and the currency text from the currency type. These
 * are two separate switches, so a row can have a currency label but no value, or the other way
 * round.
 */
package com.chaos.customer.module.found.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.module.home.bean.MerchantBean;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.HighlightUtils;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

public class MerchantCouponAdapter extends RecyclerArrayAdapter< MerchantBean.CouponInfoListBean > {

    private LayoutInflater inflater;

    public MerchantCouponAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_coupon_simple, parent, false);
        return new CouponViewHolder(view);
    }

    /**
     * 折扣、优惠券
     */
    private class CouponViewHolder extends BaseViewHolder< MerchantBean.CouponInfoListBean > {

        TextView valueView;
        TextView currencyView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            currencyView = itemView.findViewById(R.id.txt_currency);
            valueView = itemView.findViewById(R.id.txt_value);
        }

        @Override
        public void setData(MerchantBean.CouponInfoListBean couponInfoListBean) {
            super.setData(couponInfoListBean);
            // Type 14 shows a money amount converted by AmountFormatter.toMajorUnits, and type 13
            // shows a discount percentage. Any other type leaves the value text untouched, so a
            // reused holder keeps its old text.
            switch (couponInfoListBean.getCouponType()) {
                case 14:
                    // For a type 14 coupon, currency 10 formats the amount as a whole number and
                    // currency 11 uses two decimals. Any other currency, such as 12, sets no value
                    // text.
                    if (couponInfoListBean.getCurrencyType() == 10) {
                        valueView.setText(AmountFormatter.formatWholeNumber(
                                AmountFormatter.toMajorUnits(couponInfoListBean.getCouponAmount().getAmt())));
                    } else if (couponInfoListBean.getCurrencyType() == 11) {
                        valueView.setText(AmountFormatter.formatTwoDecimals(
                                AmountFormatter.toMajorUnits(couponInfoListBean.getCouponAmount().getAmt())));
                    }
                    break;
                case 13:
                    // A discount of 20 gives "20%off". HighlightUtils.highlightExact is passed the
                    // part "off", the size 12 and the opaque white colour 0xFFFFFFFF.
                    valueView.setText(HighlightUtils.highlightExact(couponInfoListBean.getCouponDiscount() + "%off", "off", false,
                            12, 0xFFFFFFFF));
                    break;
                default:
                    break;
            }
            // Starts empty, so a currency type that matches no case clears the label instead of
            // keeping a reused row's old text.
            String c = "";
            switch (couponInfoListBean.getCurrencyType()) {
                case 11:
                    c = "USD";
                    break;
                case 10:
                    c = "KHR";
                    break;
                case 12:
                    c = "USD/KHR";
                    break;
            }
            currencyView.setText(c);
        }
    }
}

/*
 * Shows key/value text rows, each with optional resource colours, HTML rendering of the value and
 * currency formatting of signed amounts. setData first sets both texts as plain strings, may
 * replace the value with its HTML form, and then, for USD or KHR, replaces it again with the
 * amount converted by AmountFormatter.toMajorUnits and formatted by CurrencyFormatter. A leading
 * minus is removed before conversion and put back in front of the formatted result.
 */
package com.chaos.customer.module.home.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.module.home.bean.PaymentSuccessBean;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.CurrencyFormatter;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

public class PaymentSuccessAdapter extends RecyclerArrayAdapter<PaymentSuccessBean> {

    Context context;
    private LayoutInflater inflater;

    public PaymentSuccessAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new PaymentSuccessHolder(inflater.inflate(R.layout.item_payment_success, parent, false));
    }

    private class PaymentSuccessHolder extends BaseViewHolder<PaymentSuccessBean> {
        TextView keyName, valueName;

        public PaymentSuccessHolder(View item) {
            super(item);
            this.keyName = (TextView) item.findViewById(R.id.key_name);
            this.valueName = (TextView) item.findViewById(R.id.value_name);
            item.findViewById(R.id.start_line);
        }

        @Override
        public void setData(PaymentSuccessBean paymentSuccessBean) {
            super.setData(paymentSuccessBean);
            keyName.setText(paymentSuccessBean.getKeyName());
            valueName.setText(paymentSuccessBean.getValueName());
            // Colours are resource ids, and zero means no colour was chosen, so the view keeps its
            // current text colour.
            if (ValidateUtils.isNonZero(paymentSuccessBean.getKeyDefaultColor())) {
                this.keyName.setTextColor(context.getResources().getColor(paymentSuccessBean.getKeyDefaultColor()));
            }
            if (ValidateUtils.isNonZero(paymentSuccessBean.getValueDefaultColor())) {
                this.valueName.setTextColor(context.getResources().getColor(paymentSuccessBean.getValueDefaultColor()));
            }
            // The HTML form replaces the plain text set above; the currency step below may replace
            // it again.
            if (paymentSuccessBean.isHtmlStyle()) {
                this.valueName.setText(Html.fromHtml(paymentSuccessBean.getValueName()));
            }
            // A leading minus is stripped before formatting and added back afterwards
            String value = paymentSuccessBean.getValueName();
            boolean isRefund = false;
            if (value.startsWith("-")) {
                value = value.substring(1);
                isRefund = true;
            }
            if (value.equals("")) {
                return;
            }
            // Currencies other than USD and KHR leave the earlier plain or HTML text in place.
            switch (paymentSuccessBean.getCurrencyValue()) {
                case "USD":
                    if (isRefund) {
                        this.valueName.setText("-" + Html.fromHtml(CurrencyFormatter.formatUsd(AmountFormatter.toMajorUnits(value), CurrencyFormatter.symbolStyle)));
                    } else {
                        this.valueName.setText(Html.fromHtml(CurrencyFormatter.formatUsd(AmountFormatter.toMajorUnits(value), CurrencyFormatter.symbolStyle)));
                    }
                    break;
                case "KHR":
                    if (isRefund) {
                        this.valueName.setText("-" + Html.fromHtml(CurrencyFormatter.formatKhr(AmountFormatter.toMajorUnits(value), CurrencyFormatter.symbolStyle)));
                    } else {
                        this.valueName.setText(Html.fromHtml(CurrencyFormatter.formatKhr(AmountFormatter.toMajorUnits(value), CurrencyFormatter.symbolStyle)));
                    }
                    break;
            }
        }
    }
}

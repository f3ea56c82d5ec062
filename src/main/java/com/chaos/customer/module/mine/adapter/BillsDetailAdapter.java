/*
 * Renders the key/value rows of a bill detail page. Per row, the bean drives an optional
 * underline, key color, HTML value text, highlight color, and a notice line. It can also add an
 * expand arrow that opens another bill detail screen from data in the bean's bundle. Last, for USD
 * or KHR values the text is replaced by a currency-formatted amount that keeps a leading minus
 * sign.
 */
package com.chaos.customer.module.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chaos.customer.module.mine.bean.BillsBean;
import com.chaos.customer.module.mine.bean.BillsDetailBean;
import com.chaos.customer.module.mine.ui.BillsDetailActivity;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.CurrencyFormatter;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

public class BillsDetailAdapter extends RecyclerArrayAdapter<BillsDetailBean> {
    Context context;

    private LayoutInflater inflater;

    public BillsDetailAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BillsDetailViewHolder(inflater.inflate(2131493113, parent, false));
    }

    private class BillsDetailViewHolder extends BaseViewHolder<BillsDetailBean> {
        TextView keyView;
        TextView valueView;
        View underLineView;
        TextView noticeView;

        /**
         * Loaded only for rows that show the expand arrow.
         */
        Drawable expandIcon;

        public BillsDetailViewHolder(View itemView) {
            super(itemView);
            keyView = itemView.findViewById(2131296894);
            valueView = itemView.findViewById(2131297702);
            underLineView = itemView.findViewById(2131296942);
            noticeView = itemView.findViewById(2131297644);
        }

        @Override
        public void setData(BillsDetailBean bean) {
            super.setData(bean);
            if (bean.isUnderLine()){
                underLineView.setVisibility(View.VISIBLE);
            }else{
                underLineView.setVisibility(View.GONE);
            }

            keyView.setText(bean.getKeyName());
            valueView.setText(bean.getValueName());
            if (ValidateUtils.isNonZero(bean.getKeyDefaultColor())) {
                keyView.setTextColor(context.getResources().getColor(bean.getKeyDefaultColor()));
            }

            // When the bean asks for HTML styling, the parsed form replaces the plain value text
            // set above.
            if (bean.isHtmlStyle()){
                valueView.setText(Html.fromHtml(bean.getValueName()));
            }
            if (bean.isValueColor()){
                valueView.setTextColor(context.getResources().getColor(2131099870));
            }
            if (bean.isExpand()){
                // setCompoundDrawables uses the drawable's own bounds, unlike the intrinsic-bounds
                // variant, so the bounds are set to its minimum size before attaching.
                expandIcon = context.getResources().getDrawable(2131624151);
                expandIcon.setBounds(0 , 0 , expandIcon.getMinimumWidth(), expandIcon.getMinimumHeight());
                valueView.setCompoundDrawables(null, null, expandIcon, null);
                // The click builds a minimal BillsBean from the bundle's "tradeNo" and "tradeType"
                // entries and opens the detail screen for it. The bean's bundle must hold both
                // keys.
                valueView.setOnClickListener(view -> {
                    BillsBean billsBean = new BillsBean();
                    Bundle bundle = bean.getBundle();
                    billsBean.setTradeNo(bundle.getString("tradeNo"));
                    billsBean.setTradeType(bundle.getInt("tradeType"));
                    BillsDetailActivity.start(context, billsBean);
                });

            }else{
                // Cleared explicitly so a reused holder does not keep the arrow from an earlier
                // expandable row.
                valueView.setCompoundDrawables(null, null, null, null);
            }

            // Hidden by default and shown only when the bean has notice text.
            noticeView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getNotice())){
                noticeView.setVisibility(View.VISIBLE);
                noticeView.setText(bean.getNotice());
            }

            // A leading minus is stripped and remembered so the remaining digits can be converted.
            // For example, "-1500" gives isMinus true and v "1500".
            String v = bean.getValueName();

            boolean isMinus = false;
            //设置 金额 符号
            if (v.startsWith("-")) {
                isMinus = true;
                v = v.substring(1);
            } else {
                isMinus = false;
            }

            // An empty value after stripping returns early, leaving the text already set above.
            if (v.equals("")) {
                return;
            }

            // Only USD and KHR values are reformatted; others keep the text set earlier. For
            // negatives, "-" is prepended to the formatted result.
            switch (bean.getCurrencyValue()) {
                case "USD":
                    if (isMinus) {
                        valueView.setText("-"+Html.fromHtml(CurrencyFormatter.formatUsd(AmountFormatter.toMajorUnits(v), CurrencyFormatter.displayStyle)));
                    } else {
                        valueView.setText(Html.fromHtml(CurrencyFormatter.formatUsd(AmountFormatter.toMajorUnits(v), CurrencyFormatter.displayStyle)));
                    }
                    break;
                case "KHR":
                    if (isMinus) {
                        valueView.setText("-"+Html.fromHtml(CurrencyFormatter.formatKhr(AmountFormatter.toMajorUnits(v), CurrencyFormatter.displayStyle)));
                    } else {
                        valueView.setText(Html.fromHtml(CurrencyFormatter.formatKhr(AmountFormatter.toMajorUnits(v), CurrencyFormatter.displayStyle)));
                    }
                    break;
                default:
                    break;

            }

        }

    }
}

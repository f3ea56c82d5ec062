/*
 * Shows one payment-method icon per item, chosen by its numeric pay type. Types 11, 12 and 13 map
 * to the cash-in, bank card and wallet images, and any other type leaves the image untouched.
 */
package com.chaos.customer.module.found.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chaos.customer.R;
import com.chaos.customer.module.found.bean.PayAbilityBean;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

public class PaymentAbilityAdapter extends RecyclerArrayAdapter<PayAbilityBean> {
    private LayoutInflater inflater;

    public PaymentAbilityAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new PaymentAbilityViewHolder(inflater.inflate(R.layout.item_pay_ability, parent, false));
    }

    private class PaymentAbilityViewHolder extends BaseViewHolder<PayAbilityBean> {
        ImageView payIcon;

        public PaymentAbilityViewHolder(View itemView) {
            super(itemView);
            payIcon = itemView.findViewById(R.id.payIcon);
        }

        @Override
        public void setData(PayAbilityBean data) {
            super.setData(data);
            // No default branch exists, so an unknown pay type keeps whatever image the reused
            // view last showed.
            switch (data.getPayType()) {
                case 11:
                    payIcon.setImageResource(R.mipmap.icon_cashin);
                    break;
                case 12:
                    payIcon.setImageResource(R.mipmap.icon_bank_card);
                    break;
                case 13:
                    payIcon.setImageResource(R.mipmap.icon_wallet);
                    break;
            }
        }
    }
}

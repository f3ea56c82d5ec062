/*
 * Lists past TV top-up entries, each row showing a provider logo and title chosen from the entry's
 * remark code, the account number and a recharge button. A tap on the button sends the row
 * position together with the number to the recharge listener. A tap on the row container sends the
 * position only to the item listener. Both listener fields are read at tap time, so they can be
 * set before or after rows are bound.
 */
package com.chaos.customer.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.customer.R;
import com.chaos.customer.module.home.bean.TvChargeListBean;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

/**
 * Description <有线电视历史充值记录适配器><br>
 */

public class TelevisionChargeListAdapter extends RecyclerArrayAdapter<TvChargeListBean> {

    private LayoutInflater inflater;

    public TelevisionChargeListAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Rows use item_tv_charge_half_year, which has to contain every id looked up in the holder
        // constructor.
        return new TelevisionChargeListViewHolder(inflater.inflate(R.layout.item_tv_charge_half_year, parent, false));
    }

    private class TelevisionChargeListViewHolder extends BaseViewHolder<TvChargeListBean> {

        ImageView logoIv;
        TextView titleTv;
        TextView mobileTv;
        Button chargeBtn;
        ConstraintLayout container;

        public TelevisionChargeListViewHolder(View view) {
            super(view);
            logoIv = view.findViewById(R.id.logo_iv);
            titleTv = view.findViewById(R.id.title_tv);
            mobileTv = view.findViewById(R.id.mobile_phone_number_tv);

            View dividerView = (View) view.findViewById(R.id.divider);
            container = view.findViewById(R.id.container);
            chargeBtn = view.findViewById(R.id.mobile_charge_btn);
        }

        @Override
        public void setData(final TvChargeListBean data) {
            super.setData(data);
            // The remark code picks the provider logo and title. Any other code shows the default
            // logo and no title. A null remark makes the switch throw.
            switch (data.getRemarks()){
                case "6":
                    ImageLoader.INSTANCE.loadResourceImageWithPlaceholder(logoIv, R.mipmap.ic_digital, R.mipmap.ic_default);
                    titleTv.setText("Digi");
                    break;
                case "63":
                    ImageLoader.INSTANCE.loadResourceImageWithPlaceholder(logoIv, R.mipmap.ic_ezecom2, R.mipmap.ic_default);
                    titleTv.setText("Ezecom");
                    break;
                default:
                    // The default icon is loaded and the title cleared, so a reused row does not
                    // keep the previous provider's logo and name.
                    ImageLoader.INSTANCE.loadResourceImageWithPlaceholder(logoIv, R.mipmap.ic_default, R.mipmap.ic_default);
                    titleTv.setText("");
                    break;
            }
            // The same number is shown here and sent with a recharge tap.
            mobileTv.setText(data.getRivalMp());
            // Handlers are replaced on every bind: data is captured per bind, while
            // getDataPosition is read at tap time.
            chargeBtn.setOnClickListener(v -> {
                if (rechargeListener != null) {
                    rechargeListener.onRechargeClick(getDataPosition(), data.getRivalMp());
                }
            });
            // The button and the container have separate handlers, so each tap goes only to the
            // listener of the view that was tapped.
            container.setOnClickListener(v -> {
                if (itemClickListener != null){
                    itemClickListener.onItemClick(getDataPosition());
                }
            });
        }
    }

    /**
     * Both listeners start as null; taps are ignored until the matching setter is called.
     */
    private OnRechargeClickListener rechargeListener;
    private TelevisionItemClickListener itemClickListener;

    public void setOnRechargeClickListener(OnRechargeClickListener listener) {
        this.rechargeListener = listener;
    }

    public void setOnItemClickListener(TelevisionItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnRechargeClickListener {
        void onRechargeClick(int position, String mobile);
    }

    public interface TelevisionItemClickListener {
        void onItemClick(int position);
    }

}

/*
 * Shows a list of points, binding each ViPointInfoBean's name, address and distance into an
 * inflated item_cash_in_point row. Every bind reads the adapter-level showDistance flag and click
 * listener, so changes to them reach rows bound after the change. A tap on a row's container
 * passes that row's bean to the PointClickListener, if one is set.
 */
package com.chaos.customer.module.found.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.customer.R;
import com.chaos.customer.module.found.bean.ViPointInfoBean;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

import java.text.DecimalFormat;

public class MerchantCashInPointItemAdapter extends RecyclerArrayAdapter<ViPointInfoBean> {
    private LayoutInflater inflater;
    private PointClickListener listener;

    public MerchantCashInPointItemAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        new DecimalFormat("######0.00");
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_cash_in_point, parent, false);
        return new PointViewHolder(view);
    }

    /**
     * Read on every bind. False, its starting value, hides the distance text on all rows even
     * though the text is still filled in. Rows already on screen keep their visibility until they
     * are bound again.
     */
    boolean showDistance = false;

    private class PointViewHolder extends BaseViewHolder< ViPointInfoBean > {
        ConstraintLayout container;
        TextView nameView;
        TextView addressView;
        TextView distanceView;

        public PointViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            ImageView typeIcon = itemView.findViewById(R.id.img_type);
            TextView pointDesc = itemView.findViewById(R.id.txt_point_desc);
            nameView = itemView.findViewById(R.id.name_view);
            addressView = itemView.findViewById(R.id.addr_view);
            distanceView = itemView.findViewById(R.id.distance_view);
            LinearLayout detailContainer = itemView.findViewById(R.id.detail_container);
        }

        @Override
        public void setData(ViPointInfoBean commentBean) {
            super.setData(commentBean);
            nameView.setText(commentBean.getName());
            addressView.setText(commentBean.getAddress());
            if (ValidateUtils.isNotNull(commentBean.getDistance())) {
                // The raw distance is divided by 1000 and given a "km" suffix, so it is taken as
                // metres. For example, 2350 becomes 2.35, is passed as the string "2.35" to
                // AmountFormatter.formatOneDecimal, and then "km" is appended.
                double distance = commentBean.getDistance().doubleValue() / 1000.0;
                // When the distance is null the text is cleared, since holders are reused; the
                // visibility check below may still hide it.
                distanceView.setText(AmountFormatter.formatOneDecimal(""+distance) + "km");
            } else {
                distanceView.setText("");
            }
            // A new listener is set on each bind, so a reused holder reports the bean it now
            // shows. The listener field is read at tap time, so a listener set after binding still
            // gets the clicks.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onPointClick(commentBean);
                    }
                }
            });
            if(showDistance){
                distanceView.setVisibility(View.VISIBLE);
            }else{
                distanceView.setVisibility(View.GONE);
            }
        }
    }

    public void setPointClickListener(PointClickListener listener) {
        this.listener = listener;
    }

    public interface PointClickListener{
        void onPointClick(ViPointInfoBean bean);
    }



}

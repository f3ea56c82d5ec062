/*
 * Lists stores with their address, opening hours, phone and distance, and passes taps on the phone
 * or distance text to two optional listeners. Rows are inflated in onCreateItemViewHolder and
 * filled in setData. A phone tap hands over the store's number and a distance tap hands over the
 * row's data position. Both listener fields are read at tap time, so setOnCallListener and
 * setOnDistanceClickListener can be called before or after the list is shown.
 */
package com.chaos.customer.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.module.home.bean.SupportStoreBean;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

/**
 * Description <支持商店列表适配器><br>
 */

public class SupportStoreAdapter extends RecyclerArrayAdapter<SupportStoreBean> {
    /**
     * Kept so that setData can read resource strings such as the "unknown" text.
     */
    Context context;
    private LayoutInflater inflater;

    public SupportStoreAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new SupportStoreViewHolder(inflater.inflate(R.layout.item_support_store, parent, false));
    }

    private class SupportStoreViewHolder extends BaseViewHolder<SupportStoreBean>{

        TextView addressTv;
        TextView hoursTv;
        TextView telTv;
        TextView distanceTv;

        public SupportStoreViewHolder(View view) {
            super(view);
            addressTv = view.findViewById(R.id.address_tv);
            hoursTv = view.findViewById(R.id.time_tv);
            telTv = view.findViewById(R.id.tel_tv);
            distanceTv = view.findViewById(R.id.distance_tv);

            View dividerView = (View) view.findViewById(R.id.divider);
        }

        @Override
        public void setData(final SupportStoreBean data) {
            super.setData(data);

            // Joins four parts with commas in a fixed order (store address, area, city, province),
            // e.g. "A,B,C,D".
            addressTv.setText(data.getStoreAddress() + "," + data.getArea() + ","
                    + data.getCity() + "," + data.getProvince());

            // Hours show as start-end, e.g. "08:00-20:00", only when both ends are non-empty. If
            // either end is missing, the "unknown" string is shown instead, which also replaces
            // old text on a reused row.
            if(ValidateUtils.isNotEmpty(data.getBusinessHoursStart())
                    && ValidateUtils.isNotEmpty(data.getBusinessHoursEnd())){
                hoursTv.setText(data.getBusinessHoursStart() + "-" + data.getBusinessHoursEnd());
            }else {
                hoursTv.setText(context.getString(R.string.unknown));
            }

            telTv.setText(data.getStoreTel());
            // The handler captures this bind's data, so a recycled row dials the number of the
            // store it now shows; taps do nothing until a call listener is set.
            telTv.setOnClickListener(view -> {
                if(callListener != null){
                    callListener.onCallClick(data.getStoreTel());
                }
            });
            // When this item has no distance, the text is cleared so a reused row shows no old
            // value.
            if(ValidateUtils.isNotEmpty(data.getDistance())){
                distanceTv.setText(data.getDistance());
            }else {
                distanceTv.setText("");
            }
            // Sends the data position read at tap time rather than the distance text, and does
            // nothing while no distance listener is set.
            distanceTv.setOnClickListener(view -> {
                if (ValidateUtils.isNotNull(distanceListener)) {
                    distanceListener.onDistanceClick(getDataPosition());
                }
            });
        }
    }

    /**
     * Both listeners start as null and are replaced by their setters; the row handlers check each
     * one before use.
     */
    private OnCallClickListener callListener;
    private OnDistanceClickListener distanceListener;

    public void setOnCallListener(OnCallClickListener listener){
        this.callListener = listener;
    }

    public void setOnDistanceClickListener(OnDistanceClickListener listener) {
        this.distanceListener = listener;
    }

    public interface OnCallClickListener{
        void onCallClick(String tel);
    }

    public interface OnDistanceClickListener {
        void onDistanceClick(int position);
    }
}

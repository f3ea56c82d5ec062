/*
 * Binds store entries (address, opening hours, phone and distance) into rows of a recycler list
 * inflated from item_store. The adapter holds two optional callbacks set through its setters. Each
 * row hands the tapped phone number to the call listener and its own data position to the distance
 * listener, so the hosting screen handles both actions. Rows are created by onCreateItemViewHolder
 * and filled by StoreViewHolder.setData each time the list binds them.
 */
package com.chaos.customer.module.found.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.module.found.bean.StoreInfoBean;
import com.chaos.customer.module.home.adapter.SupportStoreAdapter;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

/**
 * 门店列表
 */

public class StoreAdapter extends RecyclerArrayAdapter<StoreInfoBean.PromotionStoreListBean> {
    Context context;
    /**
     * Read at the end of every bind; while it is false, its default, every row shows an empty
     * distance even when the bean has one.
     */
    boolean showDistance = false;
    /**
     * Optional; when it is null, phone taps do nothing.
     */
    private OnCallListener callListener;
    private LayoutInflater inflater;
    /**
     * Reuses the listener interface from SupportStoreAdapter; when it is null, distance taps only
     * log the analytics event.
     */
    private SupportStoreAdapter.OnDistanceClickListener distanceClickListener;

    public StoreAdapter(Context context) {
        super(context);

        this.context = context;
        // Created once here and reused for every row inflation.
        inflater = LayoutInflater.from(context);
    }

    public void setOnCallListener(OnCallListener callListener) {
        this.callListener = callListener;
    }

    public void setOnDistanceClickListener(SupportStoreAdapter.OnDistanceClickListener distanceClickListener) {
        this.distanceClickListener = distanceClickListener;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout parameters from the
        // list, while the RecyclerView attaches the row itself.
        return new StoreViewHolder(inflater.inflate(R.layout.item_store, parent, false));
    }

    public interface OnCallListener {
        void onCall(String phoneNum);
    }

    private class StoreViewHolder extends BaseViewHolder<StoreInfoBean.PromotionStoreListBean> {
        TextView addressView;
        TextView timeView;
        TextView telView;
        TextView distanceView;

        public StoreViewHolder(View view) {
            super(view);
            addressView = (TextView) view.findViewById(R.id.address_view);
            timeView = (TextView) view.findViewById(R.id.time_view);
            telView = (TextView) view.findViewById(R.id.tel_view);
            distanceView = (TextView) view.findViewById(R.id.distance_view);
            view.findViewById(R.id.location_view);
        }

        @Override
        public void setData(StoreInfoBean.PromotionStoreListBean bean) {
            super.setData(bean);
            addressView.setText(bean.getStoreAddress());
            // Joins the two times with a hyphen, so a start of 09:00 and an end of 21:00 give
            // 09:00-21:00; if either getter returned null, the text null would be printed.
            timeView.setText(bean.getStoreStartTime() + "-" + bean.getStoreEndTime());
            telView.setText(bean.getStoreTelNumber());
            // Listeners are set again on every bind, so each lambda captures the bean shown now
            // rather than one from an earlier use of this recycled row.
            telView.setOnClickListener(v -> {
                if (callListener != null) {
                    callListener.onCall(bean.getStoreTelNumber());
                }
            });

            // An empty distance clears the text, so a reused row does not keep another store's.
            if (ValidateUtils.isNotEmpty(bean.getDistance())) {
                distanceView.setText(bean.getDistance());
            } else {
                distanceView.setText("");
            }

            distanceView.setOnClickListener(v -> {
                if (ValidateUtils.isNotNull(distanceClickListener)) {
                    // getDataPosition is read when the tap happens, so it reflects the row's
                    // current place in the data.
                    distanceClickListener.onDistanceClick(getDataPosition());
                }
                // The event is logged on every tap, whether or not a listener is set.
                AnalyticsUtils.onEvent(context, "发现页列表_点击", "地图图标");
            });
            // Runs after the distance branch above and overrides it, so showDistance decides the
            // final text; the click listener set above stays active either way.
            if (!showDistance) {
                distanceView.setText("");
            }

        }
    }
}

/*
 * Lists nearby merchants with their store name and a formatted distance. Unlike the other store
 * adapters here, the distance line is shown on every bind, with no check for a cached location.
 * Every row uses the single item_search_nearby layout and one holder type.
 */
package com.chaos.customer.module.found.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.module.home.bean.MerchantBean;
import com.chaos.customer.utils.DistanceFormatter;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

public class SearchNearByAdapter extends RecyclerArrayAdapter<MerchantBean> {
    private LayoutInflater inflater;

    public SearchNearByAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new SearchNearByViewHolder(inflater.inflate(R.layout.item_search_nearby, parent, false));
    }

    private class SearchNearByViewHolder extends BaseViewHolder<MerchantBean> {
        TextView nameText, distanceText;
        public SearchNearByViewHolder(View itemView) {
            super(itemView);
            // The casts are redundant with the generic findViewById, but they are harmless.
            nameText = (TextView) itemView.findViewById(R.id.storeName);
            distanceText = (TextView) itemView.findViewById(R.id.distance);
        }


        @Override
        public void setData(MerchantBean data) {
            super.setData(data);
            nameText.setText(data.getStoreName());
            // Setting VISIBLE on every bind keeps the distance shown even if the view was hidden
            // elsewhere.
            distanceText.setVisibility(View.VISIBLE);
            // DistanceFormatter turns the merchant's raw distance into display text, with no
            // location check first.
            distanceText.setText(DistanceFormatter.formatDistance(data.getDistance()));
        }
    }
}

/*
 * Shows store search results with the current keyword highlighted in each store name, ignoring
 * case. The distance appears only while a location is cached. setKeyword replaces the keyword and
 * rebinds every row, so the highlighting follows the latest query.
 */
package com.chaos.customer.module.found.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.module.found.bean.MerchantSearchBean;
import com.chaos.customer.utils.DistanceFormatter;
import com.chaos.customer.utils.HighlightUtils;
import com.chaos.customer.utils.LocationUtils;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

public class MerchantSearchAdapter extends RecyclerArrayAdapter<MerchantSearchBean> {
    Context context;
    private LayoutInflater inflater;
    /**
     * Read on every bind, and replaced only through setKeyword.
     */
    private String keyword = "";

    public MerchantSearchAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new SearchViewHolder(inflater.inflate(R.layout.item_liststore_hot_search, parent, false));
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // The keyword is not part of the item data. Without a full rebind, rows already on screen
        // would keep their old highlight.
        notifyDataSetChanged();
    }

    private class SearchViewHolder extends BaseViewHolder<MerchantSearchBean> {
        TextView nameText, distanceText;

        public SearchViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.storeName);
            distanceText = itemView.findViewById(R.id.distance);
        }



        @Override
        public void setData(MerchantSearchBean data) {
            super.setData(data);
            nameText.setText(HighlightUtils.highlightIgnoreCase(data.getStoreName(),
                    keyword, false, 15, R.color.color_000000));
            // Checked on each bind, so a location cached later adds the distance to rows at their
            // next bind.
            boolean hasLocation = LocationUtils.hasCachedLocation(context);
            if (hasLocation) {
                distanceText.setVisibility(View.VISIBLE);
                distanceText.setText(DistanceFormatter.formatDistance(data.getDistance()));
            } else {
                distanceText.setVisibility(View.GONE);
            }
        }
    }
}

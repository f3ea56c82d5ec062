/*
 * Shows a list of cities by name, one text row per CityBean. The adapter inflates each row from
 * item_recent_city and the holder copies the city name into it on every bind.
 */
package com.chaos.customer.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chaos.customer.R;
import com.chaos.customer.module.home.bean.CityBean;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

/**
 * Description <热门城市适配器><br>
 */

public class RecentCityAdapter extends RecyclerArrayAdapter<CityBean> {

    /**
     * Filled and cleared by RecentCityAdapter_ViewBinding. The row holder below keeps its own
     * reference to content_tv and does not read this field.
     */
    @BindView(R.id.content_tv)
    TextView contentTv;
    private LayoutInflater inflater;

    public RecentCityAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new RecentCityViewHolder(inflater.inflate(R.layout.item_recent_city, parent, false));
    }

    private class RecentCityViewHolder extends BaseViewHolder<CityBean>{

        TextView nameTv;

        public RecentCityViewHolder(View view) {
            super(view);
            // Each holder looks up content_tv in its own row, so every recycled row keeps a
            // separate reference.
            nameTv = (TextView) view.findViewById(R.id.content_tv);
        }

        @Override
        public void setData(CityBean data) {
            super.setData(data);
            // The name is set on every bind, so a reused row always shows the current city.
            nameTv.setText(data.getName());

        }
    }
}

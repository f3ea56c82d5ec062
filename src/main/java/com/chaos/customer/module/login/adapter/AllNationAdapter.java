/*
 * Adapter that lists nations by name, with at most one row marked by the item's selected flag.
 * selectPosition rewrites the flags across the whole list and refreshes. Each view holder then
 * shows the flag either as a visible check mark with main-colored text, or as a hidden mark with
 * black text.
 */
package com.chaos.customer.module.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.module.login.bean.NationCodeBean;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

import java.util.List;

public class AllNationAdapter extends RecyclerArrayAdapter<NationCodeBean.DataBean> {
    Context context;
    private LayoutInflater inflater;

    public AllNationAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        return new AllNationViewHolder(this.inflater.inflate(R.layout.item_all_nation, viewGroup, false));
    }

    /**
     * Precondition: i must be a valid index into the current data, or list.get throws. Example:
     * flags false,true,false and selectPosition(2) give false,false,true.
     */
    public void selectPosition(int i) {
        List<NationCodeBean.DataBean> list = getAllData();
        // Clearing every flag first keeps the selection single, even if several flags were set.
        for (NationCodeBean.DataBean selected : list) {
            selected.setSelected(false);
        }
        list.get(i).setSelected(true);
        // Every row rebinds, so both the old and the new selection redraw.
        notifyDataSetChanged();
    }

    private class AllNationViewHolder extends BaseViewHolder<NationCodeBean.DataBean> {
        ImageView checkView;
        TextView nameView;

        public AllNationViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.nation_name);
            this.checkView = (ImageView) view.findViewById(R.id.item_select);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.nation_item);
        }

        @Override
        public void setData(NationCodeBean.DataBean dataBean) {
            super.setData(dataBean);
            this.nameView.setText(dataBean.getCountryName());
            // Both branches set visibility and color, so a reused holder never keeps the styling
            // of an earlier item.
            if (dataBean.isSelected()) {
                this.checkView.setVisibility(View.VISIBLE);
                this.nameView.setTextColor(AllNationAdapter.this.context.getResources().getColor(R.color.color_main));
                return;
            }
            // INVISIBLE keeps the check mark's space, so names stay aligned across rows.
            this.checkView.setVisibility(View.INVISIBLE);
            this.nameView.setTextColor(AllNationAdapter.this.context.getResources().getColor(R.color.color_text_black));
        }
    }
}

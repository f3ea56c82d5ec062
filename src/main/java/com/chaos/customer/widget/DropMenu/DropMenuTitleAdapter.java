/*
 * Recycler adapter over strings whose rows are inflated from list_item_filter_tab. The holder
 * looks up an image view and a title view, and setData passes each string only to the base holder,
 * writing it into neither view.
 */
package com.chaos.customer.widget.DropMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

public class DropMenuTitleAdapter extends RecyclerArrayAdapter<String> {

    private LayoutInflater inflater;

    public DropMenuTitleAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches each row itself.
        return new TitleViewHolder(inflater.inflate(R.layout.list_item_filter_tab, parent, false));
    }

    private class TitleViewHolder extends BaseViewHolder<String> {

        public TitleViewHolder(View itemView) {
            super(itemView);
            ImageView imgPrev = (ImageView) itemView.findViewById(R.id.iv_prev);
            TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void setData(String item) {
            super.setData(item);
        }
    }
}

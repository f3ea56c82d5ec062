/*
 * Shows HomeMoreBean entries in a RecyclerView list. Each row shows a name, a type text and a
 * cover image loaded from a resource id, and the right and bottom divider lines are shown or
 * hidden by per-item flags. The adapter only creates holders; each holder looks up its views once
 * and fills them for one item in setData.
 */
package com.chaos.customer.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaos.customer.module.home.bean.HomeMoreBean;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

public class HomeMoreAdapter extends RecyclerArrayAdapter<HomeMoreBean> {

    private LayoutInflater inflater;

    public HomeMoreAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself.
        return new HomeMoreViewHolder(inflater.inflate(2131493145, parent, false));
    }

    private class HomeMoreViewHolder extends BaseViewHolder<HomeMoreBean> {
        TextView nameView;
        TextView typeView;
        ImageView coverView;
        View rightLineView;
        View bottomLineView;

        /**
         * The views are looked up once per holder and reused every time the holder is rebound to
         * another item.
         */
        public HomeMoreViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(2131297036);
            typeView = itemView.findViewById(2131297664);
            coverView = itemView.findViewById(2131296612);
            rightLineView = itemView.findViewById(2131297246);
            bottomLineView = itemView.findViewById(2131296442);
        }

        @Override
        public void setData(HomeMoreBean data) {
            super.setData(data);
            nameView.setText(data.getName());
            typeView.setText(data.getType());
            ImageLoader.INSTANCE.loadResourceImage(coverView, data.getCoverID());
            // Both line flags set visibility in both branches because holders are recycled. A row
            // that showed a line for one item must hide it for an item that has no line.
            if (data.isRightLine()) {
                rightLineView.setVisibility(View.VISIBLE);
            } else {
                rightLineView.setVisibility(View.GONE);
            }
            if (data.isBottomLine()) {
                bottomLineView.setVisibility(View.VISIBLE);
            } else {
                bottomLineView.setVisibility(View.GONE);
            }
        }
    }
}

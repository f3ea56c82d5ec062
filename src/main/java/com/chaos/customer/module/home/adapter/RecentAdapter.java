/*
 * Shows rows with a rounded avatar thumbnail, the end of a real name after a "*" prefix, and a
 * phone number with its middle digits masked.
 */
package com.chaos.customer.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.module.home.bean.RecentBean;
import com.chaos.customer.utils.ImageUrlHelper;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

public class RecentAdapter extends RecyclerArrayAdapter<RecentBean> {

    private LayoutInflater inflater;

    public RecentAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new RecentHolder(inflater.inflate(R.layout.item_recent, parent, false));
    }

    private class RecentHolder extends BaseViewHolder<RecentBean> {
        TextView name, phone;
        ImageView avatar;

        public RecentHolder(View view) {
            super(view);
            this.avatar = (ImageView) view.findViewById(R.id.avatar);
            this.name = (TextView) view.findViewById(R.id.store_name);
            this.phone = (TextView) view.findViewById(R.id.phone);
            view.findViewById(R.id.start_line);
        }

        @Override
        public void setData(RecentBean data) {
            super.setData(data);

            getDataPosition();

            // The head URL goes through buildThumbnailUrl before loading, with the round-image and
            // placeholder options handled by the loader.
            ImageLoader.INSTANCE.loadRoundImageWithPlaceholder(avatar,
                    ImageUrlHelper.buildThumbnailUrl(data.getHeadUrl(), 13), 4);

            // The number needs at least four characters for both substring calls. For example,
            // "0123456789" shows as "012****6789": the first three characters, four asterisks,
            // then the last four.
            String phone = data.getMobilePhone();

            // Only the end of the real name is shown, after "*" and two spaces.
            this.name.setText("*  " + data.getRealNameEnd());
            // Mask the middle digits of the phone number
            this.phone.setText(phone.substring(0, 3) + "****"
                    + phone.substring(phone.length() - 4, phone.length()));
        }
    }
}

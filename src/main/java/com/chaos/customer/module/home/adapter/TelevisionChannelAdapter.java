/*
 * Shows TV channels as a logo and a name. Each row is inflated from the item_recommend layout and
 * bound from a TelevisionChannelBean on every bind.
 */
package com.chaos.customer.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.module.home.bean.TelevisionChannelBean;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

/**
 * Description <频道><br>
 */

public class TelevisionChannelAdapter extends RecyclerArrayAdapter<TelevisionChannelBean> {
    private LayoutInflater inflater;

    public TelevisionChannelAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Uses item_recommend, so that layout has to keep the logo_iv and content_tv ids this
        // holder looks up.
        return new TelevisionChannelViewHolder(inflater.inflate(R.layout.item_recommend, parent, false));
    }

    private class TelevisionChannelViewHolder extends BaseViewHolder<TelevisionChannelBean>{

        ImageView logoIv;
        TextView nameTv;

        public TelevisionChannelViewHolder(View view) {
            super(view);
            logoIv = (ImageView) view.findViewById(R.id.logo_iv);
            // The channel name goes into the layout's content_tv view.
            nameTv = view.findViewById(R.id.content_tv);
        }

        @Override
        public void setData(final TelevisionChannelBean data) {
            super.setData(data);
            // The cover is a resource id taken from the bean rather than a URL, and the default
            // icon is passed as the placeholder.
            ImageLoader.INSTANCE.loadResourceImageWithPlaceholder(logoIv, data.getCoverId(), R.mipmap.ic_default);
            nameTv.setText(data.getName());

        }
    }
}

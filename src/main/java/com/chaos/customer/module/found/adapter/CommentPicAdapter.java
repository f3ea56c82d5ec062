/*
 * Shows comment image URLs as thumbnails in item_comment_pic rows. CommentAdapter supplies up to
 * three URLs per comment and attaches the item click listener that opens the photo viewer. Each
 * bind loads the row's URL through ImageLoader, with ph_default_logo passed as the fallback image.
 */
package com.chaos.customer.module.found.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chaos.customer.R;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

public class CommentPicAdapter extends RecyclerArrayAdapter<String> {

  private LayoutInflater inflater;

  public CommentPicAdapter(Context context) {
    super(context);
    inflater = LayoutInflater.from(context);
  }

  @Override
  public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    return new PicViewHolder(
        inflater.inflate(R.layout.item_comment_pic, parent, false));
  }

  private class PicViewHolder extends BaseViewHolder<String> {

    ImageView imageView;

    public PicViewHolder(View view) {
      super(view);
      imageView = view.findViewById(R.id.imageView);
    }

    @Override
    public void setData(String data) {
      super.setData(data);
      // The image is loaded on every bind, so a recycled row is pointed at its new URL instead of
      // keeping the previous picture.
      ImageLoader.INSTANCE
          .loadImageWithDownloadFallback(imageView, data, R.mipmap.ph_default_logo);
    }
  }

}

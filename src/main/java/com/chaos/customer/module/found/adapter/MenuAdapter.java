/*
 * Shows menu images as rounded thumbnails, with a leading divider on the first row and a trailing
 * divider on the last. Tapping a thumbnail opens MerchantMenuActivity with every image URL as JSON
 * and the tapped position. It uses a shared-element transition from the thumbnail named "SKT1".
 * The adapter's context must be an Activity, because the tap handler casts it to start that
 * transition.
 */
package com.chaos.customer.module.found.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;

import com.chaos.customer.R;
import com.chaos.customer.module.found.ui.MerchantMenuActivity;
import com.chaos.customer.utils.ImageUrlHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

public class MenuAdapter extends RecyclerArrayAdapter<String> {

  private LayoutInflater inflater;
  Context context;

  public MenuAdapter(Context context) {
    super(context);
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    return new MenuViewHolder(inflater.inflate(R.layout.item_menu_image, parent, false));
  }

  private class MenuViewHolder extends BaseViewHolder<String> {

    View firstDivider;
    ImageView iconView;
    View lastDivider;

    public MenuViewHolder(View view) {
      super(view);
      firstDivider = view.findViewById(R.id.firstDivider);
      iconView = view.findViewById(R.id.imageView);
      lastDivider = view.findViewById(R.id.lastDivider);
    }

    @Override
    public void setData(String data) {
      super.setData(data);
      // The thumbnail URL is derived from the raw one by ImageUrlHelper with argument 9. The image
      // uses ph_default_logo as its placeholder drawable and a corner value of 5.
      ImageLoader.INSTANCE.loadRoundImageWithDrawableBackground(iconView,
          ImageUrlHelper.buildThumbnailUrl(data, 9),
          R.mipmap.ph_default_logo, 5);
      if(getAdapterPosition() == getAllData().size() -1) {
        lastDivider.setVisibility(View.VISIBLE);
      }
      // Dividers depend only on position. For example, a single-item list shows both dividers,
      // because position 0 is also the last one.
      if(getAdapterPosition() == 0) {
        firstDivider.setVisibility(View.VISIBLE);
      } else {
        firstDivider.setVisibility(View.GONE);
      }
      if (getAdapterPosition() == getAllData().size() - 1) {
        lastDivider.setVisibility(View.VISIBLE);
      } else {
        lastDivider.setVisibility(View.GONE);
      }
      iconView.setOnClickListener(v -> {
        Intent intent = new Intent(context, MerchantMenuActivity.class);
        // The whole list is sent as JSON, and the position lets the viewer open on the tapped
        // image.
        intent.putExtra("list", JsonUtils.toJson(getAllData()));
        intent.putExtra("position", getAdapterPosition());
        ActivityOptionsCompat activityOptions =
            ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, iconView, "SKT1");
        context.startActivity(
            intent, activityOptions.toBundle());
      });
    }
  }

}

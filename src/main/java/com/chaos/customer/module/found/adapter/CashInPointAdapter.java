/*
 * Binds promotion-store entries into item_cash_in_point rows, filling in only each store's
 * distance text. Taps on the distance go to a listener set from outside through
 * setOnDistanceClickListener. The listener field is read when the tap happens, not when the row is
 * bound, so a listener set after the rows are drawn still receives clicks. The row's position is
 * sent rather than the bean, so the caller resolves the store from its own copy of the list.
 */
package com.chaos.customer.module.found.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.module.found.bean.StoreInfoBean;
import com.chaos.customer.module.home.adapter.SupportStoreAdapter;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

public class CashInPointAdapter extends RecyclerArrayAdapter<StoreInfoBean.PromotionStoreListBean> {

  private LayoutInflater inflater;

  public CashInPointAdapter(Context context) {
    super(context);
    inflater = LayoutInflater.from(context);
  }

  @Override
  public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    return new CashInPointViewHolder(
        inflater.inflate(R.layout.item_cash_in_point, parent, false));
  }

  /**
   * Shared by every row; while it is null, distance taps do nothing.
   */
  private SupportStoreAdapter.OnDistanceClickListener distanceClickListener;

  public void setOnDistanceClickListener(SupportStoreAdapter.OnDistanceClickListener distanceClickListener) {
    this.distanceClickListener = distanceClickListener;
  }

  public void setOnCallListener(OnCallListener listener) {
  }

  private class CashInPointViewHolder extends BaseViewHolder<StoreInfoBean.PromotionStoreListBean> {

    TextView distanceView;

    public CashInPointViewHolder(View view) {
      super(view);
      TextView nameView = view.findViewById(R.id.storeName);
      TextView numberView = view.findViewById(R.id.timeView);
      TextView addressView = view.findViewById(R.id.storeAddress);
      // Only the distance view is kept as a field; it is the one view that setData fills and that
      // takes a click listener.
      distanceView = view.findViewById(R.id.distanceText);
      view.findViewById(R.id.phone_clickView);
    }

    @Override
    public void setData(StoreInfoBean.PromotionStoreListBean data) {
      super.setData(data);
      // An empty distance clears the text, so a recycled row does not keep another
      // store's distance.
      if (ValidateUtils.isNotEmpty(data.getDistance())) {
        distanceView.setText(data.getDistance());
      } else {
        distanceView.setText("");
      }
      // Set again on each bind, so a recycled row never reports a click with stale data.
      // getAdapterPosition is read at tap time, so it reflects items inserted or removed after
      // binding, and it is -1 if the row has already left the adapter.
      distanceView.setOnClickListener(v -> {
        if (ValidateUtils.isNotNull(distanceClickListener)) {
          distanceClickListener
              .onDistanceClick(getAdapterPosition());
        }
      });
    }
  }

  public interface OnCallListener {

  }

}

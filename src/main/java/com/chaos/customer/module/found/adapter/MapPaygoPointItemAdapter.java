/*
 * Renders map points with an icon, name, address, optional distance and a type-specific extra.
 * Types 10 and 12 show opening hours, and type 11 shows a radio button for its work status. A row
 * tap hands the bound bean to OnPointClickListener. setShowDistance redraws every row at once. The
 * end-label setters only change flags, so the tip on the last row updates on that row's next bind.
 * setEndLabelAltVisible clears the primary flag, but if both flags are later true, the primary tip
 * wins because it is checked first.
 */
package com.chaos.customer.module.found.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.customer.R;
import com.chaos.customer.module.found.bean.ViPointInfoBean;
import com.chaos.customer.utils.DistanceFormatter;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

import java.text.DecimalFormat;

public class MapPaygoPointItemAdapter extends RecyclerArrayAdapter<ViPointInfoBean> {

  private LayoutInflater inflater;
  private MapPaygoPointItemAdapter.OnPointClickListener itemClickListener;

  public MapPaygoPointItemAdapter(Context context) {
    super(context);
    // Stores the context in the field declared near the end of the class; every string lookup in
    // setData reads it from there.
    this.context = context;
    inflater = LayoutInflater.from(context);
    DecimalFormat decimalFormat = new DecimalFormat("######0.00");
  }

  @Override
  public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    return new MapPaygoPointItemAdapter.MapPaygoViewHolder(
        inflater.inflate(R.layout.item_map_paygo_point, parent, false));
  }

  /**
   * Hidden by default; when false, both the distance text and its icon are gone.
   */
  boolean showDistance = false;

  public void setShowDistance(boolean show) {
    showDistance = show;
    notifyDataSetChanged();
  }

  private boolean showEndLabel = false;
  private boolean showEndLabelAlt = false;

  /**
   * Turns the primary label off first, so that the alternate tip is the one that shows on the last
   * row.
   */
  public void setEndLabelAltVisible(boolean visible) {
    setEndLabelVisible(false);
    showEndLabelAlt = visible;
  }

  public void setEndLabelVisible(boolean visible) {
    showEndLabel = visible;
  }

  public void setOnPointClickListener(MapPaygoPointItemAdapter.OnPointClickListener listener) {
    itemClickListener = listener;
  }

  private class MapPaygoViewHolder extends BaseViewHolder<ViPointInfoBean> {

    ConstraintLayout itemLayout;
    ImageView iconView;
    TextView nameView;
    TextView addressView;
    TextView distanceView;
    ImageView distanceIcon;
    RadioButton selectRadio;
    TextView tipView;
    TextView workTimeView;

    public MapPaygoViewHolder(View view) {
      super(view);
      itemLayout = view.findViewById(R.id.itemLayout);
      iconView = view.findViewById(R.id.iconView);
      distanceIcon = view.findViewById(R.id.distanceIcon);
      nameView = view.findViewById(R.id.nameView);
      addressView = view.findViewById(R.id.addressView);
      distanceView = view.findViewById(R.id.distanceView);
      selectRadio = view.findViewById(R.id.selectRadio);
      tipView = view.findViewById(R.id.tipView);
      workTimeView = view.findViewById(R.id.workTimeView);
    }

    @Override
    public void setData(ViPointInfoBean data) {
      super.setData(data);
      // Both views are reset before the switch, so a recycled row from another address type starts
      // with them hidden.
      selectRadio.setVisibility(View.INVISIBLE);
      workTimeView.setVisibility(View.INVISIBLE);
      // Only types 10, 11 and 12 change these views; any other type leaves the radio and the hours
      // hidden.
      switch (data.getAddressType()) {
        case 10:
          selectRadio.setVisibility(View.INVISIBLE);
          // falls through: types 10 and 12 show the opening hours
        case 12:
          // The start and end pair is preferred, with the single string as a fallback. For
          // example, "08:00" and "20:00" give "08:00-20:00".
          String time = "";
          if(ValidateUtils.isNotEmpty(data.getWorkTimeStart())
              && ValidateUtils.isNotEmpty(data.getWorkTimeEnd())) {
            time = data.getWorkTimeStart() + "-" + data.getWorkTimeEnd();
          } else if(ValidateUtils.isNotEmpty(data.getWorkTimeStr())){
            time = data.getWorkTimeStr();
          }
          if (!TextUtils.isEmpty(time)) {
            // The exact range "00:00-24:00" is shown as the open-24-hours text instead of as a
            // range.
            if ("00:00-24:00".equals(time)) {
              time = context.getString(R.string.Opening_hours_i18n)
                  + context.getResources().getString(R.string.open24hour);
            } else {
              time = context.getString(R.string.Opening_hours_i18n) + time;
            }
            workTimeView.setVisibility(View.VISIBLE);
            workTimeView.setText(time);
          }
          // A type 10 point with no hour data at all is shown as open 24 hours; a type 12 point in
          // the same case keeps the hours hidden.
          if (TextUtils.isEmpty(time) && data.getAddressType() == 10) {
            workTimeView.setVisibility(View.VISIBLE);
            workTimeView.setText(context.getString(R.string.Opening_hours_i18n)
                + context.getResources().getString(R.string.open24hour));
          }
          break;
        case 11:
          selectRadio.setVisibility(View.VISIBLE);
          workTimeView.setVisibility(View.INVISIBLE);
          // Work status is compared as a string: "10" shows a checked supply label, "11" shows an
          // unchecked one, and any other value removes the radio.
          switch (data.getWorkStatus()) {
            case "10":
              selectRadio.setText(context.getString(R.string.supply_paygo));
              selectRadio.setChecked(true);
              selectRadio.setVisibility(View.VISIBLE);
              break;
            case "11":
              selectRadio.setText(context.getString(R.string.unsupply_paygo));
              selectRadio.setChecked(false);
              selectRadio.setVisibility(View.VISIBLE);
              break;
            default:
              selectRadio.setVisibility(View.GONE);
              break;
          }
          break;
        default:
          break;
      }

      if (!showDistance) {
        distanceView.setVisibility(View.GONE);
        distanceIcon.setVisibility(View.GONE);
      } else {
        distanceView.setVisibility(View.VISIBLE);
        distanceIcon.setVisibility(View.VISIBLE);
      }
      // The listener field is read at tap time, and it receives the bean that was bound when this
      // listener was set.
      itemLayout.setOnClickListener(v -> {
        if (itemClickListener != null) {
          itemClickListener.onPointClick(data);
        }
      });
      // Types 11 and 12 use fixed resource icons. Other types load the point's icon URL, or a
      // fixed resource icon when that URL is empty.
      switch (data.getAddressType()) {
        case 11:
          ImageLoader.INSTANCE.loadResourceImageWithoutTransform(iconView, 2131624163);
          break;
        case 12:
          ImageLoader.INSTANCE.loadResourceImageWithoutTransform(iconView, 2131624160);
          break;
        default:
          if(TextUtils.isEmpty(data.getIconUrl())){
            ImageLoader.INSTANCE.loadResourceImageWithoutTransform(iconView, 2131231003);
          }
          else {
            ImageLoader.INSTANCE.loadImageWithCache(iconView, data.getIconUrl());
          }
      }
      nameView.setText(data.getName());
      addressView.setText(data.getAddress());
      // The distance text is filled even when hidden, so switching setShowDistance on shows it
      // after the refresh.
      distanceView.setText(DistanceFormatter.formatDistance("" + data.getDistance()));
      // Only the last row can show a tip. For example, with 5 items, the row at position 4 gets
      // the paygo tip if showEndLabel is set, otherwise the ticket tip if showEndLabelAlt is set.
      if (getItemCount() - 1 == getAdapterPosition() && showEndLabel) {
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(R.string.paygo_end_tip);
      } else if (getItemCount() - 1 == getAdapterPosition() && showEndLabelAlt) {
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(R.string.ticket_end_tip);
      } else {
        tipView.setVisibility(View.GONE);
      }
    }
  }

  Context context;

  /**
   * Receives the bean bound to the tapped row, not its position.
   */
  public interface OnPointClickListener {

    void onPointClick(ViPointInfoBean bean);
  }

}

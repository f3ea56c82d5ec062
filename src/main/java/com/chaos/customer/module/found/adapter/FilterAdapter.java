/*
 * Shows filter choices by name and marks one selected position with bold text in mask33; the other
 * rows use the default typeface in the name color. Callers change the selection with
 * setSelectedPosition, which redraws every row so that the old and new selections both update. The
 * layout is fixed at construction: style 33 picks the left-aligned item layout, and any other
 * value, including the default 49, picks the regular one.
 */
package com.chaos.customer.module.found.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.module.found.bean.FilterBean;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

public class FilterAdapter extends RecyclerArrayAdapter<FilterBean> {

  private LayoutInflater inflater;
  private Context context;
  /**
   * -1 means nothing is selected. In that case setData leaves typeface and color alone, so each
   * row keeps whatever style it had last.
   */
  private int selectedPosition = -1;

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
    // A full refresh is used because the previously selected row must also be rebound to lose its
    // bold style.
    notifyDataSetChanged();
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  public FilterAdapter(Context context) {
    super(context);
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  /**
   * Stays 49 when the one-argument constructor is used, which selects the regular item layout.
   */
  private int layoutStyle = 49;

  /**
   * Holds only the most recently created holder; every call to onCreateItemViewHolder overwrites
   * it.
   */
  private BaseViewHolder currentHolder;

  @Override
  public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    // style 33 uses the left-aligned item layout
    if (layoutStyle != 33) {
      currentHolder = new FilterViewHolder(
          inflater.inflate(R.layout.item_filter, parent, false));
    } else {
      currentHolder = new FilterViewHolder(
          inflater.inflate(R.layout.item_filter_left, parent, false));
    }
    return currentHolder;
  }

  public FilterAdapter(Context context, int layoutStyle) {
    super(context);
    this.context = context;
    this.layoutStyle = layoutStyle;
    inflater = LayoutInflater.from(context);
  }

  private class FilterViewHolder extends BaseViewHolder<FilterBean> {

    TextView nameView;

    public FilterViewHolder(View view) {
      super(view);
      nameView = view.findViewById(R.id.filterText);
    }

    @Override
    public void setData(FilterBean data) {
      super.setData(data);
      nameView.setText(data.getName());
      // Selection is matched against adapter position, not data. For example, selectedPosition 2
      // bolds the third row and resets every other row to the default style.
      int position = getAdapterPosition();
      if (selectedPosition != -1) {
        if (selectedPosition == position) {
          nameView.setTypeface(Typeface.DEFAULT_BOLD);
          nameView.setTextColor(context.getResources().getColor(R.color.mask33));
        } else {
          nameView.setTypeface(Typeface.DEFAULT);
          nameView.setTextColor(context.getResources().getColor(R.color.name));
        }
      }
    }
  }

}

/*
 * Looks up every view MapPaygoActivity uses inside the given root and writes each one into the
 * activity field of the same name, then undoes this on unbind. Four views also get a debounced
 * click listener that forwards to onViewClicked, which must tell them apart by the view it
 * receives. Those four views are held in fields of this object, so unbind can detach their
 * listeners after the activity's fields are cleared. The constructor needs the full layout in
 * place, and unbind may run only once.
 */
package com.chaos.customer.module.found.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.ChaosMapView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the map, tab, bottom-sheet and point-card views of a MapPaygoActivity, and sends back,
 * tab and hotline taps to onViewClicked.
 */
public class MapPaygoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. A second unbind finds it null and throws IllegalStateException.
   */
  private MapPaygoActivity target;

  /**
   * Kept only for unbind. The back button has no field on the activity, so this is the only
   * reference to it.
   */
  private View igvBackView;

  private View txtTabCardView;

  private View txtTabMapView;

  private View igvPhoneView;

  public MapPaygoActivity_ViewBinding(final MapPaygoActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup, so the same object is both cast into the field and
    // given a listener.
    View view;
    // Every lookup here is required. A missing id stops binding with an exception that carries the
    // quoted description.
    target.txt_myloaction = Utils.findRequiredViewAsType(source, R.id.txt_myloaction, "field 'txt_myloaction'", TextView.class);
    target.igv_myloaction = Utils.findRequiredViewAsType(source, R.id.igv_myloaction, "field 'igv_myloaction'", ImageView.class);
    target.cl_myloaction = Utils.findRequiredViewAsType(source, R.id.cl_myloaction, "field 'cl_myloaction'", ConstraintLayout.class);
    target.get_location = Utils.findRequiredViewAsType(source, R.id.get_location, "field 'get_location'", LinearLayout.class);
    // ll_tab_map and ll_tab_card are bound as plain View, so the activity can only use View
    // members on them.
    target.ll_tab_map = Utils.findRequiredViewAsType(source, R.id.ll_tab_map, "field 'll_tab_map'", View.class);
    target.ll_tab_card = Utils.findRequiredViewAsType(source, R.id.ll_tab_card, "field 'll_tab_card'", View.class);
    view = Utils.findRequiredView(source, R.id.txt_tab_map, "field 'txt_tab_map' and method 'onViewClicked'");
    target.txt_tab_map = Utils.castView(view, R.id.txt_tab_map, "field 'txt_tab_map'", TextView.class);
    // Holding the found view here lets unbind remove its listener even after the activity's
    // txt_tab_map is nulled.
    txtTabMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_tab_card, "field 'txt_tab_card' and method 'onViewClicked'");
    target.txt_tab_card = Utils.castView(view, R.id.txt_tab_card, "field 'txt_tab_card'", TextView.class);
    txtTabCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txt_location = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txt_location'", TextView.class);
    target.igv_title_line = Utils.findRequiredViewAsType(source, R.id.igv_title_line, "field 'igv_title_line'", ImageView.class);
    target.rc_bank_list = Utils.findRequiredViewAsType(source, R.id.rc_bank_list, "field 'rc_bank_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.igv_phone, "field 'igv_phone' and method 'onViewClicked'");
    target.igv_phone = Utils.castView(view, R.id.igv_phone, "field 'igv_phone'", ImageView.class);
    igvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mChaosMapView = Utils.findRequiredViewAsType(source, R.id.mChaosMapView, "field 'mChaosMapView'", ChaosMapView.class);
    target.bar_rll = Utils.findRequiredViewAsType(source, R.id.bar_rll, "field 'bar_rll'", View.class);
    target.fraBottomSheet = Utils.findRequiredViewAsType(source, R.id.fraBottomSheet, "field 'fraBottomSheet'", RelativeLayout.class);
    target.pointContainerRll = Utils.findRequiredViewAsType(source, R.id.pointContainerRll, "field 'pointContainerRll'", View.class);
    // From here on, some field names differ from their ids: logoIv is found by R.id.igv_logo and
    // nameTv by R.id.txt_name. A rename on either side must keep the pair matched.
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.igv_logo, "field 'logoIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'nameTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'addressTv'", TextView.class);
    target.goTv = Utils.findRequiredViewAsType(source, R.id.txt_go, "field 'goTv'", TextView.class);
    // Bound as a RadioButton, so changing the layout to another type makes this cast fail at bind
    // time.
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.txt_state, "field 'stateTv'", RadioButton.class);
    target.openTimeTv = Utils.findRequiredViewAsType(source, R.id.txt_openTime, "field 'openTimeTv'", TextView.class);
    target.titleMenuTv = Utils.findRequiredViewAsType(source, R.id.txt_title_menu, "field 'titleMenuTv'", TextView.class);
    target.itemRecycleView = Utils.findRequiredViewAsType(source, R.id.rc_recycleView, "field 'itemRecycleView'", RecyclerView.class);
    target.txt_more = Utils.findRequiredViewAsType(source, R.id.txt_more, "field 'txt_more'", TextView.class);
    target.recycleEmptyView2 = Utils.findRequiredViewAsType(source, R.id.ll_recycleEmpty2, "field 'recycleEmptyView2'", ConstraintLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.recycleEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_recycleEmpty, "field 'recycleEmptyView'", ConstraintLayout.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'coverView'", RelativeLayout.class);
    // The back button is found with only a method description, because nothing stores it on the
    // activity.
    view = Utils.findRequiredView(source, R.id.igv_back, "method 'onViewClicked'");
    igvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MapPaygoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails at the check above instead of
    // clearing twice.
    this.target = null;

    target.txt_myloaction = null;
    target.igv_myloaction = null;
    target.cl_myloaction = null;
    target.get_location = null;
    target.ll_tab_map = null;
    target.ll_tab_card = null;
    target.txt_tab_map = null;
    target.txt_tab_card = null;
    target.txt_location = null;
    target.igv_title_line = null;
    target.rc_bank_list = null;
    target.igv_phone = null;
    target.mChaosMapView = null;
    target.bar_rll = null;
    target.fraBottomSheet = null;
    target.pointContainerRll = null;
    target.logoIv = null;
    target.nameTv = null;
    target.addressTv = null;
    target.goTv = null;
    target.stateTv = null;
    target.openTimeTv = null;
    target.titleMenuTv = null;
    target.itemRecycleView = null;
    target.txt_more = null;
    target.recycleEmptyView2 = null;
    target.mTabLayout = null;
    target.recycleEmptyView = null;
    target.coverView = null;

    // Listeners are removed through the views held here, not through the activity's fields, which
    // are already null at this point.
    igvBackView.setOnClickListener(null);
    igvBackView = null;
    txtTabCardView.setOnClickListener(null);
    txtTabCardView = null;
    txtTabMapView.setOnClickListener(null);
    txtTabMapView = null;
    igvPhoneView.setOnClickListener(null);
    igvPhoneView = null;
  }
}

/*
 * Binds the views of an inflated layout to fields of a ViPointMapActivity and wires its back
 * button, then undoes all of it in unbind. The constructor looks up each id in the source view
 * with Butterknife's Utils helpers, which throw if a required id is missing or its view has the
 * wrong type. The binding keeps the target and the clickable view so that unbind can null the
 * target's fields and drop the listener. unbind may run only once per binding.
 */
package com.chaos.customer.module.found.ui;

import android.view.View;
import android.widget.ImageView;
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

public class ViPointMapActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the binding as already cleared.
   */
  private ViPointMapActivity target;

  /**
   * Kept only so unbind can remove the click listener it sets.
   */
  private View backView;

  public ViPointMapActivity_ViewBinding(final ViPointMapActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // string only feeds that error message.
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.stateTv, "field 'stateTv'", RadioButton.class);
    target.openTimeTv = Utils.findRequiredViewAsType(source, R.id.openTimeTv, "field 'openTimeTv'", TextView.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.coverView, "field 'coverView'", RelativeLayout.class);
    // Bound as a plain View, so no type check is made for this one.
    target.bar_rll = Utils.findRequiredView(source, R.id.bar_rll, "field 'bar_rll'");
    target.igv_myloaction = Utils.findRequiredViewAsType(source, R.id.igv_myloaction, "field 'igv_myloaction'", ImageView.class);
    target.txt_myloaction = Utils.findRequiredViewAsType(source, R.id.txt_myloaction, "field 'txt_myloaction'", TextView.class);
    target.cl_myloaction = Utils.findRequiredViewAsType(source, R.id.cl_myloaction, "field 'cl_myloaction'", ConstraintLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.titleMenuTv = Utils.findRequiredViewAsType(source, R.id.titleMenuTv, "field 'titleMenuTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.txt_more = Utils.findRequiredViewAsType(source, R.id.txt_more, "field 'txt_more'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.goTv = Utils.findRequiredViewAsType(source, R.id.goTv, "field 'goTv'", TextView.class);
    target.pointContainerRll = Utils.findRequiredViewAsType(source, R.id.pointContainerRll, "field 'pointContainerRll'", ConstraintLayout.class);
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.logoIv, "field 'logoIv'", ImageView.class);
    target.fraBottomSheet = Utils.findRequiredViewAsType(source, R.id.fraBottomSheet, "field 'fraBottomSheet'", RelativeLayout.class);
    target.itemRecycleView = Utils.findRequiredViewAsType(source, R.id.itemRecycleView, "field 'itemRecycleView'", RecyclerView.class);
    target.recycleEmptyView = Utils.findRequiredViewAsType(source, R.id.recycleEmptyView, "field 'recycleEmptyView'", ConstraintLayout.class);
    target.cl_myloaction_front = Utils.findRequiredViewAsType(source, R.id.cl_myloaction_front, "field 'cl_myloaction_front'", ConstraintLayout.class);
    target.mChaosMapView = Utils.findRequiredViewAsType(source, R.id.mChaosMapView, "field 'mChaosMapView'", ChaosMapView.class);
    // The back view is not stored on the target; it exists here only to carry the click handler.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
    backView = view;
    // Butterknife's debouncing listener ignores further clicks until the main thread has run its
    // posted re-enable, so rapid double taps call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the target's no-argument onViewClicked, so the activity's handler needs no view
        // id.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ViPointMapActivity target = this.target;
    // A second unbind fails fast instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateTv = null;
    target.openTimeTv = null;
    target.coverView = null;
    target.bar_rll = null;
    target.igv_myloaction = null;
    target.txt_myloaction = null;
    target.cl_myloaction = null;
    target.titleTv = null;
    target.titleMenuTv = null;
    target.nameTv = null;
    target.txt_more = null;
    target.addressTv = null;
    target.goTv = null;
    target.pointContainerRll = null;
    target.logoIv = null;
    target.fraBottomSheet = null;
    target.itemRecycleView = null;
    target.recycleEmptyView = null;
    target.cl_myloaction_front = null;
    target.mChaosMapView = null;

    // Removing the listener breaks the link from the view back to the target through the anonymous
    // handler.
    backView.setOnClickListener(null);
    backView = null;
  }
}

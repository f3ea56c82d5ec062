/*
 * Connects WriteComplaintActivity to its layout. The constructor looks up four views by id and
 * stores them in the activity's fields, then attaches debounced click listeners to the back and
 * submit containers, and both forward the clicked view to target.onViewClicked. unbind reverses
 * this by nulling the fields and detaching the listeners, and it may run only once.
 */
package com.chaos.customer.module.found.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.GridViewForScrollView;

public class WriteComplaintActivity_ViewBinding implements Unbinder {
  private WriteComplaintActivity target;

  private View backView;

  private View submitView;

  public WriteComplaintActivity_ViewBinding(final WriteComplaintActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails during construction if the id is missing or the view has another type; the
    // quoted string names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentEdt = Utils.findRequiredViewAsType(source, R.id.content_edt, "field 'contentEdt'", EditText.class);
    target.countsTv = Utils.findRequiredViewAsType(source, R.id.counts_tv, "field 'countsTv'", TextView.class);
    target.photoUploadGrid = Utils.findRequiredViewAsType(source, R.id.photo_upload_grid, "field 'photoUploadGrid'", GridViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.back_ly, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_ly, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WriteComplaintActivity target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentEdt = null;
    target.countsTv = null;
    target.photoUploadGrid = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

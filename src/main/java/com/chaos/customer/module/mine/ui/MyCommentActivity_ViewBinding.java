/*
 * Wires MyCommentActivity to its layout: it binds the recycler view, refresh layout, back icon and
 * title, and forwards back-icon clicks to the activity's no-argument onViewClicked through a
 * debouncing listener. unbind nulls those fields, detaches the listener and throws if called a
 * second time.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCommentActivity_ViewBinding implements Unbinder {
  private MyCommentActivity target;

  private View backView;

  public MyCommentActivity_ViewBinding(final MyCommentActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, 2131297335, "field 'smartRefresh'", SmartRefreshLayout.class);
    // The back icon is kept as backView so unbind can still reach it after the activity's backIv
    // field is nulled.
    view = Utils.findRequiredView(source, 2131296387, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, 2131296387, "field 'backIv'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the activity's handler takes no arguments.
        target.onViewClicked();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, 2131297555, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCommentActivity target = this.target;
    // Clearing this.target before the cleanup makes a second unbind throw instead of touching
    // views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefresh = null;
    target.backIv = null;
    target.titleTv = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}

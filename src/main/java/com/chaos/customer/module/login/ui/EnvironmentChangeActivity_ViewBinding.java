/*
 * Binds EnvironmentChangeActivity's views in the manner of ButterKnife's generated bindings. The
 * constructor looks up the title and list views by id, with Utils failing if any is missing, and
 * routes clicks on the toolbar back view to onViewClicked through a debouncing listener. unbind
 * clears those fields and the listener and may run once; a second call throws
 * IllegalStateException.
 */
package com.chaos.customer.module.login.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class EnvironmentChangeActivity_ViewBinding implements Unbinder {
  private EnvironmentChangeActivity target;

  private View viewToolbarBack;

  public EnvironmentChangeActivity_ViewBinding(final EnvironmentChangeActivity target,
                                               View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.environmentRecycle = Utils.findRequiredViewAsType(source, R.id.environment_recycle, "field 'environmentRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EnvironmentChangeActivity target = this.target;
    // target is set to null on the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.environmentRecycle = null;

    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}

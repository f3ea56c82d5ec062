/*
 * Binds AuthenticationPageActivity's views. The constructor looks up the title, list, cover
 * layout, status image, rank view and scroll view by id and assigns them to the target. The view
 * kept as back_iv gets a debouncing click listener that forwards to onViewClicked. Since back_iv
 * is the only clickable view, it is the one view this binder keeps so that it can detach the
 * listener later.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.widget.RankUpdateView;
import com.chaos.customer.R;

public class AuthenticationPageActivity_ViewBinding implements Unbinder {
  private AuthenticationPageActivity target;

  private View back_iv;

  public AuthenticationPageActivity_ViewBinding(final AuthenticationPageActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, 2131297555, "field 'titleTv'", TextView.class);
    target.infoRecycle = Utils.findRequiredViewAsType(source, 2131296859, "field 'infoRecycle'", RecyclerView.class);
    target.coverRll = Utils.findRequiredViewAsType(source, 2131296613, "field 'coverRll'", RelativeLayout.class);
    target.statusIv = Utils.findRequiredViewAsType(source, 2131297390, "field 'statusIv'", ImageView.class);
    target.rankView = Utils.findRequiredViewAsType(source, 2131297202, "field 'rankView'", RankUpdateView.class);
    // The id here must match the one on the activity's scrollView annotation.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // back_iv is bound only for its click and is not stored on the activity.
    view = Utils.findRequiredView(source, 2131296387, "method 'onViewClicked'");
    back_iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthenticationPageActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.infoRecycle = null;
    target.coverRll = null;
    target.statusIv = null;
    target.rankView = null;
    target.scrollView = null;

    back_iv.setOnClickListener(null);
    back_iv = null;
  }
}

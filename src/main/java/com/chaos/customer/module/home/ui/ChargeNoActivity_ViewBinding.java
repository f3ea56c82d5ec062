/*
 * Binds a ChargeNoActivity to its layout: ten view fields are filled through required lookups that
 * throw when an id is missing or has the wrong type. Clicks on the clear icon, the contact icon
 * and the back view all go to the activity's onViewClicked(View), which switches on the view id.
 * The clear and contact views are found once and used both for their fields and for their
 * listeners. unbind() nulls every field, detaches the three listeners, and throws if called a
 * second time.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.ReactiveButton;
import com.chaos.customer.widget.SKT1EditText;

public class ChargeNoActivity_ViewBinding implements Unbinder {
  private ChargeNoActivity target;

  /**
   * Holds the clear icon's view so unbind() can remove its click listener after target.pureCloseIv
   * has been nulled.
   */
  private View closeView;

  private View contactView;

  /**
   * The back view has no field on the activity, so this is the only reference used to detach its
   * listener.
   */
  private View backView;

  public ChargeNoActivity_ViewBinding(final ChargeNoActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'titleTv'", TextView.class);
    target.tagServer = Utils.findRequiredViewAsType(source, R.id.tv_server_tag, "field 'tagServer'", TextView.class);
    // The lookup result is cast to ImageView for the field and kept as a plain View for the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_x, "field 'pureCloseIv' and method 'onViewClicked'");
    target.pureCloseIv = Utils.castView(view, R.id.iv_x, "field 'pureCloseIv'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so the activity can tell the three sources apart by
        // id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_contact, "field 'contactIv' and method 'onViewClicked'");
    target.contactIv = Utils.castView(view, R.id.iv_contact, "field 'contactIv'", ImageView.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.noEdt = Utils.findRequiredViewAsType(source, R.id.edt_no, "field 'noEdt'", SKT1EditText.class);
    target.serverName = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'serverName'", TextView.class);
    target.reactive = Utils.findRequiredViewAsType(source, R.id.reactive, "field 'reactive'", ReactiveButton.class);
    target.recentRc = Utils.findRequiredViewAsType(source, R.id.rv_recent, "field 'recentRc'", RecyclerView.class);
    target.tagRecentTv = Utils.findRequiredViewAsType(source, R.id.tv_recent_tag, "field 'tagRecentTv'", TextView.class);
    // gapV is a plain View, so it is found without a type cast; the activity only changes its
    // visibility.
    target.gapV = Utils.findRequiredView(source, R.id.gap_v, "field 'gapV'");
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChargeNoActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.tagServer = null;
    target.pureCloseIv = null;
    target.contactIv = null;
    target.noEdt = null;
    target.serverName = null;
    target.reactive = null;
    target.recentRc = null;
    target.tagRecentTv = null;
    target.gapV = null;

    // Listeners are removed from the stored views, not from the activity fields, because those
    // fields were just set to null.
    closeView.setOnClickListener(null);
    closeView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

/*
 * Binds BillsDetailActivity's views and click handlers to the inflated layout, and releases them
 * again on unbind. The constructor fills the activity's fields one by one. For the four clickable
 * views it also keeps its own reference, so unbind can detach the listeners later. unbind must run
 * at most once, after which the activity's bound fields are all null.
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

/**
 * Butter Knife view binding for BillsDetailActivity; the constructor fails if any required id is
 * missing from the layout. back_iv, service_no_tv, txt_confirm and title_menu_tv also pass their
 * clicks to onViewClicked.
 */
public class BillsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already cleared.
   */
  private BillsDetailActivity target;
  /**
   * Kept as plain View references so their click listeners can be removed without going through
   * the activity's fields.
   */
  private View view_title_menu_tv;
  private View view_back_iv;
  private View view_service_no_tv;
  private View view_txt_confirm;

  public BillsDetailActivity_ViewBinding(final BillsDetailActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookup throws IllegalStateException when the id is missing or the
    // view has another type; the quoted field name appears in that message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Found as a plain View first, so the same reference serves both the listener and the cast
    // into the typed field.
    view = Utils.findRequiredView(source, R.id.title_menu_tv, "field 'title_menu_tv' and method 'onViewClicked'");
    target.title_menu_tv = Utils.castView(view, R.id.title_menu_tv, "field 'title_menu_tv'", TextView.class);
    view_title_menu_tv = view;
    // Butter Knife's debouncing listener drops further clicks that arrive in quick succession, so
    // one tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views go to the same onViewClicked, which receives the clicked view
        // and has to tell the four views apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onViewClicked'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    view_back_iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.typeNameTv = Utils.findRequiredViewAsType(source, R.id.type_name_tv, "field 'typeNameTv'", TextView.class);
    target.detailRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'detailRecycle'", RecyclerView.class);
    target.statusTagTv = Utils.findRequiredViewAsType(source, R.id.status_tag_tv, "field 'statusTagTv'", TextView.class);
    target.tagServiceNameTv = Utils.findRequiredViewAsType(source, R.id.tag_service_name_tv, "field 'tagServiceNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.service_no_tv, "field 'serviceNoTv' and method 'onViewClicked'");
    target.serviceNoTv = Utils.castView(view, R.id.service_no_tv, "field 'serviceNoTv'", TextView.class);
    view_service_no_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_confirm, "field 'txt_confirm' and method 'onViewClicked'");
    target.txt_confirm = Utils.castView(view, R.id.txt_confirm, "field 'txt_confirm'", TextView.class);
    view_txt_confirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.status_desc_tv = Utils.findRequiredViewAsType(source, R.id.status_desc_tv, "field 'status_desc_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    BillsDetailActivity target = this.target;
    // A second unbind throws instead of failing on the null view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding is marked released before the fields are emptied.
    this.target = null;

    target.titleTv = null;
    target.title_menu_tv = null;
    target.back_iv = null;
    target.moneyTv = null;
    target.typeNameTv = null;
    target.detailRecycle = null;
    target.statusTagTv = null;
    target.tagServiceNameTv = null;
    target.serviceNoTv = null;
    target.txt_confirm = null;
    target.status_desc_tv = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    view_title_menu_tv.setOnClickListener(null);
    view_title_menu_tv = null;
    view_back_iv.setOnClickListener(null);
    view_back_iv = null;
    view_service_no_tv.setOnClickListener(null);
    view_service_no_tv = null;
    view_txt_confirm.setOnClickListener(null);
    view_txt_confirm = null;
  }
}

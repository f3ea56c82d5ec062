/*
 * Binds PaymentCodeActivity's views from an inflated layout and routes their clicks back to it.
 * The constructor looks up each view by id and stores it in the activity's package-visible fields.
 * For clickable views it also keeps the view here and attaches a debouncing listener that calls
 * the activity's single onViewClicked(View) handler, so that handler must branch on the view id.
 * The constructor must run before the activity reads any bound field. unbind() reverses the work;
 * it may run only once, and afterwards both the activity fields and the listener views here are
 * null.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.ImmerseRelativeLayout;
import com.chaos.customer.widget.UniversalShadowView;

public class PaymentCodeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null here to detect a second call.
   */
  private PaymentCodeActivity target;

  /**
   * Each View field below keeps a clicked view only so that unbind() can detach its listener; the
   * activity holds its own typed reference.
   */
  private View menuTvView;

  private View barCodeIvView;

  private View securityTvView;

  private View qrCodeIvView;

  private View openBtnView;

  private View contentProtocolTvView;

  private View paymentCodeTvView;

  private View collectionCodeTvView;

  private View barCodeLayoutView;

  /**
   * Holds the back_iv view despite its name.
   */
  private View autoUpdateView;

  private View bgView;

  /**
   * Every lookup is required, so a layout missing any of these ids, or holding a view of another
   * type under one, makes the constructor throw IllegalStateException carrying the quoted field or
   * method description.
   */
  public PaymentCodeActivity_ViewBinding(final PaymentCodeActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Clickable views are found untyped first, so the same View can be cast into the activity
    // field and also kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.menu_tv, "field 'menuTv' and method 'onViewClicked'");
    target.menuTv = Utils.castView(view, R.id.menu_tv, "field 'menuTv'", ImageView.class);
    menuTvView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable step posted by the previous click, and all such listeners share that gate, so two
    // quick taps on different controls reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through unchanged, so the activity tells the controls apart
        // by getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.barCodeIv, "field 'barCodeIv' and method 'onViewClicked'");
    target.barCodeIv = Utils.castView(view, R.id.barCodeIv, "field 'barCodeIv'", ImageView.class);
    barCodeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_tv, "field 'securityTv' and method 'onViewClicked'");
    target.securityTv = Utils.castView(view, R.id.security_tv, "field 'securityTv'", TextView.class);
    securityTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrCodeIv, "field 'qrCodeIv' and method 'onViewClicked'");
    target.qrCodeIv = Utils.castView(view, R.id.qrCodeIv, "field 'qrCodeIv'", ImageView.class);
    qrCodeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click binding are located and cast in one step and keep no extra reference
    // here.
    target.hintDesTv = Utils.findRequiredViewAsType(source, R.id.hintDes_tv, "field 'hintDesTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_btn, "field 'openBtn' and method 'onViewClicked'");
    target.openBtn = Utils.castView(view, R.id.open_btn, "field 'openBtn'", TextView.class);
    openBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tagProtocolTv = Utils.findRequiredViewAsType(source, R.id.tagProtocol_tv, "field 'tagProtocolTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.contentProtocol_tv, "field 'contentProtocolTv' and method 'onViewClicked'");
    target.contentProtocolTv = Utils.castView(view, R.id.contentProtocol_tv, "field 'contentProtocolTv'", TextView.class);
    contentProtocolTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", ImmerseRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.payment_code_tv, "field 'paymentCodeTv' and method 'onViewClicked'");
    target.paymentCodeTv = Utils.castView(view, R.id.payment_code_tv, "field 'paymentCodeTv'", TextView.class);
    paymentCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_code_tv, "field 'collectionCodeTv' and method 'onViewClicked'");
    target.collectionCodeTv = Utils.castView(view, R.id.collection_code_tv, "field 'collectionCodeTv'", TextView.class);
    collectionCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomDesTv = Utils.findRequiredViewAsType(source, R.id.bottom_des_tv, "field 'bottomDesTv'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
    target.paymentShowCover = Utils.findRequiredViewAsType(source, R.id.payment_show_cover, "field 'paymentShowCover'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.barCodeLayout, "field 'barCodeLayout' and method 'onViewClicked'");
    target.barCodeLayout = Utils.castView(view, R.id.barCodeLayout, "field 'barCodeLayout'", ConstraintLayout.class);
    barCodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutBarIv = Utils.findRequiredViewAsType(source, R.id.layoutBarIv, "field 'layoutBarIv'", ImageView.class);
    target.layoutBarTv = Utils.findRequiredViewAsType(source, R.id.layoutBarTv, "field 'layoutBarTv'", TextView.class);
    // shadowMaskV is bound as a plain View, so no cast is made and any view type with this id is
    // accepted.
    target.shadowMaskV = Utils.findRequiredView(source, R.id.shadow_mask_v, "field 'shadowMaskV'");
    target.qrLogoIv = Utils.findRequiredViewAsType(source, R.id.qr_logo_iv, "field 'qrLogoIv'", ImageView.class);
    target.codeContainerRl = Utils.findRequiredViewAsType(source, R.id.code_container_rl, "field 'codeContainerRl'", UniversalShadowView.class);
    target.coverCl = Utils.findRequiredViewAsType(source, R.id.cover_cl, "field 'coverCl'", UniversalShadowView.class);
    // back_iv and bg are click sources only; the activity has no field for them, so they are
    // reached solely through the stored listener views.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    // unbind() clears back_iv's listener through this field.
    autoUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg, "method 'onViewClicked'");
    bgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first makes any later unbind() fail at once instead
    // of clearing twice.
    PaymentCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to the view tree, so any later access to these
    // fields sees null.
    target.titleTv = null;
    target.menuTv = null;
    target.barCodeIv = null;
    target.securityTv = null;
    target.qrCodeIv = null;
    target.hintDesTv = null;
    target.openBtn = null;
    target.tagProtocolTv = null;
    target.contentProtocolTv = null;
    target.topBar = null;
    target.paymentCodeTv = null;
    target.collectionCodeTv = null;
    target.bottomDesTv = null;
    target.rootLayout = null;
    target.paymentShowCover = null;
    target.barCodeLayout = null;
    target.layoutBarIv = null;
    target.layoutBarTv = null;
    target.shadowMaskV = null;
    target.qrLogoIv = null;
    target.codeContainerRl = null;
    target.coverCl = null;

    // Each listener captures target, so removing it stops the views from referencing the activity
    // after unbinding.
    menuTvView.setOnClickListener(null);
    menuTvView = null;
    barCodeIvView.setOnClickListener(null);
    barCodeIvView = null;
    securityTvView.setOnClickListener(null);
    securityTvView = null;
    qrCodeIvView.setOnClickListener(null);
    qrCodeIvView = null;
    openBtnView.setOnClickListener(null);
    openBtnView = null;
    contentProtocolTvView.setOnClickListener(null);
    contentProtocolTvView = null;
    paymentCodeTvView.setOnClickListener(null);
    paymentCodeTvView = null;
    collectionCodeTvView.setOnClickListener(null);
    collectionCodeTvView = null;
    barCodeLayoutView.setOnClickListener(null);
    barCodeLayoutView = null;
    autoUpdateView.setOnClickListener(null);
    autoUpdateView = null;
    bgView.setOnClickListener(null);
    bgView = null;
  }
}

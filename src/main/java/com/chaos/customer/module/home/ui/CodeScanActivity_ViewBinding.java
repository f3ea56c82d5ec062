/*
 * Connects CodeScanActivity's views by id and routes clicks on the back, gallery and flash-hint
 * views into its onViewClicked. The constructor fills the activity's fields from the source view.
 * unbind clears those fields and the three listeners and may run only once: a second call throws.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.chaos.customer.R;

public class CodeScanActivity_ViewBinding implements Unbinder {
  private CodeScanActivity target;

  private View viewHintFlash;

  private View viewBack;

  private View viewGallery;

  public CodeScanActivity_ViewBinding(final CodeScanActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.zxingview = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'zxingview'", ZXingView.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
    target.networkHintTv = Utils.findRequiredViewAsType(source, R.id.network_hint_tv, "field 'networkHintTv'", TextView.class);
    // hint_flash_tv is both a bound field and a click target, so a single lookup serves both. The
    // description names both in the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.hint_flash_tv, "field 'hintFlashTv' and method 'onViewClicked'");
    target.hintFlashTv = Utils.castView(view, R.id.hint_flash_tv, "field 'hintFlashTv'", TextView.class);
    viewHintFlash = view;
    // Uses DebouncingOnClickListener so rapid repeated taps are filtered before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.maskV = Utils.findRequiredView(source, R.id.mask_v, "field 'maskV'");
    // back and gallery are only click targets, so they are kept just in private fields for
    // removing their listeners in unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gallery, "method 'onViewClicked'");
    viewGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CodeScanActivity target = this.target;
    // this.target is nulled before clearing, so any later unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.zxingview = null;
    target.hintTv = null;
    target.networkHintTv = null;
    target.hintFlashTv = null;
    target.rootLayout = null;
    target.maskV = null;

    viewHintFlash.setOnClickListener(null);
    viewHintFlash = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewGallery.setOnClickListener(null);
    viewGallery = null;
  }
}

/*
 * Connects UserAccountActivity to its layout. The constructor finds each required view in source
 * by id, checks its class, stores it in the matching activity field and, for clickable views,
 * attaches a listener. All thirteen listeners forward to the same onViewClicked(View), so the
 * activity tells them apart by the clicked view's id. Each clickable view is also kept in a
 * private field so that unbind can detach its listener. unbind may run once; it clears every field
 * it set, and a second call throws.
 */
package com.chaos.customer.module.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.R;
import com.chaos.customer.widget.RankUpdateView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class UserAccountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null and relies on that to reject a second
   * call.
   */
  private UserAccountActivity target;

  /**
   * Holds the entranceUsTv view so unbind can remove its listener; each of the following View
   * fields does the same for one clickable view.
   */
  private View view2131296691;

  private View view2131296690;

  private View view2131297549;

  private View view2131296591;

  private View view2131296598;

  private View view2131296286;

  private View view2131297616;

  private View view2131297617;

  private View view2131297618;

  private View view2131297620;

  private View view2131297630;

  private View view2131297631;

  /**
   * Holds backView, which has no activity field, so this is the only reference unbind has to it.
   */
  private View view2131296387;

  /**
   * source must contain every id used below. A missing view, or one of the wrong class, makes the
   * Utils calls throw, and the quoted description names the field or method in that error.
   */
  public UserAccountActivity_ViewBinding(final UserAccountActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found first, then cast and stored, then given its
    // listener.
    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.twink = Utils.findRequiredViewAsType(source, R.id.twink, "field 'twink'", TwinklingRefreshLayout.class);
    // findRequiredView and castView are split here, rather than one typed lookup, because the
    // untyped view is also needed for the listener and for the unbind field.
    view = Utils.findRequiredView(source, R.id.entranceUsTv, "field 'entranceUsTv' and method 'onViewClicked'");
    target.entranceUsTv = Utils.castView(view, R.id.entranceUsTv, "field 'entranceUsTv'", ImageView.class);
    view2131296691 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
    // double tap usually reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.entranceKhrTv, "field 'entranceKhrTv' and method 'onViewClicked'");
    target.entranceKhrTv = Utils.castView(view, R.id.entranceKhrTv, "field 'entranceKhrTv'", ImageView.class);
    view2131296690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nationKhrIv = Utils.findRequiredViewAsType(source, R.id.nationKhrIv, "field 'nationKhrIv'", ImageView.class);
    target.currencyKhrTv = Utils.findRequiredViewAsType(source, R.id.currencyKhrTv, "field 'currencyKhrTv'", TextView.class);
    target.accountKhrTv = Utils.findRequiredViewAsType(source, R.id.accountKhrTv, "field 'accountKhrTv'", TextView.class);
    target.nationUsIv = Utils.findRequiredViewAsType(source, R.id.nationUsIv, "field 'nationUsIv'", ImageView.class);
    target.currencyUsTv = Utils.findRequiredViewAsType(source, R.id.currencyUsTv, "field 'currencyUsTv'", TextView.class);
    target.accountUsTv = Utils.findRequiredViewAsType(source, R.id.accountUsTv, "field 'accountUsTv'", TextView.class);
    target.rankView = Utils.findRequiredViewAsType(source, R.id.rankView, "field 'rankView'", RankUpdateView.class);
    // titleMenuTv is typed TextView, unlike the two ImageView entrances above; castView throws if
    // the layout uses an incompatible class.
    view = Utils.findRequiredView(source, R.id.titleMenuTv, "field 'titleMenuTv' and method 'onViewClicked'");
    target.titleMenuTv = Utils.castView(view, R.id.titleMenuTv, "field 'titleMenuTv'", TextView.class);
    view2131297549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two RelativeLayout rows are clickable as a whole, each routed to the same handler as the
    // rest.
    view = Utils.findRequiredView(source, R.id.contentKhrRll, "field 'contentKhrRll' and method 'onViewClicked'");
    target.contentKhrRll = Utils.castView(view, R.id.contentKhrRll, "field 'contentKhrRll'", RelativeLayout.class);
    view2131296591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contentUsRll, "field 'contentUsRll' and method 'onViewClicked'");
    target.contentUsRll = Utils.castView(view, R.id.contentUsRll, "field 'contentUsRll'", RelativeLayout.class);
    view2131296598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutFeeTv, "field 'aboutFeeTv' and method 'onViewClicked'");
    target.aboutFeeTv = Utils.castView(view, R.id.aboutFeeTv, "field 'aboutFeeTv'", TextView.class);
    view2131296286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The six txt_ views come in pairs, one plain and one with a _usd suffix, each bound the same
    // way with its own listener field.
    view = Utils.findRequiredView(source, R.id.txt_cash, "field 'txt_cash' and method 'onViewClicked'");
    target.txt_cash = Utils.castView(view, R.id.txt_cash, "field 'txt_cash'", TextView.class);
    view2131297616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cash_usd, "field 'txt_cash_usd' and method 'onViewClicked'");
    target.txt_cash_usd = Utils.castView(view, R.id.txt_cash_usd, "field 'txt_cash_usd'", TextView.class);
    view2131297617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cashin, "field 'txt_cashin' and method 'onViewClicked'");
    target.txt_cashin = Utils.castView(view, R.id.txt_cashin, "field 'txt_cashin'", TextView.class);
    view2131297618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cashin_usd, "field 'txt_cashin_usd' and method 'onViewClicked'");
    target.txt_cashin_usd = Utils.castView(view, R.id.txt_cashin_usd, "field 'txt_cashin_usd'", TextView.class);
    view2131297620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_exchange, "field 'txt_exchange' and method 'onViewClicked'");
    target.txt_exchange = Utils.castView(view, R.id.txt_exchange, "field 'txt_exchange'", TextView.class);
    view2131297630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_exchange_usd, "field 'txt_exchange_usd' and method 'onViewClicked'");
    target.txt_exchange_usd = Utils.castView(view, R.id.txt_exchange_usd, "field 'txt_exchange_usd'", TextView.class);
    view2131297631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // bottom_cl and bottom_cl_usd are plain field bindings with no listener, so they have no view
    // field to clean up.
    target.bottom_cl = Utils.findRequiredViewAsType(source, R.id.bottom_cl, "field 'bottom_cl'", ConstraintLayout.class);
    target.bottom_cl_usd = Utils.findRequiredViewAsType(source, R.id.bottom_cl_usd, "field 'bottom_cl_usd'", ConstraintLayout.class);
    // backView is bound only for its click; the description mentions just the method because no
    // field receives it.
    view = Utils.findRequiredView(source, R.id.backView, "method 'onViewClicked'");
    view2131296387 = view;
    // Like the others, backView forwards the clicked view, so its id reaches the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local so the activity's fields can still be cleared after this.target is
    // nulled. A null here means unbind already ran, and it triggers the IllegalStateException.
    UserAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity holds no view references after
    // unbinding.
    target.titleTv = null;
    target.twink = null;
    target.entranceUsTv = null;
    target.entranceKhrTv = null;
    target.nationKhrIv = null;
    target.currencyKhrTv = null;
    target.accountKhrTv = null;
    target.nationUsIv = null;
    target.currencyUsTv = null;
    target.accountUsTv = null;
    target.rankView = null;
    target.titleMenuTv = null;
    target.contentKhrRll = null;
    target.contentUsRll = null;
    target.aboutFeeTv = null;
    target.txt_cash = null;
    target.txt_cash_usd = null;
    target.txt_cashin = null;
    target.txt_cashin_usd = null;
    target.txt_exchange = null;
    target.txt_exchange_usd = null;
    target.bottom_cl = null;
    target.bottom_cl_usd = null;

    // Each listener is an anonymous class that captures target, so removing it keeps the views
    // from holding on to the activity; the fields are nulled after.
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131297549.setOnClickListener(null);
    view2131297549 = null;
    view2131296591.setOnClickListener(null);
    view2131296591 = null;
    view2131296598.setOnClickListener(null);
    view2131296598 = null;
    view2131296286.setOnClickListener(null);
    view2131296286 = null;
    view2131297616.setOnClickListener(null);
    view2131297616 = null;
    view2131297617.setOnClickListener(null);
    view2131297617 = null;
    view2131297618.setOnClickListener(null);
    view2131297618 = null;
    view2131297620.setOnClickListener(null);
    view2131297620 = null;
    view2131297630.setOnClickListener(null);
    view2131297630 = null;
    view2131297631.setOnClickListener(null);
    view2131297631 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
  }
}

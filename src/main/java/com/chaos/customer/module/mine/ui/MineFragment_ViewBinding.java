/*
 * Wires MineFragment to its layout: it looks up each required view in the source hierarchy by id,
 * casts it to the declared type, and stores it in the matching field of the fragment. Fourteen
 * views also get a DebouncingOnClickListener that forwards the tapped view to
 * target.onViewClicked(View), so the fragment tells them apart by id. Each clickable view is also
 * kept in a private field here so that unbind can detach its listener. Construction must come
 * before the fragment reads any bound field, and unbind may run only once; a second call throws.
 */
package com.chaos.customer.module.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.customer.widget.GeneralContainerShadow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private MineFragment target;

  /**
   * This field and the other View fields below hold each clickable view so unbind can remove its
   * listener. The fragment fields cannot be used for that, because unbind sets them to null first
   * and three of these views have no fragment field.
   */
  private View avatarView;

  private View billView;

  private View languageView;

  private View passwordView;

  private View faqView;

  private View authenOptionView;

  private View authenZoneView;

  private View generalView;

  private View copyView;

  private View mineHotlineView;

  private View headAreaView;

  private View shareEntranceView;

  private View inviteView;

  private View rewardView;

  /**
   * Every lookup is required: Butter Knife throws IllegalStateException when an id is missing or a
   * cast fails, and the quoted description string names the field or method in that error.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.tileTv = Utils.findRequiredViewAsType(source, 2131297534, "field 'tileTv'", TextView.class);
    // Clickable views are found once as plain Views, then cast for the field, and the same
    // reference receives the listener.
    view = Utils.findRequiredView(source, 2131296385, "field 'avatarIv' and method 'onViewClicked'");
    target.avatarIv = Utils.castView(view, 2131296385, "field 'avatarIv'", ImageView.class);
    avatarView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap reaches onViewClicked
    // only once. The listener captures the final target parameter, not the field, so it keeps
    // working after this.target is set to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineNameTv = Utils.findRequiredViewAsType(source, 2131297012, "field 'mineNameTv'", TextView.class);
    target.IDTv = Utils.findRequiredViewAsType(source, 2131296265, "field 'IDTv'", TextView.class);
    // The field is bound as an ImageView; the type passed here decides the cast, whatever the
    // field's name suffix suggests.
    target.userInfoTv = Utils.findRequiredViewAsType(source, 2131297691, "field 'userInfoTv'", ImageView.class);
    target.authenticationTv = Utils.findRequiredViewAsType(source, 2131296383, "field 'authenticationTv'", TextView.class);
    target.authStateTv = Utils.findRequiredViewAsType(source, 2131296378, "field 'authStateTv'", TextView.class);
    view = Utils.findRequiredView(source, 2131296413, "field 'billTv' and method 'onViewClicked'");
    target.billTv = Utils.castView(view, 2131296413, "field 'billTv'", TextView.class);
    billView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296902, "field 'languageTv' and method 'onViewClicked'");
    target.languageTv = Utils.castView(view, 2131296902, "field 'languageTv'", TextView.class);
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297125, "field 'passwordTv' and method 'onViewClicked'");
    target.passwordTv = Utils.castView(view, 2131297125, "field 'passwordTv'", TextView.class);
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296704, "field 'faqTv' and method 'onViewClicked'");
    target.faqTv = Utils.castView(view, 2131296704, "field 'faqTv'", TextView.class);
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scroll = Utils.findRequiredViewAsType(source, 2131297284, "field 'scroll'", RelativeLayout.class);
    target.authenStateInfoTv = Utils.findRequiredViewAsType(source, 2131296381, "field 'authenStateInfoTv'", TextView.class);
    // This is bound as a plain View with no cast, so any view type with this id is accepted.
    target.gapLineV = Utils.findRequiredView(source, 2131296741, "field 'gapLineV'");
    view = Utils.findRequiredView(source, 2131296380, "field 'authenOptionTv' and method 'onViewClicked'");
    target.authenOptionTv = Utils.castView(view, 2131296380, "field 'authenOptionTv'", TextView.class);
    authenOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.authenExpandedTv = Utils.findRequiredViewAsType(source, 2131296379, "field 'authenExpandedTv'", TextView.class);
    view = Utils.findRequiredView(source, 2131296382, "field 'authenZoneCll' and method 'onViewClicked'");
    target.authenZoneCll = Utils.castView(view, 2131296382, "field 'authenZoneCll'", GeneralContainerShadow.class);
    authenZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentLl = Utils.findRequiredViewAsType(source, 2131296592, "field 'contentLl'", NestedScrollView.class);
    target.shareEntranceIv = Utils.findRequiredViewAsType(source, 2131297320, "field 'shareEntranceIv'", ImageView.class);
    target.generalShareTv = Utils.findRequiredViewAsType(source, 2131296747, "field 'generalShareTv'", ImageView.class);
    target.shareEntranceCl = Utils.findRequiredViewAsType(source, 2131297319, "field 'shareEntranceCl'", ConstraintLayout.class);
    target.topLl = Utils.findRequiredViewAsType(source, 2131297566, "field 'topLl'", LinearLayout.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, 2131297335, "field 'smartRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, 2131296748, "field 'generalTv' and method 'onViewClicked'");
    target.generalTv = Utils.castView(view, 2131296748, "field 'generalTv'", TextView.class);
    generalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.levelTv = Utils.findRequiredViewAsType(source, 2131296933, "field 'levelTv'", TextView.class);
    view = Utils.findRequiredView(source, 2131296603, "field 'copyTv' and method 'onViewClicked'");
    target.copyTv = Utils.castView(view, 2131296603, "field 'copyTv'", TextView.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inviteCodeTv = Utils.findRequiredViewAsType(source, 2131296876, "field 'inviteCodeTv'", TextView.class);
    view = Utils.findRequiredView(source, 2131297011, "field 'mineHotlineTv' and method 'onViewClicked'");
    target.mineHotlineTv = Utils.castView(view, 2131297011, "field 'mineHotlineTv'", TextView.class);
    mineHotlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296770, "field 'headAreaRll' and method 'onViewClicked'");
    target.headAreaRll = Utils.castView(view, 2131296770, "field 'headAreaRll'", ConstraintLayout.class);
    headAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the two after it are bound only for their click handler; the fragment gets no
    // field for them, so this class holds the only reference needed to unhook them.
    view = Utils.findRequiredView(source, 2131296875, "method 'onViewClicked'");
    shareEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296705, "method 'onViewClicked'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296568, "method 'onViewClicked'");
    rewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears this.target first so a repeated call hits the guard and throws. It then nulls every
   * fragment field assigned in the constructor and finally detaches and drops each stored
   * clickable view.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tileTv = null;
    target.avatarIv = null;
    target.mineNameTv = null;
    target.IDTv = null;
    target.userInfoTv = null;
    target.authenticationTv = null;
    target.authStateTv = null;
    target.billTv = null;
    target.languageTv = null;
    target.passwordTv = null;
    target.faqTv = null;
    target.scroll = null;
    target.authenStateInfoTv = null;
    target.gapLineV = null;
    target.authenOptionTv = null;
    target.authenExpandedTv = null;
    target.authenZoneCll = null;
    target.contentLl = null;
    target.shareEntranceIv = null;
    target.generalShareTv = null;
    target.shareEntranceCl = null;
    target.topLl = null;
    target.smartRefresh = null;
    target.generalTv = null;
    target.levelTv = null;
    target.copyTv = null;
    target.inviteCodeTv = null;
    target.mineHotlineTv = null;
    target.headAreaRll = null;

    // Removing each listener drops the view's reference to the captured fragment; setting only the
    // field to null would leave the listener and the fragment it captured attached to the view.
    avatarView.setOnClickListener(null);
    avatarView = null;
    billView.setOnClickListener(null);
    billView = null;
    languageView.setOnClickListener(null);
    languageView = null;
    passwordView.setOnClickListener(null);
    passwordView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    authenOptionView.setOnClickListener(null);
    authenOptionView = null;
    authenZoneView.setOnClickListener(null);
    authenZoneView = null;
    generalView.setOnClickListener(null);
    generalView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    mineHotlineView.setOnClickListener(null);
    mineHotlineView = null;
    headAreaView.setOnClickListener(null);
    headAreaView = null;
    shareEntranceView.setOnClickListener(null);
    shareEntranceView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    rewardView.setOnClickListener(null);
    rewardView = null;
  }
}

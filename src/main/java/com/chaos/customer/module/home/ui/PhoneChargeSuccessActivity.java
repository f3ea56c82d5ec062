/*
 * Shows the result of a phone top-up passed as JSON by start. The order amount, optional fee and
 * description fill the views. Pressing back or the continue menu finishes every activity in
 * activitiesL, which this screen and the confirm screen both join.
 */
package com.chaos.customer.module.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.home.bean.PhoneChargeResultBean;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.CurrencyFormatter;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.ValidateUtils;

/**
 * 话费充值成功界面
 */
public class PhoneChargeSuccessActivity extends BaseActivity {

  @BindView(R.id.back_iv)
  ImageView backIv;
  @BindView(R.id.title_tv)
  TextView titleTv;
  @BindView(R.id.title_menu_tv)
  TextView titleMenuTv;
  @BindView(R.id.amount_tv)
  TextView amountTv;
  @BindView(R.id.discount_tv)
  TextView discountTv;
  @BindView(R.id.phone_no_tv)
  TextView phoneNoTv;
  PhoneChargeResultBean resultBean;

  /**
   * Serialises the result bean to JSON under "bean", the key onCreate parses back.
   */
  public static void start(Context context, PhoneChargeResultBean bean) {
    Intent starter = new Intent(context, PhoneChargeSuccessActivity.class);
    starter.putExtra("bean", JsonUtils.toJson(bean));
    context.startActivity(starter);
  }
  @Override
  public void onBackPressed() {
    // The default back handling finishes this screen, and the rest of activitiesL is then closed
    // as well.
    super.onBackPressed();
    syncDeviceIfWhitelisted();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_phone_charge_success);
    //initView
    ButterKnife.bind(this);
    ActivityStacks.activitiesL.add(this);
    titleTv.setText(R.string.transfer_success);
    // The back icon is hidden, so the continue menu and the system back key are what close the
    // screen.
    backIv.setVisibility(View.GONE);
    titleMenuTv.setText(R.string.common_continue);
    Intent intent = getIntent();
    String bean = intent.getStringExtra("bean");
    resultBean = JsonUtils.fromJson(bean, PhoneChargeResultBean.class);
    showResult(resultBean);
  }

  @OnClick(R.id.title_menu_tv)
  public void onViewClicked() {
    syncDeviceIfWhitelisted();
  }
  void syncDeviceIfWhitelisted() {
    for(Activity activity:ActivityStacks.activitiesL){
      activity.finish();
    }
  }
  private void showResult(PhoneChargeResultBean resultBean) {
    String usd;
    // The order amount is read without a null check, so the bean must carry one; its cents become
    // major units formatted as USD.
    usd = AmountFormatter.toMajorUnits(resultBean.getOrderAmt().getCent() + "");
    amountTv.setText(CurrencyFormatter.formatUsd(usd, CurrencyFormatter.symbolStyle));

    // The fee is optional; when it is absent, discountTv keeps its layout text.
    if (ValidateUtils.isNotNull(resultBean.getFeeAmt())) {
      usd = AmountFormatter.toMajorUnits(resultBean.getFeeAmt().getCent() + "");
      discountTv.setText(CurrencyFormatter.formatUsd(usd, CurrencyFormatter.symbolStyle));
    }
    phoneNoTv.setText(resultBean.getDescription());

  }
}

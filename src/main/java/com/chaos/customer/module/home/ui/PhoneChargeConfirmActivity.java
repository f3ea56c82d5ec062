/*
 * Shows a phone top-up order for confirmation. The order arrives as JSON in the "bean" extra,
 * showBill writes its amounts and details, and submit passes the trade number, currency, order
 * amount and a cashier scene to PayActivity. The screen is registered on EventBus between onCreate
 * and onDestroy, so an OrderCloseEvent finishes it. Leaving through back logs an exit analytics
 * event.
 */
package com.chaos.customer.module.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.component.ui.PayActivity;
import com.chaos.customer.module.home.bean.PhoneChargeConfirmBean;
import com.chaos.customer.module.home.event.OrderCloseEvent;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.CurrencyFormatter;
import com.chaos.customer.utils.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 话费充值
 */
public class PhoneChargeConfirmActivity extends BaseActivity {

  @BindView(R.id.title_tv)
  TextView titleTv;
  @BindView(R.id.bill_amount_tv)
  TextView billAmountTv;
  @BindView(R.id.amount_tv)
  TextView amountTv;
  @BindView(R.id.discount_tv)
  TextView discountTv;
  @BindView(R.id.phone_no_tv)
  TextView phoneNoTv;
  @BindView(R.id.server_tv)
  TextView serverTv;
  @BindView(R.id.submit_tv)
  TextView submitTv;

  PhoneChargeConfirmBean confirmBean;
  /**
   * Optional extra for the exit analytics event; while null, the event is logged without it.
   */
  private String analyticsExtra = null;

  @Override
  public void onBackPressed() {
    // The default back handling runs first, and the exit event is logged after it.
    super.onBackPressed();
    if (analyticsExtra == null) {
      AnalyticsUtils.onEvent(this, "话费充值_金额确认_退出");
    } else {
      AnalyticsUtils.onEvent(this, "话费充值_金额确认_退出", analyticsExtra);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registering in onCreate and unregistering in onDestroy keeps the OrderCloseEvent
    // subscription for the whole life of the screen.
    EventBus.getDefault().register(this);
    setContentView(R.layout.activity_phone_charge_confirm);
    //初始化
    ButterKnife.bind(this);
    // Joins activitiesL, so the continue action on PhoneChargeSuccessActivity finishes this screen
    // along with the others.
    ActivityStacks.activitiesL.add(this);
    titleTv.setText(getString(R.string.home_prepaid_phone_service));
    //获取上个页面传递过来的数据
    Intent intent = getIntent();
    String bean = intent.getStringExtra("bean");
    confirmBean = JsonUtils.fromJson(bean, PhoneChargeConfirmBean.class);
    showBill(confirmBean);
  }

  /**
   * 展示订单信息
   */

  private void showBill(PhoneChargeConfirmBean confirmBean) {
    //美元金额展示
    String usd;
    // The bean's amounts are minor units: each is converted to major units and then formatted as
    // USD with the currency symbol. The bill line shows the actual amount, amountTv the order
    // amount, and discountTv the discount.
    usd = AmountFormatter.toMajorUnits(confirmBean.getActualAmt() + "");
    billAmountTv.setText(CurrencyFormatter.formatUsd(usd, CurrencyFormatter.symbolStyle));
    usd = AmountFormatter.toMajorUnits(confirmBean.getActualAmt() + "");
    CurrencyFormatter.formatUsd(usd, CurrencyFormatter.symbolStyle);
    usd = AmountFormatter.toMajorUnits(confirmBean.getOrderAmt() + "");
    amountTv.setText(CurrencyFormatter.formatUsd(usd, CurrencyFormatter.symbolStyle));
    usd = AmountFormatter.toMajorUnits(confirmBean.getDiscountAmt() + "");
    discountTv.setText(CurrencyFormatter.formatUsd(usd, CurrencyFormatter.symbolStyle));

    // The phone number view shows the bean's dictionary value, and the service view shows its
    // service.
    phoneNoTv.setText(confirmBean.getDictionary());
    serverTv.setText(confirmBean.getService());

  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe public void onEvent(OrderCloseEvent event) {
    finish();
  }
  @OnClick({R.id.back_iv, R.id.submit_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
        onBackPressed();
        break;
      case R.id.submit_tv:
        AnalyticsUtils.onEvent(this, "话费充值_金额确认_点击");
        Bundle bundle = new Bundle();
        bundle.putString("tradeNo",confirmBean.getTradeNo());
        bundle.putString("cy",confirmBean.getCy());
        // PayActivity receives the order amount, in minor units, under "cent", together with the
        // trade number and currency.
        bundle.putString("cent",confirmBean.getOrderAmt()+"");
        bundle.putString("modeScene", "cashierModePhoneCharge");//收银台-话费
        PayActivity.start(this,bundle);

        break;
    }
  }
}

/*
 * Shows the outcome of a payment from strings packed into the "bundle" extra by start: the amount,
 * the description and a JSON list of detail rows fill the views in onCreate. If a coupon list was
 * passed, a red-packet dialog shows its amount. When businessType is "10", two requests run: one
 * receives coupons into the inline list, and one fetches a share code that reveals the share icon.
 * Sharing through shareCoupon, if it succeeds, calls receiveCoupon again with that code, and the
 * result then shows in a dialog. The back key is swallowed, and the continue menu runs
 * syncDeviceIfWhitelisted, which finishes the ActivityStacks groups chosen by businessType.
 */
package com.chaos.customer.module.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.ShareActivity;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.module.home.adapter.CouponAdapter;
import com.chaos.customer.module.home.adapter.PaymentSuccessAdapter;
import com.chaos.customer.module.home.bean.CouponBean;
import com.chaos.customer.module.home.bean.CouponListBean;
import com.chaos.customer.module.home.bean.PaymentSuccessBean;
import com.chaos.customer.module.home.bean.RedPacketBean;
import com.chaos.customer.module.home.event.CouponPaymentCodeEvent;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.ActivityUtils;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.FacebookShare;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.SnackbarUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.web.bean.ShareBean;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PaymentSuccessActivity extends ShareActivity {
  @BindView(R.id.description_tv) TextView descriptionTv;
  @BindView(R.id.amount_tv) TextView amountTv;
  @BindView(R.id.info_rv) RecyclerView infoRv;
  @BindView(R.id.title_menu_tv) TextView titleMenuTv;
  @BindView(R.id.coupon_recycle) RecyclerView couponRecycle;
  @BindView(R.id.coupon_ll) LinearLayout couponLl;
  @BindView(R.id.share_iv) ImageView shareIv;
  PaymentSuccessAdapter paymentAdapter;
  CouponAdapter couponAdapter;
  List<PaymentSuccessBean> paymentItems;
  Bundle bundle;
  /**
   * businessType starts as "" but the others are null until onCreate; after onCreate all five hold
   * a non-null string because each passes through emptyIfBlank.
   */
  String amount,description,orderNo,merchantNo,businessType="";
  CouponListBean couponListBean;
  /**
   * Stays empty until the sharing-code request returns a code; a share click is ignored while it
   * is empty.
   */
  String shareCode="";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_payment_success);
    // Joins all three groups so that every branch of syncDeviceIfWhitelisted closes this screen
    // too. It is not added to activitiesM.
    ActivityStacks.paymentCodeActivities.add(this);
    ActivityStacks.activitiesC.add(this);
    ActivityStacks.activitiesB.add(this);
    ButterKnife.bind(this);
    titleMenuTv.setText(R.string.common_continue);
    infoRv.setLayoutManager(new LinearLayoutManager(context));
    paymentAdapter=new PaymentSuccessAdapter(context);
    infoRv.setAdapter(paymentAdapter);
    //查看优惠券列表
    couponRecycle.setLayoutManager(new LinearLayoutManager(context));
    couponAdapter = new CouponAdapter(context,33);
    couponRecycle.setAdapter(couponAdapter);
    couponRecycle.setNestedScrollingEnabled(false);
    // Expects the Bundle that start puts under "bundle"; launched without it, bundle is null and
    // the getString calls that follow throw.
    bundle = getIntent().getBundleExtra("bundle");
    String beans=bundle.getString("beans");
    amount=bundle.getString("amount");
    description=bundle.getString("description");
    orderNo=bundle.getString("orderNo");
    merchantNo=bundle.getString("merchantNo");
    businessType=bundle.getString("businessType");
    // Normalising to "" lets later contains, equals and switch calls run without null checks; a
    // switch on a null String throws a NullPointerException.
    beans=emptyIfBlank(beans);
    amount=emptyIfBlank(amount);
    description=emptyIfBlank(description);
    orderNo=emptyIfBlank(orderNo);
    merchantNo=emptyIfBlank(merchantNo);
    businessType=emptyIfBlank(businessType);
    paymentItems=JsonUtils.fromJsonByType(beans,new TypeToken<List<PaymentSuccessBean>>(){}.getType());
    paymentAdapter.addAll(paymentItems);
    // The amount may carry HTML markup, so it is rendered through Html.fromHtml rather than set as
    // plain text.
    amountTv.setText(Html.fromHtml(amount));
    // Any "+" in the amount text turns it green, for example "+5.00".
    if(amount.contains("+")){
      amountTv.setTextColor(getResources().getColor(R.color.legacy_green));
    }
    descriptionTv.setText(description);
    //付款后赠送的优惠
    String beanString = bundle.getString("couponListBean");
    if (ValidateUtils.isNotEmpty(beanString)) {
      couponListBean = JsonUtils.fromJson(beanString, CouponListBean.class);
    }
    if (ValidateUtils.isNotNull(couponListBean)) {
      RedPacketBean bean = new RedPacketBean();
      // The cent value is turned into a string by concatenation so AmountFormatter can convert it
      // to major units for the dialog.
      bean.setAmt(AmountFormatter.toMajorUnits("" + couponListBean.getCouponAmt().getCent()));
      bean.setCy(couponListBean.getCouponAmt().getCy());
      DialogHelper.showRedPacketHtmlDialog(context, bean,new DialogHelper.SingleActionListener());
    }
    // Only businessType "10" starts these two requests; they run independently, with no order
    // between their callbacks.
    if(ValidateUtils.isNotEmpty(businessType) && businessType.equals("10")){
     //自动领取
      receiveCoupon("","104");
      //请求分享码
     requestSharingCode(merchantNo,orderNo);
    }
  }

  /**
   * Posts merchantNo, orderNo, channel and code to the receive endpoint. A non-empty code means
   * the call follows a successful share: the received coupons appear in a dialog, and cancelling
   * it opens CouponActivity. An empty code, the automatic call from onCreate, adds the coupons to
   * the inline list and makes it visible. An empty result, a finished activity or an error shows
   * nothing.
   */
  private void receiveCoupon(String code,String channel){
    HashMap<String, Object> params = new HashMap<>();
    params.clear();
    params.put("merchantNo",ValidateUtils.isNotEmpty(merchantNo)?merchantNo:"");
    params.put("orderNo",ValidateUtils.isNotEmpty(orderNo)?orderNo:"");
    params.put("channel",channel);
    params.put("code",code);
    ApiManager.INSTANCE.sendRequest("app/channel/unified/receive.do", params, new ApiManager.ResultCallback() {
      @Override
      public void onSuccess(String result) {
        List<CouponBean> couponBeans = JsonUtils.parseNested(result, "receivedCouponList", new TypeToken<List<CouponBean>>() {
        }.getType());
        // The response can arrive after the screen has closed, so no view is touched unless the
        // context is still alive.
        if (!ActivityUtils.isAlive(context)) {
          return;
        }
        if (!ValidateUtils.isListNotEmpty(couponBeans))return;
        if(ValidateUtils.isNotEmpty(code)){
          DialogHelper.showCouponDialog(context, couponBeans, new DialogHelper.CouponActionListener() {
            @Override
            public void onCancel() {
              super.onCancel();
              startActivityByClass(CouponActivity.class);
            }
          });
        }else {
          couponLl.setVisibility(View.VISIBLE);
          couponAdapter.addAll(couponBeans);
        }
      }
      @Override
      public void onError(String error) {
      }
    });
  }

  /**
   * Reuses the shared extras, cleared first so entries from an earlier request are not
   * sent. Both callbacks call findPreviousActivity, so it runs whether or not a code arrives.
   */
  private void requestSharingCode(String merchantNo,String orderNo) {
    showDefaultLoading();
    extras.clear();
    extras.put("merchantNo",!ValidateUtils.isNotEmpty(merchantNo)?"":merchantNo);
    extras.put("orderNo",!ValidateUtils.isNotEmpty(orderNo)?"":orderNo);
    extras.put("channel","101");
    ApiManager.INSTANCE.sendRequest("app/channel/sharing/code.do", extras, new ApiManager.ResultCallback() {
      @Override
      public void onSuccess(String result) {
       findPreviousActivity();
        shareCode = JsonUtils.getString(result, "code");
        // Without a code the share icon stays hidden, so shareCoupon cannot be reached from the
        // click handler.
        if(!ValidateUtils.isNotEmpty(shareCode))return;
        shareIv.setVisibility(View.VISIBLE);
      }

      @Override
      public void onError(String error) {
        findPreviousActivity();
      }
    });
  }
  /**
   * Returns the value itself, or "" for anything ValidateUtils.isNotEmpty rejects, including null.
   */
  String emptyIfBlank(String value) {
    return ValidateUtils.isNotEmpty(value) ? value : "";
  }

  /**
   *分享优惠券，分享成功后发送领取赠送的券的请求
   */
  void shareCoupon(String code) {
    final ShareBean shareBean = new ShareBean();
    // Appending the current time in milliseconds after "&" makes each shared URL differ even for
    // the same code.
    String url = UserPrefs.getServerEnvironment().getServerH5Head() + "h5-html/FreeCoupon/?code=" + code + "&" + System.currentTimeMillis();
    shareBean.setUrl(url);
    shareBean.setDescription(getString(R.string.coupon_share_desc));
    shareBean.setTitle(getString(R.string.coupon_share_title));
    shareBean.setThumb("https://fileserver.example/files/app/M00/00/05/Cg7-ilyckeyACOljAAEr7iW8QPU941.jpg");
    // All three outcomes call findPreviousActivity. Only success goes on to receiveCoupon, with
    // the share code and channel "101", which takes the dialog branch there.
    FacebookShare.ShareListener listener = new FacebookShare.ShareListener() {
      @Override
      public void onSuccess() {
        findPreviousActivity();
        receiveCoupon(code,"101");
      }
      @Override
      public void onCancel() {
        findPreviousActivity();
      }
      @Override
      public void onError(String msg) {
        findPreviousActivity();
        SnackbarUtils.showSnack(titleMenuTv, getString(R.string.common_share_failure)+msg);
      }
      @Override
      public void onStart() {
        showLoadingWithMessage("");
      }
    };
    DialogHelper.showShareDialog(PaymentSuccessActivity.this, activityResultHelper, shareBean, false, listener);
  }

  //屏蔽返回键
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true consumes the back key, so the screen cannot be left that way; other keys keep
    // their default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK){
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @OnClick({R.id.description_tv, R.id.title_menu_tv,R.id.share_iv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // Clicks on the description are bound but do nothing.
      case R.id.description_tv:
        break;
      case R.id.share_iv:
        if(!ValidateUtils.isNotEmpty(shareCode))return;
        shareCoupon(shareCode);
        break;
      case R.id.title_menu_tv:
        syncDeviceIfWhitelisted();
        break;
    }
  }
  /**
   * Picks the ActivityStacks groups to finish from businessType. "10" first posts
   * CouponPaymentCodeEvent and then finishes paymentCodeActivities. "11" finishes activitiesC, and
   * "13" finishes activitiesB. Any other value, including "", finishes all four groups,
   * activitiesM among them.
   */
  void syncDeviceIfWhitelisted() {
    switch (businessType){
      case "10":
        EventBus.getDefault().post(new CouponPaymentCodeEvent());
        for(Activity activity: ActivityStacks.paymentCodeActivities){
          activity.finish();
        }
        break;
      case "11":
        for(Activity activity: ActivityStacks.activitiesC){
          activity.finish();
        }
        break;
      case "13":
        for(Activity activity: ActivityStacks.activitiesB){
          activity.finish();
        }
        break;
      default:
            for(Activity activity: ActivityStacks.paymentCodeActivities){
              activity.finish();
            }
            for(Activity activity: ActivityStacks.activitiesC){
              activity.finish();
            }
            for(Activity activity: ActivityStacks.activitiesB){
              activity.finish();
            }
            for(Activity activity: ActivityStacks.activitiesM){
              activity.finish();
            }
          break;
    }
  }
  /**
   * Wraps the caller's Bundle under the "bundle" key, which is where onCreate reads every value.
   */
  public static void start(Context context, Bundle bundle) {
    Intent starter = new Intent(context, PaymentSuccessActivity.class);
    starter.putExtra("bundle",bundle);
    context.startActivity(starter);
  }
}

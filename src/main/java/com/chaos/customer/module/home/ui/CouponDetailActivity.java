/*
 * Shows one coupon's details: the code from the launching intent is sent to the coupon detail
 * endpoint, and the parsed bean is kept in couponDetail and drawn by bindCoupon. bindCoupon picks
 * branding, colours and an optional support-stores request from the scene type, and the state
 * label from the coupon state. It builds the headline amount and the numbered rule text from the
 * coupon and currency types, and buildAmountRules adds rules 3 and 4 for type 13. The support and
 * description clicks read couponDetail and return early while it is still null. Both requests
 * share the inherited extras map.
 */
package com.chaos.customer.module.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.reflect.TypeToken;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.ads.CustomerApi;
import com.chaos.customer.module.home.bean.CouponDetailBean;
import com.chaos.customer.module.home.bean.SupportStoreBean;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.CurrencyFormatter;
import com.chaos.customer.utils.HighlightUtils;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.CouponView;

import java.util.List;

/**
 * Every annotated view field below is filled by ButterKnife.bind in onCreate and is null before
 * that call.
 */
public class CouponDetailActivity extends BaseActivity {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.logoIv)
    ImageView logoIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.stateTv)
    TextView stateTv;
    @BindView(R.id.detailTv)
    TextView detailTv;
    @BindView(R.id.contributionsTv)
    TextView contributionsTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.topCoupon)
    CouponView topCoupon;
    @BindView(R.id.tagRulesTv)
    TextView tagRulesTv;
    @BindView(R.id.rulesTv)
    TextView rulesTv;
    @BindView(R.id.descriptionTv)
    TextView descriptionTv;
    @BindView(R.id.supportTv)
    TextView supportTv;
    @BindView(R.id.root_layout)
    ConstraintLayout rootLayout;
    @BindView(R.id.dashV)
    View dashV;
    @BindView(R.id.numebrTv)
    TextView numebrTv;
    @BindView(R.id.consumeTv)
    TextView consumeTv;

    /**
     * Read from the "couponCode" intent extra; getStringExtra gives null if the launcher put none.
     */
    String couponCode;
    /**
     * Null until the detail request succeeds and parses to a non-null bean; the click handlers and
     * buildAmountRules read it.
     */
    CouponDetailBean couponDetail;
    // -1 表示未设置颜色
    int numberColor = -1;


    /**
     * 启动优惠券详情
     *
     * @param context
     */
    public static void start(Context context, String couponCode) {
        // Only the coupon code travels in the intent, so onCreate always fetches the full detail
        // again.
        Intent intent = new Intent(context, CouponDetailActivity.class);
        intent.putExtra("couponCode", couponCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStacks.activities.add(this);
        setContentView(R.layout.coupon_detail_activity);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        titleTv.setText(R.string.customer_coupon_detail);
        getContentRoot();
        // Read after binding and before the request, so the request key is whatever the launcher
        // passed, possibly null.
        couponCode = getIntent().getStringExtra("couponCode");
        // Only starts asynchronous work; the coupon views are filled later from the callback,
        // while the back icon and title colour below do not depend on it.
        loadCouponDetail(couponCode);
        backIv.setImageResource(R.mipmap.icon_btn_back);
        titleTv.setTextColor(getResources().getColor(R.color.customer_deep_gray));
    }

    /**
     * 查询优惠券详情
     *
     * @param couponCode 优惠券号
     */
    private void loadCouponDetail(String couponCode) {
        showDefaultLoading();
        // extras is shared with loadSupportStores, so it is cleared first to keep keys such as
        // merchantNo out of this request.
        extras.clear();
        extras.put("couponCode", couponCode);
        ApiManager.INSTANCE.sendRequest("app/coupon/detail.do", extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // Called first in both outcomes, before any parsing.
                findPreviousActivity();
                // Assigns the shared field directly, so the click handlers see the new detail once
                // parsing returns a bean.
                couponDetail = JsonUtils.fromJson(result, CouponDetailBean.class);
                // A null parse leaves the layout's default content and couponDetail null, so the
                // support and description clicks stay inert.
                if (!ValidateUtils.isNotNull(couponDetail)){
                    return;
                }
                bindCoupon(couponDetail);
            }

            @Override
            public void onError(String errMsg) {
                // An error leaves couponDetail unchanged and the views as laid out; no retry is
                // made.
                findPreviousActivity();
            }
        });
    }

    /**
     * 查询优惠券支持门店列表
     *
     * @param couponNo   优惠券号
     * @param merchantNo 商户号
     */
    private void loadSupportStores(String couponNo, String merchantNo) {
        // Called only from bindCoupon for scene type 11, while the detail callback is still
        // running.
        showDefaultLoading();
        // Clears the detail request's couponCode so only couponNo and merchantNo are sent.
        extras.clear();
        extras.put("couponNo", couponNo);
        extras.put("merchantNo", merchantNo);
        ApiManager.INSTANCE.sendRequest("app/coupon/store.do", extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                findPreviousActivity();
                // The list sits under the "storeList" key of the response, so it is parsed from
                // that nested field with an explicit generic type.
                List<SupportStoreBean> supportStores = JsonUtils.parseNested(result, "storeList", new TypeToken<List<SupportStoreBean>>() {
                }.getType());
                // With no stores, supportTv keeps the text set in bindCoupon and its enabled state
                // is not touched.
                if (!ValidateUtils.isListNotEmpty(supportStores)){
                    return;
                }
                // The count is passed as a string, e.g. "3" for three stores.
                supportTv.setText(String.format(getString(R.string.customer_tied_up_supper_stores), supportStores.size() + ""));
                supportTv.setEnabled(true);
            }

            @Override
            public void onError(String errMsg) {
                findPreviousActivity();
            }
        });
    }

    /**
     * One handler for four views; each bound view's click is routed here by the binding class.
     */
    @OnClick({R.id.back_iv, R.id.supportTv, R.id.descriptionTv, R.id.consumeTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.supportTv:
                // Returns when the detail has not loaded or has no coupon number.
                if (!ValidateUtils.isNotNull(couponDetail)||!ValidateUtils.isNotEmpty(couponDetail.getCouponNo())){
                    return;
                }
                // Scene types 10 and 12 open the merchant list, 11 opens the stores of the
                // coupon's own merchant, and any other value does nothing.
                switch (couponDetail.getSceneType()) {
                    case 10:
                    case 12:
                        //查看适用商家
                        SupportMerchantActivity.start(context, couponDetail.getCouponNo());
                        break;
                    case 11://商家内
                        //查盘商家下的支持门店
                        Bundle bundle = new Bundle();
                        bundle.putString("couponNo", couponDetail.getCouponNo());
                        // Reads the same merchant info that bindCoupon used for the logo and name
                        // of a type 11 coupon.
                        bundle.putString("merchantNo", couponDetail.getMerchantInfo().getMerchantNo());
                        SupportStoreActivity.start(context, bundle);
                        break;

                }
                break;
            case R.id.descriptionTv:
                //支付规则
                if (couponDetail != null) {
                    // Passes the usage description text on as received.
                    CouponRulesActivity.start(context, couponDetail.getCouponUsageDescribe());
                }
                break;
            case R.id.consumeTv:
                //出示付款码
                if (CustomerApi.ensureTradePwdSet(context)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("couponNo", couponDetail.getCouponNo());
                    PaymentCodeActivity.launch(context, bundle);

                }

                break;
        }
    }

    /**
     * 绑定优惠券
     *
     * @param couponDetail
     */
    private void bindCoupon(CouponDetailBean couponDetail) {
        // Scene 10 or 12 shows the fixed ViPay logo and name, with colours chosen by coupon type;
        // 11 shows the merchant's logo and name in green. Any other value leaves branding and
        // numberColor untouched.
        switch (couponDetail.getSceneType()) {
            case 10:
            case 12:
                ImageLoader.INSTANCE.loadResourceImageWithoutTransform(logoIv, R.mipmap.icon_logo_vipay);
                nameTv.setText("ViPay");
                switch (couponDetail.getCouponType()) {
                    case 13:
                        //折扣券
                        dashV.setBackgroundResource(R.drawable.bg_split);
                        rootLayout.setBackgroundResource(R.drawable.bg_coupon_red);
                        // Stores a colour resource id, not a colour value; it is resolved with
                        // getResources().getColor before numebrTv is tinted.
                        numberColor = R.color.customer_colorAccent;
                        break;
                    case 14:
                        //代金券
                        dashV.setBackgroundResource(R.drawable.bg_split_blue);
                        numberColor = R.color.customer_blue;
                        rootLayout.setBackgroundResource(R.drawable.bg_coupon_blue);
                        break;

                    case 15:
                        //通用券
                        dashV.setBackgroundResource(R.drawable.bg_split);
                        rootLayout.setBackgroundResource(R.drawable.bg_coupon_red);
                        numberColor = R.color.customer_colorAccent;

                        break;
                }
                break;
            case 11:
                //商家内
                //查盘商家下的支持门店
                supportTv.setText(R.string.customer_look_support_stores);
                // Starts the second request from inside the first one's callback; it clears the
                // shared extras, which the finished detail request no longer needs.
                loadSupportStores(couponDetail.getCouponNo(), couponDetail.getMerchantInfo().getMerchantNo());
                dashV.setBackgroundResource(R.drawable.bg_split_green);
                numberColor = R.color.customer_green;
                rootLayout.setBackgroundResource(R.drawable.bg_coupon_green);
                ImageLoader.INSTANCE.loadImageWithDrawable(logoIv, couponDetail.getMerchantInfo().getMerchantLogo(), R.mipmap.ic_default);
                nameTv.setText(couponDetail.getMerchantInfo().getMerchantName());
                break;
        }
        //支付规则头部
        String carrencyTag = "";
        // The tag is both visible text and the switch key used later; only "USD" and "KHR" set an
        // amount for types 14 and 15, so dual or unknown currency leaves numebrTv unset.
        switch (couponDetail.getCurrencyType()) {
            case 10:
                //KHR
                carrencyTag = "KHR";
                break;
            case 11:
                //USD
                carrencyTag = "USD";
                break;
            case 12:
                //双币
                carrencyTag = "USD/KHR";
                break;

        }
        // Only state 11 reveals consumeTv, the way to the payment code; an unlisted state leaves
        // stateTv as laid out.
        switch (couponDetail.getCouponState()) {
            case 10:
                stateTv.setText(getString(R.string.customer_coupon_state_over_time));
                stateTv.setTextColor(getResources().getColor(R.color.customer_gray_900));
                break;
            case 11:
                consumeTv.setVisibility(View.VISIBLE);
                stateTv.setText(getString(R.string.customer_coupon_state_not_used));
                stateTv.setTextColor(getResources().getColor(R.color.white));
                break;
            case 13:
                stateTv.setText(getString(R.string.customer_coupon_state_use_done));
                stateTv.setTextColor(getResources().getColor(R.color.customer_gray_700));
                break;
            case 14:
                stateTv.setText(getString(R.string.customer_coupon_revoked));
                stateTv.setTextColor(getResources().getColor(R.color.customer_gray_700));
                break;
        }
        contributionsTv.setText(couponDetail.getCouponTitle());
        // Dates are joined as received, e.g. label + ":" + start + " - " + end.
        timeTv.setText(getString(R.string.customer_tm) + ":" + couponDetail.getEffectiveDate() + " - " + couponDetail.getExpireDate());

        // Rules are numbered by hand: rule 1 names the currency, rule 2 depends on the type, and
        // types 13 and 15 add rule 3, with rule 4 for type 13 only.
        String pay_rules_tag_0 = "1." + getString(R.string.customer_pay_rules_tag_0) + carrencyTag;
        String pay_rules_tag_1 = "2." + getString(R.string.customer_pay_rules_tag_1);
        String pay_rules_tag_1_percent = "2." + getString(R.string.customer_pay_rules_tag_1_percent);
        String payRules = "";
        // -1 means neither scene branch chose a colour, so the layout's own text colour is kept.
        if (numberColor != -1) {
            numebrTv.setTextColor(getResources().getColor(numberColor));
        }
        // The coupon type picks the headline number, detailTv and rules; an unlisted type leaves
        // rulesTv set to "".
        switch (couponDetail.getCouponType()) {
            case 13:
                //折扣券
                numebrTv.setText(HighlightUtils.highlightExact(couponDetail.getCouponDiscount() + "%off", "off", false, 15,Color.WHITE));
                detailTv.setText(carrencyTag);
                // The tag is set but the view is hidden, so discount coupons show no threshold
                // line under the number.
                detailTv.setVisibility(View.GONE);
                String tag_2 = String.format(pay_rules_tag_1_percent, couponDetail.getCouponDiscount() + "% Off");
                // Rules 3 and 4 come from buildAmountRules, which takes only the currency tag and
                // reads the amounts from couponDetail.
                payRules = pay_rules_tag_0 + "\n" + tag_2 + "\n" + buildAmountRules(carrencyTag);
                break;
            case 14:
                //代金券
                detailTv.setVisibility(View.VISIBLE);
                // USD amounts get two decimals and KHR amounts whole numbers, each converted by
                // toMajorUnits first.
                String use_threshold_tm = context.getString(R.string.customer_use_threshold_tm);
                switch (carrencyTag) {
                    case "USD":
                        numebrTv.setText(Html.fromHtml(CurrencyFormatter.formatUsd(AmountFormatter.toMajorUnits(couponDetail.getCouponAmount().getAmt()), CurrencyFormatter.symbolStyle)));
                        // The same threshold appears twice: in detailTv and as the first argument
                        // of rule 2, with the coupon amount as the second.
                        detailTv.setText( String.format(use_threshold_tm, AmountFormatter.formatTwoDecimals(AmountFormatter.toMajorUnits(couponDetail.getThresholdAmountUsd().getAmt())) + carrencyTag));
                        pay_rules_tag_1 = String.format(pay_rules_tag_1, AmountFormatter.formatTwoDecimals(AmountFormatter.toMajorUnits(couponDetail.getThresholdAmountUsd().getAmt())) + carrencyTag, AmountFormatter.formatTwoDecimals(AmountFormatter.toMajorUnits(couponDetail.getCouponAmount().getAmt())) + carrencyTag);
                        break;
                    case "KHR":
                        numebrTv.setText(Html.fromHtml(CurrencyFormatter.formatKhr(AmountFormatter.toMajorUnits(couponDetail.getCouponAmount().getAmt()), CurrencyFormatter.symbolStyle)));
                        detailTv.setText(String.format(use_threshold_tm, AmountFormatter.formatWholeNumber(AmountFormatter.toMajorUnits(couponDetail.getThresholdAmountKhr().getAmt())) + carrencyTag));
                        pay_rules_tag_1 = String.format(pay_rules_tag_1, AmountFormatter.formatWholeNumber(AmountFormatter.toMajorUnits(couponDetail.getThresholdAmountKhr().getAmt())) + carrencyTag, AmountFormatter.formatWholeNumber(AmountFormatter.toMajorUnits(couponDetail.getCouponAmount().getAmt())) + carrencyTag);
                        break;
                }
                // Voucher rules stop at rule 2; with dual or unknown currency pay_rules_tag_1
                // keeps its unformatted resource text.
                payRules = pay_rules_tag_0 + "\n" + pay_rules_tag_1;
                break;


            case 15:
                //通用券
                switch (carrencyTag) {
                    case "USD":
                        numebrTv.setText(Html.fromHtml(CurrencyFormatter.formatUsd(AmountFormatter.toMajorUnits(couponDetail.getCouponAmount().getAmt()), CurrencyFormatter.symbolStyle)));

                        break;
                    case "KHR":
                        numebrTv.setText(Html.fromHtml(CurrencyFormatter.formatKhr(AmountFormatter.toMajorUnits(couponDetail.getCouponAmount().getAmt()), CurrencyFormatter.symbolStyle)));
                        break;
                }
                // Scene items "10" and "11" choose both, online or offline for rule 3. The three
                // checks exclude each other, so a list with neither value leaves payRules "".
                List<String> sceneItem = couponDetail.getSceneItem();
                if (ValidateUtils.isListNotEmpty(sceneItem)){
                    if (sceneItem.contains("10") && sceneItem.contains("11")) {
                        //线上和线下
                        payRules = "3." + getString(R.string.customer_coupon_scene_item) + getString(R.string.customer_on_online) + "/" + getString(R.string.customer_on_offline);

                    }
                    if (sceneItem.contains("10") && !sceneItem.contains("11")) {
                        //线上
                        payRules = "3." + getString(R.string.customer_coupon_scene_item) + getString(R.string.customer_on_online);

                    }
                    if (!sceneItem.contains("10") && sceneItem.contains("11")) {
                        //线下
                        payRules = "3." + getString(R.string.customer_coupon_scene_item) + getString(R.string.customer_on_offline);

                    }
                }
                // Rule 3 follows a newline even when it is empty; rule 2 joins the ticket-rules
                // label with customer_no1.
                payRules = pay_rules_tag_0 + "\n2." + getString(R.string.customer_ticket_rules_0) + getString(R.string.customer_no1) + "\n" + payRules;
                break;
        }
        rulesTv.setText(payRules);

    }

    /**
     * Builds rules 3 and 4 for discount coupons from the threshold and limit amounts in
     * couponDetail; the currency tag picks which amounts are used and the suffix written after
     * them.
     */
    String buildAmountRules(String currency) {
        String ticket_rules_0 = getString(R.string.customer_ticket_rules_0);
        String use_threshold = getString(R.string.customer_use_threshold);
        String ticket_rules_1 = "";
        String thresholdAmountUSD = "";
        // Each amount stays "" when its wrapper or raw value is missing, and "" later counts as no
        // threshold or no limit.
        if (ValidateUtils.isNotNull(couponDetail.getThresholdAmountUsd())&&ValidateUtils.isNotEmpty(couponDetail.getThresholdAmountUsd().getAmt())){
            thresholdAmountUSD = AmountFormatter.toMajorUnits(couponDetail.getThresholdAmountUsd().getAmt());
        }

        String thresholdAmountKHR = "";
        if (ValidateUtils.isNotNull(couponDetail.getThresholdAmountKhr())&&ValidateUtils.isNotEmpty(couponDetail.getThresholdAmountKhr().getAmt())){
            thresholdAmountKHR = AmountFormatter.toMajorUnits(couponDetail.getThresholdAmountKhr().getAmt() + "");
        }

        String limitKHR="";
        if(ValidateUtils.isNotNull(couponDetail.getLimitAmountKhr())&&ValidateUtils.isNotEmpty(couponDetail.getLimitAmountKhr().getAmt())){
            limitKHR = AmountFormatter.toMajorUnits(couponDetail.getLimitAmountKhr().getAmt() + "");
        }

        String limitUSD="";
        if(ValidateUtils.isNotNull(couponDetail.getLimitAmountUsd())&&ValidateUtils.isNotEmpty(couponDetail.getLimitAmountUsd().getAmt())){
            limitUSD = AmountFormatter.toMajorUnits(couponDetail.getLimitAmountUsd().getAmt() + "");
        }

        // A tag other than these three formats nothing, which gives the no-limit text in both
        // rules.
        switch (currency) {
            case "KHR":
                if (ValidateUtils.isNotEmpty(thresholdAmountKHR)) {
                    use_threshold = String.format(use_threshold, thresholdAmountKHR + currency);
                }
                if (ValidateUtils.isNotEmpty(limitKHR)){
                    ticket_rules_1 =  limitKHR + currency ;
                }
                break;
            case "USD":
                if (ValidateUtils.isNotEmpty(thresholdAmountUSD)) {
                    use_threshold = String.format(use_threshold, thresholdAmountUSD + currency);
                }
                if (ValidateUtils.isNotEmpty(limitUSD)){
                    ticket_rules_1 =  limitUSD + currency ;
                }
                break;
            case "USD/KHR":
                // Dual currency joins both amounts with "/" when both exist, otherwise shows the
                // one present, e.g. a USD threshold "5" with KHR "" gives "5USD".
                if (ValidateUtils.isNotEmpty(thresholdAmountUSD)||ValidateUtils.isNotEmpty(thresholdAmountKHR)) {
                    if (ValidateUtils.isNotEmpty(thresholdAmountUSD)&&ValidateUtils.isNotEmpty(thresholdAmountKHR)){
                        use_threshold = String.format(use_threshold,
                                thresholdAmountUSD + "USD" +"/" + thresholdAmountKHR + "KHR");
                    }else {
                        use_threshold = String.format(use_threshold,
                                (ValidateUtils.isNotEmpty(thresholdAmountUSD)?(thresholdAmountUSD + "USD"):"") +
                                        (ValidateUtils.isNotEmpty(thresholdAmountKHR)?(thresholdAmountKHR + "KHR"):""));
                    }
                }
                if (ValidateUtils.isNotEmpty(limitUSD)||ValidateUtils.isNotEmpty(limitKHR)){
                    if (ValidateUtils.isNotEmpty(limitUSD)&& ValidateUtils.isNotEmpty(limitKHR)) {
                        ticket_rules_1 = limitUSD + "USD" + "/" + limitKHR + "KHR";
                    }else {
                        ticket_rules_1 =
                                (ValidateUtils.isNotEmpty(limitUSD)?(limitUSD + "USD"):"") +
                                        (ValidateUtils.isNotEmpty(limitKHR)?(limitKHR + "KHR"):"");
                    }
                }
                break;
        }
        String amountRules ="";
        // String.format ran only if some threshold existed, so text equal to the unformatted
        // resource means there is none and the no-limit wording is used.
        if (use_threshold.equals(getString(R.string.customer_use_threshold))){
            amountRules = "3."+ticket_rules_0+getString(R.string.customer_coupon_use_no_limit);
        } else {
            amountRules = "3."+ticket_rules_0+use_threshold;
        }
        String limitRules = "";
        // Rule 4 always appears, either the cap or the no-limit text, e.g. limitUSD "100" with
        // currency "USD" gives "\n4." + label + "100USD".
        if (ValidateUtils.isNotEmpty(ticket_rules_1)){
            ticket_rules_1 = "\n4."+getString(R.string.customer_maximum_amount)+ticket_rules_1;
            limitRules = amountRules +ticket_rules_1;
        }else {
            ticket_rules_1 ="\n4."+getString(R.string.customer_maximum_amount)+getString(R.string.customer_no_limit);
            limitRules = amountRules +ticket_rules_1;
        }
        return limitRules;
    }

}

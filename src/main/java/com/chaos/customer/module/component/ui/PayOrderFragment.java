/*
 * Shows the cashier's amount breakdown for one payment: order amount, selected discount, user fee
 * and the resulting amount to pay. It reports back, discount and submit taps to a listener.
 * initParams reads the currency, order cents and coupon position from the arguments, then pulls
 * addition rows, coupons, the fee and the mode scene from the hosting PayActivity, and passes the
 * chosen coupon to setCoupon. setCoupon rebuilds payAmountCent from amountCent, the coupon and the
 * fee, and redraws every amount row; it can run again whenever another coupon is picked. Submit
 * passes the latest payAmountCent together with the order currency.
 */
package com.chaos.customer.module.component.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseFragment;
import com.chaos.customer.module.component.adapter.CashierAdditionAdapter;
import com.chaos.customer.module.home.bean.OrderCreateBean;
import com.chaos.customer.network.AppConstants;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.CurrencyFormatter;
import com.chaos.customer.utils.HighlightUtils;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.utils.ValidateUtils;

public class PayOrderFragment extends BaseFragment {
    @BindView(R.id.back_igv)
    ImageView back_igv;
    @BindView(R.id.submit_txt)
    TextView submit_txt;
    @BindView(R.id.order_amt_tv)
    TextView orderAmtTv;
    @BindView(R.id.discount_amt_tv)
    TextView discountAmtTv;
    @BindView(R.id.discount_amt_tip_tv)
    TextView discountAmtTipTv;
    @BindView(R.id.pay_amt_tv)
    TextView payAmtTv;
    @BindView(R.id.relative)
    RelativeLayout relativeLayout;
    @BindView(R.id.discount_type_tv)
    TextView discountTypeTv;
    @BindView(R.id.discount_info_tv)
    TextView discountInfoTv;
    @BindView(R.id.order_type_tv)
    TextView orderTypeTv;
    @BindView(R.id.order_price_txt)
    TextView orderPriceTxt;
    @BindView(R.id.addition_recycle)
    RecyclerView additionRecycle;
    /**
     * Created in initParams and filled with the host activity's addition rows; the list is made
     * visible only when the host has rows.
     */
    CashierAdditionAdapter additionAdapter;
    @BindView(R.id.order_vipay_fee_tag_tv)
    TextView orderVipayFeeTagTv;
    @BindView(R.id.order_vipay_fee_tv)
    TextView orderVipayFeeTv;
    Unbinder unbinder;
    private String payAmountCent = "0";//actual payAmountCent
    String discountCent = "0";//coupon cent
    private String amountCent;//order amountCent
    OrderCreateBean.CouponListBean coupon;
    private String currency,displayCurrency;//order currency, discount currency
    /**
     * Index into the host's coupon list, read from the "position" argument with 0 as default.
     */
    int position;
    private OnActionListener listener;
    /**
     * Set by setCoupon when the coupon amount and coupon money share a currency and compare ranks
     * the amount above the money; cleared at the start of each setCoupon call.
     */
    boolean hasExtraDiscount=false;

    /**
     * Implemented by the host; submit receives the fee-inclusive amount in cents and the order
     * currency, not the coupon's display currency.
     */
    public interface OnActionListener {
        void onBackClick();
        void onSubmitClick(String payAmountCent,String currency);
        void onDiscountClick();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    public static PayOrderFragment newInstance(Bundle args) {

        PayOrderFragment payOrderFragment=new PayOrderFragment();
        payOrderFragment.setArguments(args);
        return payOrderFragment;
    }

    /**
     * Runs with the views already bound and needs a PayActivity host, since every host lookup
     * casts getActivity() to it. amountCent is set only here, so setCoupon must not be called from
     * outside before this has run.
     */
    @SuppressLint("NewApi")
    @Override
    protected void initParams() {
        currency = getArguments().getString("cy");
        amountCent=getArguments().getString("cent");
        // Starts with no discount: the pay amount equals the order amount, and the discount row
        // uses the order currency until a coupon supplies its own.
        payAmountCent=amountCent;
        displayCurrency =currency;
        position = getArguments().getInt("position", 0);
        additionRecycle.setLayoutManager(new LinearLayoutManager(activity));
        additionRecycle.setAdapter(additionAdapter = new CashierAdditionAdapter(activity));
        if (ValidateUtils.isListNotEmpty(((PayActivity) getActivity()).additionBeans)) {
            additionRecycle.setVisibility(View.VISIBLE);
            additionAdapter.clear();
            additionAdapter.addAll(((PayActivity) getActivity()).additionBeans);
        }
        // The coupon at position is applied when the list is non-empty and that entry is non-null;
        // otherwise setCoupon(null) still runs, so the fee is added and, with discountCent still
        // "0", the discount rows are hidden.
        if (ValidateUtils.isListNotEmpty(((PayActivity) getActivity()).getCouponList())&&ValidateUtils.isNotNull(((PayActivity) getActivity()).getCouponList().get(position))){
            setCoupon(((PayActivity) getActivity()).getCouponList().get(position));
        }else {
            setCoupon(null);
        }
        OrderCreateBean.UserFeeAmtBean feeAmtBean = ((PayActivity) getActivity()).getUserFeeAmt();
        // The fee row shows only when AmountFormatter.compare("0", fee cent) is positive; a null
        // fee bean or any other result hides both fee views.
        if(ValidateUtils.isNotNull(feeAmtBean)&&AmountFormatter.compare("0", feeAmtBean.getCent()) > 0){
            setAmountView(false,orderVipayFeeTv, feeAmtBean.getCy(), feeAmtBean.getCent());
            orderVipayFeeTagTv.setVisibility(View.VISIBLE);
            orderVipayFeeTv.setVisibility(View.VISIBLE);
        }else {
            orderVipayFeeTagTv.setVisibility(View.GONE);
            orderVipayFeeTv.setVisibility(View.GONE);
        }

        // Picks the caption by mode scene; any unlisted non-empty scene gets the merchant-payment
        // caption, and an empty scene leaves the layout's text.
        if (ValidateUtils.isNotEmpty(((PayActivity) getActivity()).modeScene)) {
            switch (((PayActivity) getActivity()).modeScene) {
                case "cashierModeTransfer":
                    orderTypeTv.setText(R.string.amount_fban);
                    break;
                case "cashierModeExchange":
                    orderTypeTv.setText(R.string.amount_order);
                    break;
                default:
                    orderTypeTv.setText(R.string.mer_pay);
                    break;
            }
        }
    }

    @Override
    protected void setupViews() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unbinding nulls every bound view field, so setCoupon must not run once the view is
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_order_main;
    }

    @OnClick({R.id.back_igv, R.id.submit_txt, R.id.discount_amt_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_igv:
                if (listener != null) {
                    listener.onBackClick();
                }
                break;
            case R.id.submit_txt:
                if (listener != null) {
                    listener.onSubmitClick(payAmountCent,currency);
                }
                break;
            case R.id.discount_amt_tv:
                if (listener != null) {
                    listener.onDiscountClick();
                }
                break;
        }
    }

    public void setOnclickListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the amount to pay on every call: payAmountCent is reset to amountCent, the discount
     * is taken off unless the coupon is a rebate type, and the user fee is added. discountCent and
     * displayCurrency are overwritten only when the coupon carries an amount, so a null coupon or
     * one without an amount keeps the values from an earlier call. Example: order "1000", coupon
     * "200", fee "50" go through subtract2 and add2 to give "850".
     */
    public void setCoupon(OrderCreateBean.CouponListBean coupon) {
        hasExtraDiscount=false;
        payAmountCent = amountCent;
        this.coupon = coupon;
        if (ValidateUtils.isNotNull(coupon)) {
            discountAmtTipTv.setVisibility(View.VISIBLE);
            discountAmtTv.setVisibility(View.VISIBLE);
            orderPriceTxt.setVisibility(View.VISIBLE);
            orderAmtTv.setVisibility(View.VISIBLE);
            if (ValidateUtils.isNotNull(this.coupon.getCouponAmt())) {
                displayCurrency = this.coupon.getCouponAmt().getCy();
                discountCent = this.coupon.getCouponAmt().getCent();
            };
            // A REBACK coupon still shows its discount but leaves the amount to pay unreduced.
            if(!this.coupon.getType().equals(AppConstants.TransactionType.REBACK.getCode())){
                payAmountCent = AmountFormatter.subtract2(amountCent, discountCent);
                if (AmountFormatter.compare("0", payAmountCent) <= 0) {
                    payAmountCent = "0";
                }
            }
            if(ValidateUtils.isNotNull(coupon.getCouponMoney())&&ValidateUtils.isNotNull(coupon.getCouponAmt())&&coupon.getCouponAmt().getCy().equals(
                    coupon.getCouponMoney().getCy())&&(AmountFormatter.compare(coupon.getCouponAmt().getCent(),coupon.getCouponMoney().getCent()) > 0)){
                hasExtraDiscount=true;
            }
        }
        // The fee is added whenever the bean exists, whether or not its row is shown, so the
        // submitted amount includes it.
        OrderCreateBean.UserFeeAmtBean feeAmtBean = ((PayActivity) getActivity()).getUserFeeAmt();
        if(ValidateUtils.isNotNull(feeAmtBean)) {
            payAmountCent = AmountFormatter.add2(payAmountCent, feeAmtBean.getCent());
        }
        // With a zero discount the whole discount area is hidden; a coupon of type "33" is the
        // exception and shows its rows with the generic amount label instead of a figure.
        if (AmountFormatter.compare(discountCent,"0") == 0) {
            relativeLayout.setVisibility(View.GONE);
            discountAmtTipTv.setVisibility(View.GONE);
            discountAmtTv.setVisibility(View.GONE);
            orderPriceTxt.setVisibility(View.GONE);
            orderAmtTv.setVisibility(View.GONE);
            if(ValidateUtils.isNotNull(coupon)&& coupon.getType().equals("33")){
                discountAmtTipTv.setVisibility(View.VISIBLE);
                discountAmtTv.setVisibility(View.VISIBLE);
                orderPriceTxt.setVisibility(View.VISIBLE);
                orderAmtTv.setVisibility(View.VISIBLE);
                discountAmtTv.setText(getString(R.string.amount));
            }
        }
        // A shown fee forces the order-amount row visible even when the discount rows were hidden
        // above.
        if (ValidateUtils.isNotNull(feeAmtBean)&&AmountFormatter.compare("0", feeAmtBean.getCent()) > 0) {
            orderPriceTxt.setVisibility(View.VISIBLE);
            orderAmtTv.setVisibility(View.VISIBLE);
        }
        // Any exception in formatting or labelling is logged and swallowed, and views not yet
        // reached keep their previous text.
        try {
            setAmountView(false,orderAmtTv, currency, amountCent);
            setAmountView(true,discountAmtTv, displayCurrency, discountCent);
            setAmountView(false,payAmtTv, currency, payAmountCent);
            // The type label and discount detail are filled for a non-zero discount or a type "33"
            // coupon. Codes "13" and "14" share one tip, and "00" or unlisted codes keep the
            // current tip.
            if (AmountFormatter.compare(discountCent,"0") != 0||"33".equals(coupon.getType())) {
                discountTypeTv.setText(AppConstants.TransactionType.getDisplayName(this.coupon.getType()));
                setAmountView(true,discountInfoTv, displayCurrency, discountCent);
                switch (this.coupon.getType()) {
                    case "12":
                        discountAmtTipTv.setText(R.string.odcoupon);
                        break;
                    case "11":
                        discountAmtTipTv.setText(R.string.activity_discount);
                        break;
                    case "13":
                        discountAmtTipTv.setText(R.string.otherpreferential);
                        break;
                    case "14":
                        discountAmtTipTv.setText(R.string.otherpreferential);
                        break;
                    case "00":
                        break;
                    case "33":
                        discountAmtTipTv.setText(R.string.preferential);
                        discountAmtTv.setText(R.string.amount);
                        break;
                }
            }
        } catch (Exception e) {
            LogUtils.logError("Alex", e.toString());
        }
        // In exchange mode the pay amount text is replaced by the host's exchangeTips, with <big>
        // tags stripped and a string resource highlighted; other scenes keep the formatted amount.
        switch (ValidateUtils.isNotEmpty(((PayActivity) getActivity()).modeScene) ? ((PayActivity) getActivity()).modeScene : "") {
            case "cashierModeExchange":
                String tip = ((PayActivity) getActivity()).bundle.getString("exchangeTips");
                tip = tip.replace("<big>", "").replace("</big>", "");
                String orderSn = getString(2131756014);
                payAmtTv.setText(HighlightUtils.highlight(tip, orderSn, Gravity.CENTER, R.color.font_98b4d8));
        }
    }
    /**
     * Builds both dollar and riel forms through toMajorUnits, then lets the currency pick one, and
     * any currency other than "KHR" gets the dollar form. Discount rows get a leading "-". The
     * text goes through Html.fromHtml, so any markup in the formatter output is rendered.
     * _amountCent must be non-null, because its toString is called first.
     */
    private void setAmountView(boolean isDiscount,TextView _view,String _currency, Object _amountCent){
        String amount=_amountCent.toString();
        String usd = CurrencyFormatter.formatUsd(AmountFormatter.toMajorUnits(amount), CurrencyFormatter.symbolStyle);
        String riel = CurrencyFormatter.formatKhr(AmountFormatter.toMajorUnits(amount), CurrencyFormatter.symbolStyle);
        switch (_currency) {
            case "USD":
                if(isDiscount){
                    _view.setText(Html.fromHtml("-"+usd));
                }else {
                    _view.setText(Html.fromHtml(usd));
                }
                break;
            case "KHR":
                if(isDiscount){
                    _view.setText(Html.fromHtml("-"+riel));
                }else {
                    _view.setText(Html.fromHtml(riel));
                }
                break;
            default:
                if(isDiscount){
                    _view.setText(Html.fromHtml("-"+usd));
                }else {
                    _view.setText(Html.fromHtml(usd));
                }
                break;
        }
    }
}

/*
 * Shows a television bill for confirmation and hands it to the payment screen. onCreate parses a
 * TelevisionConfirmBean from the JSON string extra "bean" and fills the views only when parsing
 * gives a bean. The submit button passes the trade number, currency and order amount to
 * PayActivity. The screen is subscribed to the default EventBus from onCreate to onDestroy and
 * finishes itself when an OrderCloseEvent is posted.
 */
package com.chaos.customer.module.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.component.ui.PayActivity;
import com.chaos.customer.module.home.bean.TelevisionConfirmBean;
import com.chaos.customer.module.home.event.OrderCloseEvent;
import com.chaos.customer.utils.CurrencyFormatter;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.ActivityStacks;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TelevisionConfirmActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.bill_amount_tv)
    TextView billAmountTv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.goods_description_tv)
    TextView goodsDescriptionTv;
    @BindView(R.id.server_tv)
    TextView serverTv;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.merchant_name_tv)
    TextView merchantNameTv;
    @BindView(R.id.tag_user_name_tv)
    TextView tagUserNameTv;
    /**
     * The parsed bill; the submit click reads it again to build the payment bundle.
     */
    TelevisionConfirmBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views are bound; the matching unregister in onDestroy stops events
        // from reaching a destroyed screen.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_television_confirm);
        ButterKnife.bind(this);
        ActivityStacks.activities.add(this);
        titleTv.setText(getString(R.string.text_television));
        String beanStr = getIntent().getStringExtra("bean");
        bean = JsonUtils.fromJson(beanStr, TelevisionConfirmBean.class);
        if (ValidateUtils.isNotNull(bean)) {
            fillBill(bean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The displayed amount comes from actualAmt, while the submit click sends orderAmt. The name
     * label and its value are hidden when the customer name is empty.
     */
    private void fillBill(TelevisionConfirmBean bill) {
        billAmountTv.setText(CurrencyFormatter.formatUsd(AmountFormatter.toMajorUnits("" + bill.getActualAmt()), CurrencyFormatter.symbolStyle));
        CurrencyFormatter.formatUsd(AmountFormatter.toMajorUnits("" + bill.getActualAmt()), CurrencyFormatter.symbolStyle);
        userNameTv.setText(bill.getCustname().trim());
        if (!ValidateUtils.isNotEmpty(bill.getCustname())) {
            tagUserNameTv.setVisibility(View.GONE);
           userNameTv.setVisibility(View.GONE);

        }
        goodsDescriptionTv.setText(bill.getDictionary());
        serverTv.setText(bill.getService());

        // Both checks run, so a service name containing both providers ends with the Digi image.
        // When neither matches, the header image and merchant name are left unchanged.
        if (bill.getService().toLowerCase().contains("ezecom")) {
            ImageLoader.INSTANCE.loadResourceImageWithPlaceholder(headIv, R.drawable.img_ezecom, R.drawable.img_head);
            merchantNameTv.setText(bill.getService());
        }
        if (bill.getService().toLowerCase().contains("digi")) {
            ImageLoader.INSTANCE.loadResourceImageWithPlaceholder(headIv, R.drawable.img_digi, R.drawable.img_head);
            merchantNameTv.setText(bill.getService());
        }
    }

    /**
     * Any OrderCloseEvent closes this screen, whichever order it concerns.
     */
    @Subscribe
    public void onEvent(OrderCloseEvent orderCloseEvent) {
        finish();
    }

    @OnClick({R.id.back_view, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.submit_tv:
                Bundle bundle = new Bundle();
                bundle.putString("tradeNo", bean.getTradeNo());
                bundle.putString("cy", bean.getCy());
                // The order amount is sent as a plain string under "cent", without formatting.
                bundle.putString("cent", "" + bean.getOrderAmt());
                bundle.putString("modeScene", "cashierModeTelevision");
                PayActivity.start(this, bundle);
                break;
            default:
        }
    }
}

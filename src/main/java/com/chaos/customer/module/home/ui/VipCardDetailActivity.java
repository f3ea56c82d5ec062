/*
 * Shows one membership card in two stages. Header data passed by the caller fills the card at
 * once, then the server detail for its cardNo supplies the card code. The detail response is
 * stored in cardDetail, which the detailTv click reads to show the validity period and usage
 * description in a dialog. Until that response arrives, the click does nothing.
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
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.module.home.bean.VipCardDetailBean;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.ImmerseRelativeLayout;
import com.chaos.customer.widget.ShadowView;

public class VipCardDetailActivity extends BaseActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.topBar)
    ImmerseRelativeLayout topBar;
    @BindView(R.id.cardBgIv)
    ImageView cardBgIv;
    @BindView(R.id.logoIv)
    ImageView logoIv;
    @BindView(R.id.merchantNameTv)
    TextView merchantNameTv;
    @BindView(R.id.cardTypeTv)
    TextView cardTypeTv;
    @BindView(R.id.cardNoTv)
    TextView cardNoTv;
    @BindView(R.id.detailTv)
    TextView detailTv;
    @BindView(R.id.shadowGapV)
    ShadowView shadowGapV;

    Bundle bundle;

    VipCardDetailBean cardDetail;

    String cardNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarMode(false);
        setContentView(2131493030);
        ButterKnife.bind(this);

        titleTv.setText(getString(2131755161));

        // The launching intent must carry a Bundle under "bundle"; getBundleExtra returns null
        // otherwise, and bindExtras would fail on it.
        bundle = getIntent().getBundleExtra("bundle");
        // Header fields are shown before the cardNo check, so they appear even when no detail
        // request is made.
        bindExtras(bundle);
        if (!ValidateUtils.isNotEmpty(bundle.getString("cardNo")))
            return;
        cardNo = bundle.getString("cardNo");
        loadDetail(cardNo);

    }

    @OnClick({R.id.backView, R.id.detailTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backView:
                onBackPressed();
                break;
            case R.id.detailTv:
                // cardDetail stays null until a detail response parses, and also after a failed
                // request, so taps before then are ignored.
                if (!ValidateUtils.isNotNull(cardDetail))
                    return;
                String effectiveDate;
                // type "12" shows a fixed text instead of a date range
                switch (cardDetail.getEffectiveType()) {
                    case "12":
                        effectiveDate = getString(2131756188);
                        break;
                    default:
                        // Any type other than "12" shows beginDate and endDate joined by " - ".
                        effectiveDate = cardDetail.getBeginDate() + " - " + cardDetail.getEndDate();
                        break;
                }
                DialogHelper.showInfoDialog(context, effectiveDate, cardDetail.getUseDescription());
                break;
        }
    }

    private void bindExtras(Bundle bundle) {
        merchantNameTv.setText(bundle.getString("merchantName"));
        // getInt returns 0 when shadowColor is absent, and that 0 is then used as the colour.
        shadowGapV.setShadowColor(bundle.getInt("shadowColor"));
        ImageLoader.INSTANCE.loadRoundImageWithDrawable(cardBgIv, bundle.getString("cardBg")
                , 2131231156, 7);
        ImageLoader.INSTANCE.loadImageWithDrawable(logoIv, bundle.getString("logo")
                , 2131624212);
    }

    private void loadDetail(String cardNo) {
        extras.put("cardNo", cardNo);
        ApiManager.INSTANCE.sendRequest("app/membership/user/detail.do", extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String data) {
                cardDetail = JsonUtils.fromJson(data, VipCardDetailBean.class);
                if (!ValidateUtils.isNotNull(cardDetail))
                    return;
                showCardNo(cardDetail);
            }

            // Errors are ignored: the card code stays as the layout had it, and cardDetail stays
            // null.
            @Override
            public void onError(String msg) {
            }
        });

    }

    private void showCardNo(VipCardDetailBean cardDetail) {
        // The code is shown with a "No." prefix, so a code of 123 reads No.123.
        cardNoTv.setText("No." + cardDetail.getCardCode());
    }
}

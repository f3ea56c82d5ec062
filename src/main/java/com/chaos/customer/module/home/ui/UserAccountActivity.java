/*
 * Shows the user's USD and KHR balances beside the level view, reloads them through CustomerApi
 * whenever the refresh listener fires, and opens action bars and routes for each currency on tap.
 * onCreate sets the fixed labels, hides both action bars and installs the refresh header and
 * listener. loadBalances writes each returned balance into the row for its currency. onViewClicked
 * dispatches taps by view id to finish, the router, the bar toggles, the exchange entry or the fee
 * dialog.
 */
package com.chaos.customer.module.home.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.ads.CustomerApi;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.module.home.bean.BalanceAccountBean;
import com.chaos.customer.utils.CurrencyFormatter;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.RankUpdateView;
import com.chaos.customer.widget.TwinkRefreshHeadView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.List;

/**
 * 我的账户: the USD and KHR balances with the account level. A tap on an account opens its
 * actions (cash out, cash in, exchange); pull to refresh reloads the balances.
 */
public class UserAccountActivity extends BaseActivity {
    TextView titleTv;
    TwinklingRefreshLayout twink;
    ImageView entranceUsTv;
    ImageView entranceKhrTv;
    ImageView nationKhrIv;
    TextView currencyKhrTv;
    TextView accountKhrTv;
    ImageView nationUsIv;
    TextView currencyUsTv;
    TextView accountUsTv;
    RankUpdateView rankView;
    TextView titleMenuTv;
    RelativeLayout contentKhrRll;
    RelativeLayout contentUsRll;
    TextView aboutFeeTv;
    TextView txt_cash;
    TextView txt_cash_usd;
    TextView txt_cashin;
    TextView txt_cashin_usd;
    TextView txt_exchange;
    TextView txt_exchange_usd;
    ConstraintLayout bottom_cl;
    ConstraintLayout bottom_cl_usd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account);
        ButterKnife.bind(this);
        titleTv.setText(R.string.title_account);
        titleMenuTv.setText(R.string.account_records);
        nationUsIv.setImageResource(R.mipmap.flag_us);
        nationKhrIv.setImageResource(R.mipmap.flag_khr);
        currencyUsTv.setText("USD");
        currencyKhrTv.setText("KHR");
        // The action bars stay closed until their account is tapped.
        bottom_cl.setVisibility(View.GONE);
        bottom_cl_usd.setVisibility(View.GONE);
        // The level view is filled from the stored login bean, not from the balance reply, so a
        // refresh does not change it.
        rankView.bindLoginBean(UserPrefs.getLoginBean());

        twink.setHeaderView(new TwinkRefreshHeadView(context));
        // Load-more is off, so only the refresh gesture leads to a request.
        twink.setEnableLoadmore(false);
        twink.setOnRefreshListener(new RefreshListenerAdapter() {
            // Each call of b reloads both balances with a single request.
            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                loadBalances();
            }
        });
        twink.g();
    }

    private void loadBalances() {
        CustomerApi.loadBalanceAccounts(new CustomerApi.BalanceCallback() {
            @Override
            public void onBalancesLoaded(List<BalanceAccountBean> accounts) {
                // f is called on both paths and ahead of the empty-list return, so the layout gets
                // it after every reply.
                twink.f();
                // A null or empty list leaves the balances already on screen in place.
                if (!ValidateUtils.isListNotEmpty(accounts)) {
                    return;
                }
                for (BalanceAccountBean bean : accounts) {
                    // Rows are matched by currency code: codes other than USD and KHR are ignored,
                    // and a repeated code overwrites the earlier value.
                    switch (bean.getCurrency()) {
                        case "USD":
                            // The formatter's output is parsed as HTML, so any markup in it is
                            // rendered rather than shown as text.
                            accountUsTv.setText(Html.fromHtml(CurrencyFormatter.formatUsd(bean.getBalance(), CurrencyFormatter.symbolStyle)));
                            break;
                        case "KHR":
                            accountKhrTv.setText(Html.fromHtml(CurrencyFormatter.formatKhr(bean.getBalance(), CurrencyFormatter.symbolStyle)));
                            break;
                    }
                }
            }

            @Override
            public void onError(String message) {
                twink.f();
                DialogHelper.showTitledDialog(context, message, "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener());
            }
        });
    }

    void toggle(View actions) {
        // Flips between VISIBLE and GONE; an INVISIBLE view also becomes VISIBLE.
        actions.setVisibility(actions.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backView:
                finish();
                break;
            case R.id.titleMenuTv:
                // Records are opened through the router by URI rather than by class.
                RouterActivity.open(context, "vipay://accountRecord");
                break;
            case R.id.contentUsRll:
            // The row and its arrow share a case, so either tap toggles the USD bar; the KHR pair
            // below drives bottom_cl.
            case R.id.entranceUsTv:
                toggle(bottom_cl_usd);
                break;
            case R.id.contentKhrRll:
            case R.id.entranceKhrTv:
                toggle(bottom_cl);
                break;
            // Cash out and cash in both go to the map of ViPay points, the latter to its cash-in
            // (Paygo) page.
            case R.id.txt_cash:
            case R.id.txt_cash_usd:
                RouterActivity.open(context, "vipay://map");
                break;
            case R.id.txt_cashin:
            case R.id.txt_cashin_usd:
                RouterActivity.open(context, "vipay://map/Paygo");
                break;
            case R.id.txt_exchange:
                // ExchangeEntranceActivity.start receives false from the KHR bar's button and true
                // from the USD bar's button.
                ExchangeEntranceActivity.start(context, false);
                break;
            case R.id.txt_exchange_usd:
                ExchangeEntranceActivity.start(context, true);
                break;
            case R.id.aboutFeeTv:
                // The fee hint opens as a titled dialog, and nothing else on the page changes.
                DialogHelper.showTitledDialog(context, getString(R.string.hint_about_cashin_fee), "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener());
                break;
        }
    }
}

/*
 * Shows the detail screen for one bill and keeps it current while a payment is still pending.
 * onCreate decodes the bill from JSON and calls syncDeviceIfWhitelisted, which posts the trade
 * number and type to the bill-detail endpoint and passes the result to showDetail. showDetail
 * rebuilds the key/value rows for the RecyclerView from the trade type, status and currency. When
 * the bill's poll flag is 1 and the server reports status 11, queryOrderState asks for the order
 * state again every 5 seconds through pollHandler, and it refetches the detail once the status
 * changes. For trade type 10 with status 12 and sub-type 12, a Timer calls fetchPin every second
 * until the paid flag is set, and fetchPin may then append a PIN row to the shared details list;
 * onDestroy stops both the Timer and the Handler.
 */
package com.chaos.customer.module.mine.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.module.found.ui.MapPaygoActivity;
import com.chaos.customer.module.main.ui.MainActivity;
import com.chaos.customer.module.mine.adapter.BillsDetailAdapter;
import com.chaos.customer.module.mine.bean.BillsBean;
import com.chaos.customer.module.mine.bean.BillsDetailBean;
import com.chaos.customer.module.mine.bean.BillsDetailOnlineBean;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.utils.AmountFormatter;
import com.chaos.customer.utils.CurrencyFormatter;
import com.chaos.customer.utils.DateFormatUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Uses the inherited members context, extras, showDefaultLoading, findPreviousActivity and
 * startActivityByClass. extras is one map that both syncDeviceIfWhitelisted and fetchPin clear and
 * refill before each request.
 */
public class BillsDetailActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * Shown in place of back_iv only for polled bills of trade type 14. showDetail then sets its
     * text to a status tip, and a tap opens MainActivity.
     */
    @BindView(R.id.title_menu_tv)
    TextView title_menu_tv;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    /**
     * Headline amount, prefixed and coloured by the income flag at the end of showDetail. It is
     * hidden for sub-type 26 QR bills that are pending, failed or overdue.
     */
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.type_name_tv)
    TextView typeNameTv;
    /**
     * Gets a fresh LinearLayoutManager and adapter on every showDetail call.
     */
    @BindView(R.id.recycle)
    RecyclerView detailRecycle;
    /**
     * Set from the status switch at the top of showDetail. For trade type 14, status 15 overwrites
     * it later in the same call.
     */
    @BindView(R.id.status_tag_tv)
    TextView statusTagTv;
    /**
     * Hidden until fetchPin matches service code 63 or 6. It then shows a service name, and
     * serviceNoTv shows the number that a tap on service_no_tv offers to dial.
     */
    @BindView(R.id.tag_service_name_tv)
    TextView tagServiceNameTv;
    @BindView(R.id.service_no_tv)
    TextView serviceNoTv;
    /**
     * Made visible only for trade type 14, sub-type 26, with status 13 or 14.
     */
    @BindView(R.id.txt_confirm)
    TextView txt_confirm;
    /**
     * Takes the place of moneyTv for sub-type 26 QR bills while the status is 11, 13 or 14.
     */
    @BindView(R.id.status_desc_tv)
    TextView status_desc_tv;


    /**
     * Recreated by each showDetail call. fetchPin refreshes it with clear followed by addAll when
     * it adds the PIN row.
     */
    BillsDetailAdapter adapter;
    /**
     * Row list built by showDetail. fetchPin appends to whichever list is current. A later
     * showDetail call builds a new list without the PIN row, and because paid stays true fetchPin
     * does not add it again.
     */
    List<BillsDetailBean> details;

    /**
     * The bill decoded from the launch intent. Its trade number and type feed every detail and
     * poll request, and getPoll() == 1 turns on order-state polling and the status tips in
     * title_menu_tv.
     */
    BillsBean bill;
    /**
     * Only message what == 1 is used. schedulePoll posts it with a 5000 ms delay, and
     * handleMessage turns it into another queryOrderState call. The no-argument Handler is created
     * during field initialisation, so it is bound to the Looper of the thread that constructs the
     * activity.
     */
    private Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // When the inherited context is null, no request is sent and nothing new is
                    // scheduled, so the poll chain ends here.
                    if (context == null) {
                        break;
                    }
                    // Drops any other queued poll message, so only one queryOrderState call starts
                    // from this tick.
                    pollHandler.removeMessages(1);
                    queryOrderState(bill.getTradeNo());
                    break;
            }
        }
    };

    /**
     * Posts tradeNo to trade/query/orderState. A status of 11 re-arms the 5 s poll. Any other
     * status stops polling and refetches the full detail through syncDeviceIfWhitelisted, so the
     * screen redraws with the final state. A request error also re-arms the poll, so polling
     * continues until a non-11 status arrives or onDestroy clears the handler.
     */
    private void queryOrderState(String trade_pos_no) {
        showDefaultLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("tradeNo", trade_pos_no);
        ApiManager.INSTANCE.sendPost("trade/query/orderState", params, new ApiResponseCallback<ApiSucResult<HashMap<String, Integer>>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<HashMap<String, Integer>> data) {
                // Called on both the success and error paths, after the showDefaultLoading call at
                // the top of this method.
                findPreviousActivity();
                // The Integer from the map is unboxed for the comparison, so the response must
                // include a status entry. For example, status 11 keeps polling and status 12 ends
                // it.
                if (data.getData().get("status") == 11) {
                    schedulePoll();
                } else {
                    // Removes any poll queued in the meantime before the refetch. After this, only
                    // the detail callback's own poll-flag and status-11 check can restart polling.
                    pollHandler.removeMessages(1);
                    syncDeviceIfWhitelisted();
                }

            }

            @Override
            public void handleError(String errorCode, String msg) {
                super.handleError(errorCode, msg);
                findPreviousActivity();
                // Errors are retried after the same 5 s delay rather than ending the poll.
                schedulePoll();
            }
        });
    }

    /**
     * Posts tradeNo and tradeType to bill/checkUserBillDetail.do and renders the returned detail
     * with showDetail. It is the first request made by onCreate, and it runs again when polling
     * sees a status other than 11. For a polled bill still at status 11, it restarts the
     * order-state loop.
     */
    private void syncDeviceIfWhitelisted() {
        showDefaultLoading();
        // extras is shared with fetchPin, so it is cleared first and no key from an earlier
        // request stays in the body.
        extras.clear();
        extras.put("tradeNo", bill.getTradeNo());
        // tradeType is sent as a string through concatenation, so 14 becomes "14".
        extras.put("tradeType", bill.getTradeType() + "");
        ApiManager.INSTANCE.sendPost("bill/checkUserBillDetail.do", extras, new ApiResponseCallback<ApiSucResult<BillsDetailOnlineBean>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<BillsDetailOnlineBean> data) {
                findPreviousActivity();
                BillsDetailOnlineBean online = data.getData();
                // A null payload leaves the screen unchanged and starts no polling.
                if (ValidateUtils.isNotNull(online)) {
                    // Polling starts only here or from the error dialog below. A bill whose poll
                    // flag is not 1 never polls, even at status 11.
                    if (bill.getPoll() == 1 && online.getStatus() == 11) {
                        queryOrderState(bill.getTradeNo());
                    }
                    // showDetail runs whether or not polling was just started.
                    showDetail(online);
                }
            }

            @Override
            public void handleError(String errorCode, String msg) {
                super.handleError(errorCode, msg);
                findPreviousActivity();
                // Shows the error message as the dialog title, with an empty cancel label and an
                // OK button. Only confirming restarts polling, and only for polled bills.
                DialogHelper.showTitledDialog(context,msg,"",getString(R.string.dialog_ok), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                        if (bill.getPoll() == 1) {
                            queryOrderState(bill.getTradeNo());
                        }
                    }
                });
            }
        });
    }

    /**
     * Removing before sending keeps at most one poll message queued. Each call restarts the full
     * 5000 ms wait.
     */
    private void schedulePoll() {
        pollHandler.removeMessages(1);
        pollHandler.sendEmptyMessageDelayed(1, 5000);
    }

    /**
     * Set by showDetail for trade type 10 bills with status 12 and sub-type 12. Its task runs on
     * the Timer's own thread, which is why its UI call goes through runOnUiThread.
     */
    Timer pollTimer;
    /**
     * Gates the PIN timer: each tick calls fetchPin only while this is false. fetchPin sets it to
     * true once the matched service gives a final answer. It is read on the Timer thread and
     * written from the request callbacks, and a synchronized block guards it only in the PIN-row
     * case.
     */
    boolean paid = false;

    /**
     * Decodes the bill from the bean extra written by start(), sets up the title bar, then loads
     * the detail. bill must be set before syncDeviceIfWhitelisted runs, because every request
     * reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bills_detail_activity);
        ButterKnife.bind(this);
        titleTv.setText(R.string.title_bill_detail);
        String billStr = getIntent().getStringExtra("bean");
        bill = JsonUtils.fromJson(billStr, BillsBean.class);
        // A polled bill of trade type 14 hides the back arrow, shows title_menu_tv in blue and
        // switches the title to the finish string. Every other bill keeps the back arrow and hides
        // title_menu_tv.
        if (bill.getPoll() == 1 && bill.getTradeType() == 14) {
            back_iv.setVisibility(View.GONE);
            title_menu_tv.setVisibility(View.VISIBLE);
            title_menu_tv.setTextColor(getResources().getColor(R.color.blue));
            titleTv.setText(R.string.finish);
        } else {
            back_iv.setVisibility(View.VISIBLE);
            title_menu_tv.setVisibility(View.GONE);
        }
        syncDeviceIfWhitelisted();
    }

    /**
     * Cancelling the Timer stops further PIN ticks, and removeCallbacksAndMessages(null) drops any
     * queued poll, so neither starts a new request after the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (pollHandler != null) {
            pollHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Handles the CALL_PHONE request made from the service number dialog, which uses request code
     * 1. Only the first grant result is examined, and requestCode is not compared. The number is
     * read from serviceNoTv with its spaces removed, so "012 345 678" becomes tel:012345678.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(
                    "tel:" + serviceNoTv.getText().toString().replace(" ", "")));
            // The grant is checked again right before starting ACTION_CALL, which needs
            // CALL_PHONE. Without the grant, the method returns and nothing is dialled.
            if (ContextCompat.checkSelfPermission(BillsDetailActivity.this,
                    Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(intent);
        }
    }

    /**
     * One click handler that ButterKnife binds to the four listed ids; the switch picks the action
     * by view id.
     */
    @OnClick({R.id.back_iv, R.id.service_no_tv, R.id.txt_confirm, R.id.title_menu_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.service_no_tv:
                // The dialog shows the number as its title, with cancel and call buttons. On
                // confirm it either asks for CALL_PHONE with request code 1, which continues in
                // onRequestPermissionsResult, or dials straight away when the permission is
                // already granted.
                DialogHelper.showTitledDialog(this.context, serviceNoTv.getText().toString(), getString(R.string.cancel), getString(R.string.common_call), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                        if (ContextCompat.checkSelfPermission(BillsDetailActivity.this.context,
                                Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(BillsDetailActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE}
                                    , 1);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(
                                    "tel:" + serviceNoTv.getText().toString().replace(" ", "")));
                            startActivity(intent);
                        }
                    }
                });
                break;
            case R.id.title_menu_tv:
                // Opens MainActivity through the inherited startActivityByClass. This is the
                // action behind the finish-style title shown to polled trade-type-14 bills.
                startActivityByClass(MainActivity.class);
                break;
            case R.id.txt_confirm:
                // Reached only through txt_confirm, which is visible for failed or overdue
                // sub-type 26 QR bills. It opens MapPaygoActivity with the int extra tab set to 2.
                Intent intent = new Intent(this, MapPaygoActivity.class);
                intent.putExtra("tab", 2);
                startActivity(intent);
                break;
        }
    }


    /**
     * Called from the PIN timer with the trade number. It posts the number to
     * app/recharge/order/getPIN.do and reads pin, service and status from the response map.
     * Service 63 or 6 marks the bill paid and shows a service name and number. For service 56,
     * status 13 with a usable pin appends it as a row once, and status 14 marks paid without a
     * row. Any other combination leaves paid false, so the next tick asks again.
     */
    private void fetchPin(String trade_no) {
        // extras is cleared so the tradeType left by syncDeviceIfWhitelisted is not sent along.
        extras.clear();
        extras.put("tradeNo", trade_no);
        String url = "app/recharge/order/getPIN.do";
        ApiManager.INSTANCE.sendPost(url, extras, new ApiResponseCallback<ApiSucResult<HashMap<String, Object>>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<HashMap<String, Object>> data) {
                String pin = (String) data.getData().get("pin");
                String service = (String) data.getData().get("service");
                // Any service that ValidateUtils.isNotEmpty rejects becomes "", which falls to the
                // default branch. A String switch must not receive null.
                if (!ValidateUtils.isNotEmpty(service)) {
                    service = "";
                }
                // status is cast and unboxed before the switch, so the response must carry it even
                // for services whose branch ignores it.
                int status = (Integer) data.getData().get("status");
                // the service code tells which operator handled the top-up
                switch (service) {
                    // For this code and the next, paid is set at once and the service name and
                    // number become visible, whatever the status or pin.
                    case "63":
                        paid = true;
                        runOnUiThread(() -> findPreviousActivity());
                        tagServiceNameTv.setText(getString(R.string.smart_service));
                        tagServiceNameTv.setVisibility(View.VISIBLE);
                        serviceNoTv.setText("023 238 181");
                        serviceNoTv.setVisibility(View.VISIBLE);
                        break;
                    case "6":
                        paid = true;
                        runOnUiThread(() -> findPreviousActivity());
                        tagServiceNameTv.setText(getString(R.string.metfone_service));
                        tagServiceNameTv.setVisibility(View.VISIBLE);
                        serviceNoTv.setText("098 777 555");
                        serviceNoTv.setVisibility(View.VISIBLE);
                        break;
                    case "56":
                        // Within service 56, only status 13 with a usable pin and status 14 end
                        // the polling. Other statuses reach the outer break with paid still false.
                        switch (status) {
                            case 13:
                                // A pin equal to the text "null" is rejected in the same way as an
                                // empty one.
                                if (ValidateUtils.isNotEmpty(pin) && !pin.equals("null")) {
                                    // Ticks fire every second, so two responses can both get here
                                    // before the first row is drawn. Checking and setting paid
                                    // under the activity's lock lets only one of them add the row.
                                    // The break here leaves the status switch for the response
                                    // that lost.
                                    synchronized (BillsDetailActivity.this) {
                                        if (paid) {
                                            runOnUiThread(() -> findPreviousActivity());
                                            break;
                                        }
                                        paid = true;
                                    }
                                    runOnUiThread(() -> findPreviousActivity());
                                    // The row is built and the adapter refilled on the UI thread.
                                    // The adapter is reloaded from the whole list, so the PIN row
                                    // appears after all rows showDetail added.
                                    runOnUiThread(() -> {
                                        BillsDetailBean pinNo = new BillsDetailBean();
                                        pinNo.setKeyName(getString(R.string.cellcard_pin_code));
                                        pinNo.setValueName(pin);
                                        details.add(pinNo);
                                        adapter.clear();
                                        adapter.addAll(details);
                                    });
                                }
                                break;
                            case 14:
                                // Status 14 for this service ends polling without adding any row.
                                paid = true;
                                runOnUiThread(() -> findPreviousActivity());
                                break;
                        }
                        break;
                    default:
                        // Unknown service codes, including the empty one, only call
                        // findPreviousActivity. paid stays false, and the timer asks again a
                        // second later.
                        runOnUiThread(() -> findPreviousActivity());
                        break;
                }
            }

            @Override
            public void handleError(String s, String s1) {
                super.handleError(s, s1);
                runOnUiThread(() -> findPreviousActivity());
            }
        });
    }

    /**
     * Launches this screen for a bill. The bean travels as JSON under the extra key bean, and
     * onCreate reads it back with JsonUtils.fromJson, so both sides must use the same key.
     */
    public static void start(Context context, BillsBean bean) {
        Intent intent = new Intent(context, BillsDetailActivity.class);
        intent.putExtra("bean", JsonUtils.toJson(bean));
        context.startActivity(intent);
    }

    /**
     * Redraws the whole screen from one detail response. It sets the status tag (and, for polled
     * bills, the tip in title_menu_tv) from the status, builds a fresh list and adapter, fills the
     * rows by trade type, and finally sets the headline amount. Trade types outside 10–18 add no
     * rows, and currencies other than USD or KHR leave the affected values unset. Currency and
     * income flag go through String switches, so both must be non-null.
     */
    private void showDetail(BillsDetailOnlineBean billsDetailOnlineBean) {
        // Statuses outside 11–15 leave statusTagTv and title_menu_tv unchanged.
        switch (billsDetailOnlineBean.getStatus()) {
            case 11:
                statusTagTv.setText(getString(R.string.paying));
                if (bill.getPoll() == 1) {
                    title_menu_tv.setText(R.string.paying_tip);
                }
                break;
            case 12:
                // Status 12 on a refund (trade type 15) shows the refunded text instead of paid.
                if (billsDetailOnlineBean.getTradeType() == 15) {
                    statusTagTv.setText(getString(R.string.money_refunded));
                } else {
                    statusTagTv.setText(R.string.paid);
                }
                if (bill.getPoll() == 1) {
                    title_menu_tv.setText(R.string.paid_tip);
                }
                break;
            case 13:
                statusTagTv.setText("(" + getString(R.string.failed) + ")");
                if (bill.getPoll() == 1) {
                    title_menu_tv.setText(R.string.failed_tip);
                }
                break;
            // Overdue and refunded bills show the same failed tip in title_menu_tv as failed ones.
            case 14:
                statusTagTv.setText(getString(R.string.overdue));
                if (bill.getPoll() == 1) {
                    title_menu_tv.setText(R.string.failed_tip);
                }
                break;
            case 15:
                statusTagTv.setText(getString(R.string.has_refund));
                if (bill.getPoll() == 1) {
                    title_menu_tv.setText(R.string.failed_tip);
                }
                break;
        }
        // A new list and adapter are created on every call, so a refetch after polling replaces
        // every row instead of appending to them.
        details = new ArrayList<>();

        detailRecycle.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BillsDetailAdapter(context);
        detailRecycle.setAdapter(adapter);
        switch (billsDetailOnlineBean.getTradeType()) {
            // Consumption rows, in order: order total, optional fee, optional first coupon,
            // currency, merchant, payment type, optional description, date and order number. Only
            // the last row of the amount group keeps its underline.
            case 10: {
                typeNameTv.setText(R.string.consumption);
                BillsDetailBean orderBean = new BillsDetailBean();
                orderBean.setKeyName(getString(R.string.order_total));
                orderBean.setUnderLine(true);
                BillsDetailBean subBean = new BillsDetailBean();
                subBean.setKeyName(getString(R.string.record_sub));
                subBean.setUnderLine(true);
                BillsDetailBean storeBean = new BillsDetailBean();
                storeBean.setKeyName(getString(R.string.record_target));
                storeBean.setValueName(billsDetailOnlineBean.getMerName());
                BillsDetailBean curBean = new BillsDetailBean();
                curBean.setKeyName(getString(R.string.money_unit));
                switch (billsDetailOnlineBean.getCurrency()) {
                    case "USD":
                        curBean.setValueName(getString(R.string.usd));
                        // The raw amount goes through AmountFormatter.toMajorUnits and then the
                        // currency formatter. Only the KHR variant flags the row with
                        // setHtmlStyle(true).
                        orderBean.setValueName(CurrencyFormatter.formatUsd("" + AmountFormatter.toMajorUnits("" + billsDetailOnlineBean.getOrderAmt()), CurrencyFormatter.symbolStyle));
                        break;
                    case "KHR":
                        curBean.setValueName(getString(R.string.khr));
                        orderBean.setValueName(CurrencyFormatter.formatKhr("" + AmountFormatter.toMajorUnits("" + billsDetailOnlineBean.getOrderAmt()), CurrencyFormatter.symbolStyle));
                        orderBean.setHtmlStyle(true);
                        break;
                }
                BillsDetailBean typeBean = new BillsDetailBean();
                typeBean.setKeyName(getString(R.string.payment_type));
                typeBean.setValueName(getString(R.string.consumption));
                BillsDetailBean tpe = new BillsDetailBean();
                tpe.setKeyName(getString(R.string.transaction_date_time));
                // createTime is divided by 1000, turned into a string and passed to
                // DateFormatUtils.formatDateMinute. Every trade type formats its date row the same
                // way.
                tpe.setValueName(DateFormatUtils.formatDateMinute(billsDetailOnlineBean.getCreateTime() / 1000 + ""));
                BillsDetailBean orderBean2 = new BillsDetailBean();
                orderBean2.setKeyName(getString(R.string.orderNo_colon));
                orderBean2.setValueName(billsDetailOnlineBean.getTradeNo());
                BillsDetailBean descBean = new BillsDetailBean();
                descBean.setKeyName(getString(R.string.description));
                descBean.setValueName(billsDetailOnlineBean.getDescription());

                details.add(orderBean);
                // The fee row is added only when the fee object exists and
                // AmountFormatter.compare("0", cent) is positive. Its value is the raw cent
                // string, with the currency set separately, unlike the formatted order total.
                // Adding it moves the underline from the order total to the fee row.
                if (ValidateUtils.isNotNull(billsDetailOnlineBean.getUserFeeAmt()) &&
                        AmountFormatter.compare("0", billsDetailOnlineBean.getUserFeeAmt().getCent()) > 0) {
                    subBean.setValueName(billsDetailOnlineBean.getUserFeeAmt().getCent());
                    subBean.setCurrencyValue(billsDetailOnlineBean.getUserFeeAmt().getCy());
                    orderBean.setUnderLine(false);
                    subBean.setUnderLine(true);
                    details.add(subBean);
                }
                List<BillsDetailOnlineBean.CouponListBean> couponList = billsDetailOnlineBean.getCouponList();
                // Only the first coupon is shown; an empty list adds no coupon row.
                if (ValidateUtils.isListNotEmpty(couponList)) {
                    BillsDetailOnlineBean.CouponListBean list = couponList.get(0);
                    BillsDetailBean couponBean = new BillsDetailBean();
                    couponBean.setKeyDefaultColor(R.color.font_red);
                    couponBean.setValueColor(true);
                    // Coupon types 10, 11 and 12 have their own labels; type 13 and any other type
                    // share the generic coupon label.
                    switch (couponList.get(0).getType()) {
                        case 10:
                            couponBean.setKeyName(getString(R.string.rebate_coupon_deduction));
                            break;
                        case 11:
                            couponBean.setKeyName(getString(R.string.promotion_coupon));
                            break;
                        case 12:
                            couponBean.setKeyName(getString(R.string.cash_back));
                            break;
                        case 13:
                            couponBean.setKeyName(getString(R.string.coupon));
                            break;
                        default:
                            couponBean.setKeyName(getString(R.string.coupon));
                            break;
                    }
                    // The coupon value is the coupon's own income flag followed by the formatted
                    // amount. A coupon currency other than USD or KHR leaves the value empty, but
                    // the row is still added.
                    switch (couponList.get(0).getCy()) {
                        case "USD":
                            couponBean.setValueName(couponList.get(0).getIncomeFlag() + CurrencyFormatter.formatUsd("" + AmountFormatter.toMajorUnits("" + couponList.get(0).getAmt()), CurrencyFormatter.symbolStyle));
                            break;
                        case "KHR":
                            couponBean.setValueName(couponList.get(0).getIncomeFlag() + CurrencyFormatter.formatKhr("" + AmountFormatter.toMajorUnits("" + couponList.get(0).getAmt()), CurrencyFormatter.symbolStyle));
                            couponBean.setHtmlStyle(true);
                            break;
                    }
                    // Underline trace: order total alone keeps it on the total; total plus fee
                    // puts it on the fee; any case with a coupon puts it on the coupon.
                    couponBean.setUnderLine(true);
                    orderBean.setUnderLine(false);
                    subBean.setUnderLine(false);
                    details.add(couponBean);
                }
                details.add(curBean);
                details.add(storeBean);
                details.add(typeBean);
                // The description row is always built but only added to the list when the
                // description is not empty.
                if (ValidateUtils.isNotEmpty(billsDetailOnlineBean.getDescription())) {
                    details.add(descBean);
                }
                details.add(tpe);
                details.add(orderBean2);

                // keep asking for the PIN every second until it has been delivered
                if (billsDetailOnlineBean.getStatus() == 12 && billsDetailOnlineBean.getSubTradeType() == 12) {
                    // The task runs at once (delay 0) and then every 1000 ms. Each tick shows
                    // loading and calls fetchPin while paid is false. After that, ticks do
                    // nothing, but the Timer keeps running until onDestroy cancels it.
                    pollTimer = new Timer();
                    pollTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (!paid) {
                                runOnUiThread(() -> showDefaultLoading());
                                fetchPin(billsDetailOnlineBean.getTradeNo());
                            }
                        }
                    }, 0, 1000);
                }
                break;
            }
            // Transfer rows: order total, optional service charge, currency, masked payee number,
            // masked payee name, type, date and order number.
            case 11: {
                typeNameTv.setText(R.string.money_transfer_normal);
                BillsDetailBean szpayBean = new BillsDetailBean();
                szpayBean.setKeyName(getString(R.string.order_total));
                szpayBean.setUnderLine(true);
                BillsDetailBean feeBean = new BillsDetailBean();
                feeBean.setKeyName(getString(R.string.service_charge));
                BillsDetailBean moneyUnitBean = new BillsDetailBean();
                moneyUnitBean.setKeyName(getString(R.string.money_unit));
                switch (billsDetailOnlineBean.getCurrency()) {
                    case "USD":
                        moneyUnitBean.setValueName(getString(R.string.usd));
                        szpayBean.setValueName(CurrencyFormatter.formatUsd("" + AmountFormatter.toMajorUnits("" + billsDetailOnlineBean.getOrderAmt()), CurrencyFormatter.symbolStyle));
                        feeBean.setValueName(CurrencyFormatter.formatUsd( AmountFormatter.toMajorUnits("" + billsDetailOnlineBean.getServiceAmt()), CurrencyFormatter.symbolStyle));
                        break;
                    case "KHR":
                        moneyUnitBean.setValueName(getString(R.string.khr));
                        szpayBean.setValueName(CurrencyFormatter.formatKhr("" + AmountFormatter.toMajorUnits("" + billsDetailOnlineBean.getOrderAmt()), CurrencyFormatter.symbolStyle));
                        szpayBean.setHtmlStyle(true);
                        feeBean.setValueName(CurrencyFormatter.formatKhr( AmountFormatter.toMajorUnits("" + billsDetailOnlineBean.getServiceAmt()), CurrencyFormatter.symbolStyle));
                        feeBean.setHtmlStyle(true);
                        break;
                }
                feeBean.setUnderLine(true);
                BillsDetailBean moneyNumberBean = new BillsDetailBean();
                moneyNumberBean.setKeyName(getString(R.string.record_target));
                // Only the end of the real name is shown, after "* ", so an end of "ra" displays
                // as "* ra".
                moneyNumberBean.setValueName("* " + billsDetailOnlineBean.getRealNameEnd());

                BillsDetailBean phoneBean = new BillsDetailBean();
                phoneBean.setKeyName(getString(R.string.target_account_number));
                String phone = billsDetailOnlineBean.getPayeeUsrMp();
                if (ValidateUtils.isNotEmpty(phone)) {
                    // Keeps the first three and last four characters, so "0123456789" becomes
                    // "012****6789". A non-empty number shorter than four characters makes
                    // substring throw. An empty or missing number leaves the row without a value.
                    phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
                    phoneBean.setValueName(phone);
                }

                BillsDetailBean typeBean = new BillsDetailBean();
                typeBean.setKeyName(getString(R.string.payment_type));
                typeBean.setValueName(getString(R.string.transfer_type));

                BillsDetailBean tpe = new BillsDetailBean();
                tpe.setKeyName(getString(R.string.transaction_date_time));
                tpe.setValueName(DateFormatUtils.formatDateMinute(billsDetailOnlineBean.getCreateTime() / 1000 + ""));

                BillsDetailBean orderBean = new BillsDetailBean();
                orderBean.setKeyName(getString(R.string.orderNo_colon));
                orderBean.setValueName(billsDetailOnlineBean.getTradeNo());

                details.add(szpayBean);
                // The service charge row is added only when AmountFormatter.compare(serviceAmt,
                // "0") returns exactly -1. The order total then gives up its underline to it.
                if (AmountFormatter.compare("" + billsDetailOnlineBean.getServiceAmt(), "0") == -1) {
                    szpayBean.setUnderLine(false);
                    details.add(feeBean);
                }
                details.add(moneyUnitBean);
                details.add(phoneBean);
                details.add(moneyNumberBean);
                details.add(typeBean);
                details.add(tpe);
                details.add(orderBean);
                break;
            }
            // Payment-received rows: masked payer number, payer name, currency, type, date and
            // order number. There are no amount rows; the amount appears only in the headline.
            case 12: {
                typeNameTv.setText(R.string.payment_received);
                BillsDetailBean payerBean = new BillsDetailBean();
                payerBean.setKeyName(getString(R.string.payer_phone));
                String payerPhone = billsDetailOnlineBean.getPayerUsrMp();
                if (ValidateUtils.isNotEmpty(payerPhone)) {
                    payerPhone = payerPhone.substring(0, 3) + "****" + payerPhone.substring(payerPhone.length() - 4, payerPhone.length());
                    payerBean.setValueName(payerPhone);
                }

                BillsDetailBean payeeBean = new BillsDetailBean();
                payeeBean.setKeyName(getString(R.string.coll_user_name));
                // A null payer name still produces a row, which shows "* null" through string
                // concatenation.
                payeeBean.setValueName("* " + billsDetailOnlineBean.getPayerUsrName());
                payeeBean.setUnderLine(true);

                BillsDetailBean unitBean = new BillsDetailBean();
                unitBean.setKeyName(getString(R.string.money_unit));
                switch (billsDetailOnlineBean.getCurrency()) {
                    case "USD":
                        unitBean.setValueName(getString(R.string.usd));
                        break;
                    case "KHR":
                        unitBean.setValueName(getString(R.string.khr));
                        break;
                }

                BillsDetailBean typeBean = new BillsDetailBean();
                typeBean.setKeyName(getString(R.string.payment_type));
                typeBean.setValueName(getString(R.string.receive_type));

                BillsDetailBean tpe = new BillsDetailBean();
                tpe.setKeyName(getString(R.string.transaction_date_time));
                tpe.setValueName(DateFormatUtils.formatDateMinute(billsDetailOnlineBean.getCreateTime() / 1000 + ""));

                BillsDetailBean orderBean = new BillsDetailBean();
                orderBean.setKeyName(getString(R.string.orderNo_colon));
                orderBean.setValueName(billsDetailOnlineBean.getTradeNo());

                details.add(payerBean);
                details.add(payeeBean);
                details.add(unitBean);
                details.add(typeBean);
                details.add(tpe);
                details.add(orderBean);
                break;
            }
            case 13: {
                typeNameTv.setText(R.string.exchange);
                BillsDetailBean exchangeCurBean = new BillsDetailBean();
                BillsDetailBean exchangeAmountBean = new BillsDetailBean();
                BillsDetailBean exchangeRateBean = new BillsDetailBean();
                exchangeAmountBean.setKeyName(getString(R.string.order_total));
                exchangeAmountBean.setHtmlStyle(true);
                exchangeRateBean.setKeyName(getString(R.string.exchange_rate));
                exchangeRateBean.setHtmlStyle(true);
                // The rate is shown per 1.00 USD: a currency sign in big tags followed by the rate
                // through AmountFormatter.formatWholeNumber. The row is flagged for HTML.
                exchangeRateBean.setValueName("$1.00=<big>\u17db</big>" + AmountFormatter.formatWholeNumber("" + billsDetailOnlineBean.getExchangeRate()));
                exchangeRateBean.setUnderLine(true);
                String orderAmt = AmountFormatter.toMajorUnits("" + billsDetailOnlineBean.getOrderAmt());
                String payeeAmt = AmountFormatter.toMajorUnits("" + billsDetailOnlineBean.getPayeeAmt());
                exchangeCurBean.setKeyName(getString(R.string.money_unit));
                String exchangeAmount;
                // The amount cell shows the order amount in the bill currency, with the payee
                // amount in parentheses. USD gives "$" plus the two-decimal order amount, then the
                // sign plus the whole payee amount in parentheses. KHR gives the reverse. Any
                // other currency leaves the cell empty.
                switch (billsDetailOnlineBean.getCurrency()) {
                    case "USD":
                        exchangeCurBean.setValueName(getString(R.string.usd));
                        exchangeAmount = "$" + AmountFormatter.formatTwoDecimals(orderAmt) + " (<big>\u17db</big>" + AmountFormatter.formatWholeNumber(payeeAmt) + ")";
                        break;
                    case "KHR":
                        exchangeCurBean.setValueName(getString(R.string.khr));
                        exchangeAmount = "<big>\u17db</big>" + AmountFormatter.formatWholeNumber(orderAmt) + " ($" + AmountFormatter.formatTwoDecimals(payeeAmt) + ")";
                        break;
                    default:
                        exchangeAmount = "";
                        break;
                }
                exchangeAmountBean.setValueName(exchangeAmount);

                BillsDetailBean exchangeTypeBean = new BillsDetailBean();
                exchangeTypeBean.setKeyName(getString(R.string.payment_type));
                exchangeTypeBean.setValueName(getString(R.string.exchange_type));

                BillsDetailBean exchangeDateBean = new BillsDetailBean();
                exchangeDateBean.setKeyName(getString(R.string.transaction_date_time));
                exchangeDateBean.setValueName(DateFormatUtils.formatDateMinute(billsDetailOnlineBean.getCreateTime() / 1000 + ""));

                BillsDetailBean exchangeOrderNoBean = new BillsDetailBean();
                exchangeOrderNoBean.setKeyName(getString(R.string.orderNo_colon));
                exchangeOrderNoBean.setValueName(billsDetailOnlineBean.getTradeNo());

                details.add(exchangeAmountBean);
                details.add(exchangeRateBean);
                details.add(exchangeTypeBean);
                details.add(exchangeDateBean);
                details.add(exchangeOrderNoBean);
                break;
            }
            // QR-pay rows: order total, optional fee row, currency, type, channel, address unless
            // sub-type 26, time and order number. Sub-type 26 also switches the headline views
            // below.
            case 14: {
                typeNameTv.setText(R.string.qr_pay);
                BillsDetailBean qrOrderBean = new BillsDetailBean();
                qrOrderBean.setKeyName(getString(R.string.order_total));
                if (billsDetailOnlineBean.getSubTradeType() != 26) {
                    qrOrderBean.setUnderLine(true);
                }
                qrOrderBean.setUnderLine(true);
                // This row takes its value from serviceAmt and its label from the cash_back
                // string. It is added under the same compare == -1 rule as the service charge
                // rows.
                BillsDetailBean qrFeeBean = new BillsDetailBean();
                qrFeeBean.setKeyName(getString(R.string.cash_back));
                qrFeeBean.setUnderLine(true);

                BillsDetailBean qrCurBean = new BillsDetailBean();
                qrCurBean.setKeyName(getString(R.string.qr_currency));
                switch (billsDetailOnlineBean.getCurrency()) {
                    case "USD":
                        qrCurBean.setValueName(getString(R.string.usd));
                        qrOrderBean.setValueName(CurrencyFormatter.formatUsd("" + AmountFormatter.toMajorUnits("" + billsDetailOnlineBean.getOrderAmt()), CurrencyFormatter.symbolStyle));
                        qrFeeBean.setValueName(CurrencyFormatter.formatUsd( AmountFormatter.toMajorUnits("" + billsDetailOnlineBean.getServiceAmt()), CurrencyFormatter.symbolStyle));

                        break;
                    case "KHR":
                        qrCurBean.setValueName(getString(R.string.khr));
                        qrOrderBean.setValueName(CurrencyFormatter.formatKhr("" + AmountFormatter.toMajorUnits("" + billsDetailOnlineBean.getOrderAmt()), CurrencyFormatter.symbolStyle));
                        qrOrderBean.setHtmlStyle(true);
                        qrFeeBean.setValueName(CurrencyFormatter.formatKhr( AmountFormatter.toMajorUnits("" + billsDetailOnlineBean.getServiceAmt()), CurrencyFormatter.symbolStyle));
                        qrFeeBean.setHtmlStyle(true);
                        break;
                }

                BillsDetailBean qrTypeBean = new BillsDetailBean();
                qrTypeBean.setKeyName(getString(R.string.payment_type));
                qrTypeBean.setValueName(getString(R.string.consume));
                BillsDetailBean qrTime = new BillsDetailBean();
                qrTime.setKeyName(getString(R.string.payment_time));
                qrTime.setValueName(DateFormatUtils.formatDateMinute(billsDetailOnlineBean.getCreateTime() / 1000 + ""));
                BillsDetailBean qrTradeNo = new BillsDetailBean();
                qrTradeNo.setKeyName(getString(R.string.orderNo_colon));
                qrTradeNo.setValueName(billsDetailOnlineBean.getTradeNo());
                BillsDetailBean qrChannelNo = new BillsDetailBean();
                qrChannelNo.setKeyName(getString(R.string.pay_channel_tx));
                qrChannelNo.setValueName(billsDetailOnlineBean.getChannelCode());

                details.add(qrOrderBean);
                if (AmountFormatter.compare("" + billsDetailOnlineBean.getServiceAmt(), "0") == -1) {
                    qrOrderBean.setUnderLine(false);
                    details.add(qrFeeBean);
                }
                details.add(qrCurBean);
                details.add(qrTypeBean);
                details.add(qrChannelNo);
                if (billsDetailOnlineBean.getSubTradeType() != 26) {
                    BillsDetailBean qrAddressBean = new BillsDetailBean();
                    qrAddressBean.setKeyName(getString(R.string.consumption_address));
                    qrAddressBean.setValueName(billsDetailOnlineBean.getAddress());
                    details.add(qrAddressBean);
                }
                details.add(qrTime);
                details.add(qrTradeNo);

                // The confirm button appears only for sub-type 26 bills with status 13 or 14.
                if ((billsDetailOnlineBean.getStatus() == 13 || billsDetailOnlineBean.getStatus() == 14) && billsDetailOnlineBean.getSubTradeType() == 26) {
                    txt_confirm.setVisibility(View.VISIBLE);
                }

                if (billsDetailOnlineBean.getSubTradeType()==26){
                    // For sub-type 26, the headline amount is shown only at status 12. Status 11
                    // shows the receiving text in status_desc_tv instead, and 13 or 14 show the
                    // failure text there. Other statuses leave both views as the layout set them.
                    switch (billsDetailOnlineBean.getStatus()) {
                        case 11:
                            moneyTv.setVisibility(View.GONE);
                            status_desc_tv.setVisibility(View.VISIBLE);
                            status_desc_tv.setText(R.string.receiving);
                            break;
                        case 12:
                            moneyTv.setVisibility(View.VISIBLE);
                            status_desc_tv.setVisibility(View.GONE);
                            status_desc_tv.setText(R.string.receiving);
                            break;
                        case 13:
                        case 14:
                            moneyTv.setVisibility(View.GONE);
                            status_desc_tv.setVisibility(View.VISIBLE);
                            status_desc_tv.setText(R.string.received_failed);
                            break;
                    }

                }
                // Runs after the status switch at the top, so for QR bills the refunded tag
                // becomes this parenthesised text instead of the has_refund string set there.
                if (billsDetailOnlineBean.getStatus() == 15) {
                    statusTagTv.setText("(" + getString(R.string.status_refunded) + ")");
                }
                break;
            }
            // Refund rows: currency, description, type, a row linking to the original trade, date
            // and order number; no amount rows.
            case 15: {
                typeNameTv.setText(getString(R.string.refund_normal));

                BillsDetailBean qrRefundCurBean = new BillsDetailBean();
                qrRefundCurBean.setKeyName(getString(R.string.refund_currency));
                switch (billsDetailOnlineBean.getCurrency()) {
                    case "USD":
                        qrRefundCurBean.setValueName(getString(R.string.usd));
                        break;
                    case "KHR":
                        qrRefundCurBean.setValueName(getString(R.string.khr));
                        break;
                }

                BillsDetailBean qrRefundDesBean = new BillsDetailBean();
                qrRefundDesBean.setKeyName(getString(R.string.description));
                qrRefundDesBean.setValueName(getString(R.string.refund_normal) + " - " + billsDetailOnlineBean.getMerName());

                BillsDetailBean qrRefundSrcOrderBean = new BillsDetailBean();
                qrRefundSrcOrderBean.setKeyName(getString(R.string.record_refund_orderId));
                qrRefundSrcOrderBean.setValueName(getString(R.string.origin_tx_detail));
                qrRefundSrcOrderBean.setValueColor(true);
                // The link row has the expand and value-colour flags set. Its Bundle carries the
                // original trade's number and type under tradeNo and tradeType, the same key names
                // this screen's detail request sends.
                qrRefundSrcOrderBean.setExpand(true);
                Bundle qrRefundBundle = new Bundle();
                qrRefundBundle.putString("tradeNo", billsDetailOnlineBean.getOriginTradeNo());
                qrRefundBundle.putInt("tradeType", billsDetailOnlineBean.getOriginTradeType());
                qrRefundSrcOrderBean.setBundle(qrRefundBundle);

                BillsDetailBean qrRefundTypeBean = new BillsDetailBean();
                qrRefundTypeBean.setKeyName(getString(R.string.payment_type));
                qrRefundTypeBean.setValueName(getString(R.string.consumption));

                BillsDetailBean qrRefundDateBean = new BillsDetailBean();
                qrRefundDateBean.setKeyName(getString(R.string.transaction_date_time));
                qrRefundDateBean.setValueName(DateFormatUtils.formatDateMinute(billsDetailOnlineBean.getCreateTime() / 1000 + ""));

                BillsDetailBean qrRefundOrderNoBean = new BillsDetailBean();
                qrRefundOrderNoBean.setKeyName(getString(R.string.orderNo_colon));
                qrRefundOrderNoBean.setValueName(billsDetailOnlineBean.getTradeNo());

                details.add(qrRefundCurBean);
                details.add(qrRefundDesBean);
                details.add(qrRefundTypeBean);
                details.add(qrRefundSrcOrderBean);
                details.add(qrRefundDateBean);
                details.add(qrRefundOrderNoBean);
                break;
            }
            // Abnormal-refund rows: order total, optional service charge, currency, type, channel,
            // address, date and order number.
            case 16: {
                typeNameTv.setText(R.string.refund_abnormal);

                BillsDetailBean qrRefundedOrderBean = new BillsDetailBean();
                qrRefundedOrderBean.setKeyName(getString(R.string.order_total));
                qrRefundedOrderBean.setUnderLine(true);
                BillsDetailBean qrRefundedFeeBean = new BillsDetailBean();
                qrRefundedFeeBean.setKeyName(getString(R.string.service_charge));
                qrRefundedFeeBean.setUnderLine(true);

                BillsDetailBean qrRefundedCurBean = new BillsDetailBean();
                qrRefundedCurBean.setKeyName(getString(R.string.money_unit));
                switch (billsDetailOnlineBean.getCurrency()) {
                    case "USD":
                        qrRefundedFeeBean.setValueName(CurrencyFormatter.formatUsd( AmountFormatter.toMajorUnits("" + billsDetailOnlineBean.getServiceAmt()), CurrencyFormatter.symbolStyle));
                        qrRefundedCurBean.setValueName(getString(R.string.usd));
                        qrRefundedOrderBean.setValueName(CurrencyFormatter.formatUsd("" + AmountFormatter.toMajorUnits("" + billsDetailOnlineBean.getOrderAmt()), CurrencyFormatter.symbolStyle));

                        break;
                    case "KHR":
                        qrRefundedCurBean.setValueName(getString(R.string.khr));
                        qrRefundedFeeBean.setValueName(CurrencyFormatter.formatKhr( AmountFormatter.toMajorUnits("" + billsDetailOnlineBean.getServiceAmt()), CurrencyFormatter.symbolStyle));
                        qrRefundedFeeBean.setHtmlStyle(true);
                        qrRefundedOrderBean.setValueName(CurrencyFormatter.formatKhr("" + AmountFormatter.toMajorUnits("" + billsDetailOnlineBean.getOrderAmt()), CurrencyFormatter.symbolStyle));
                        qrRefundedOrderBean.setHtmlStyle(true);
                        break;
                }

                BillsDetailBean refundedTypeBean = new BillsDetailBean();
                refundedTypeBean.setKeyName(getString(R.string.payment_type));
                refundedTypeBean.setValueName(getString(R.string.refunded_type));

                BillsDetailBean refundedDateBean = new BillsDetailBean();
                refundedDateBean.setKeyName(getString(R.string.transaction_date_time));
                refundedDateBean.setValueName(DateFormatUtils.formatDateMinute(billsDetailOnlineBean.getCreateTime() / 1000 + ""));

                BillsDetailBean refundedOrderNoBean = new BillsDetailBean();
                refundedOrderNoBean.setKeyName(getString(R.string.orderNo_colon));
                refundedOrderNoBean.setValueName(billsDetailOnlineBean.getTradeNo());

                BillsDetailBean refundedAddressBean = new BillsDetailBean();
                refundedAddressBean.setKeyName(getString(R.string.refund_address));
                refundedAddressBean.setValueName(billsDetailOnlineBean.getAddress());

                BillsDetailBean refundedChannelBean = new BillsDetailBean();
                refundedChannelBean.setKeyName(getString(R.string.refund_channel));
                refundedChannelBean.setValueName(billsDetailOnlineBean.getChannelCode());

                details.add(qrRefundedOrderBean);
                if (AmountFormatter.compare("" + billsDetailOnlineBean.getServiceAmt(), "0") == -1) {
                    qrRefundedOrderBean.setUnderLine(false);
                    details.add(qrRefundedFeeBean);
                }
                details.add(qrRefundedCurBean);
                details.add(refundedTypeBean);
                details.add(refundedChannelBean);
                details.add(refundedAddressBean);
                details.add(refundedDateBean);
                details.add(refundedOrderNoBean);

                break;
            }
            // The title is a fixed text prefix followed by the rebate string. The description
            // defaults to the merchant name and is replaced for sub-types 11, 13 and 14. Only
            // sub-type 11 gets the link row to the original trade, and no order number row is
            // added.
            case 17: {
                typeNameTv.setText("Cashly" + getString(R.string.rebate_coupon_deduction));
                BillsDetailBean prepaidCurBean = new BillsDetailBean();
                BillsDetailBean prepaidDescBean = new BillsDetailBean();
                BillsDetailBean prepaidTypeBean = new BillsDetailBean();
                BillsDetailBean prepaidOriginBean = new BillsDetailBean();
                BillsDetailBean prepaidTimeBean = new BillsDetailBean();
                prepaidCurBean.setKeyName(getString(R.string.money_unit));
                prepaidDescBean.setKeyName(getString(R.string.description));
                prepaidDescBean.setValueName(billsDetailOnlineBean.getMerName());
                switch (billsDetailOnlineBean.getSubTradeType()) {
                    case 11:
                        prepaidDescBean.setValueName(getString(R.string.withdraw_wallet));
                        break;
                    case 13:
                        prepaidDescBean.setValueName(getString(R.string.charge_sys_title));
                        break;
                    case 14:
                        prepaidDescBean.setValueName(getString(R.string.withdraw_team));
                        break;
                }
                prepaidTypeBean.setKeyName(getString(R.string.payment_type));
                prepaidTypeBean.setValueName(getString(R.string.rebate_coupon_deduction));
                prepaidOriginBean.setKeyName(getString(R.string.record_refund_orderId));
                prepaidOriginBean.setValueName(getString(R.string.origin_tx_detail));
                prepaidOriginBean.setValueColor(true);
                prepaidOriginBean.setExpand(true);
                Bundle prepaidBundle = new Bundle();
                prepaidBundle.putString("tradeNo", billsDetailOnlineBean.getOriginTradeNo());
                prepaidBundle.putInt("tradeType", billsDetailOnlineBean.getOriginTradeType());
                prepaidOriginBean.setBundle(prepaidBundle);
                prepaidTimeBean.setKeyName(getString(R.string.transaction_date_time));
                prepaidTimeBean.setValueName(DateFormatUtils.formatDateMinute(billsDetailOnlineBean.getCreateTime() / 1000 + ""));
                switch (billsDetailOnlineBean.getCurrency()) {
                    case "USD":
                        prepaidCurBean.setValueName(getString(R.string.usd));
                        break;
                    case "KHR":
                        prepaidCurBean.setValueName(getString(R.string.khr));
                        break;
                }
                details.add(prepaidCurBean);
                details.add(prepaidDescBean);
                details.add(prepaidTypeBean);
                if (11 == billsDetailOnlineBean.getSubTradeType()) {
                    details.add(prepaidOriginBean);
                }
                details.add(prepaidTimeBean);
                break;
            }
            // Receive-payment rows: masked payer number, payer name, currency, type, date, order
            // number and a remark taken from the body. The currency row uses the refund_currency
            // label.
            case 18: {
                typeNameTv.setText(getString(R.string.receive_payment));
                BillsDetailBean receivePayerBean = new BillsDetailBean();
                BillsDetailBean receivePayerNameBean = new BillsDetailBean();
                BillsDetailBean receiveCurBean = new BillsDetailBean();
                BillsDetailBean receiveTypeBean = new BillsDetailBean();
                BillsDetailBean receiveDateBean = new BillsDetailBean();
                BillsDetailBean receiveOrderNoBean = new BillsDetailBean();
                BillsDetailBean receiveBodyBean = new BillsDetailBean();
                receivePayerBean.setKeyName(getString(R.string.payer_phone));
                String receivePayerPhone = billsDetailOnlineBean.getPayerUsrMp();
                if (ValidateUtils.isNotEmpty(receivePayerPhone)) {
                    // Uses the same three-plus-four masking as the other phone rows, with the same
                    // minimum of four characters.
                    receivePayerBean.setValueName(receivePayerPhone.substring(0, 3) + "****" + receivePayerPhone.substring(receivePayerPhone.length() - 4, receivePayerPhone.length()));
                }
                receivePayerNameBean.setKeyName(getString(R.string.coll_user_name));
                receivePayerNameBean.setValueName("* " + billsDetailOnlineBean.getPayerUsrName());
                receivePayerNameBean.setUnderLine(true);
                receiveCurBean.setKeyName(getString(R.string.refund_currency));
                switch (billsDetailOnlineBean.getCurrency()) {
                    case "USD":
                        receiveCurBean.setValueName(getString(R.string.usd));
                        break;
                    case "KHR":
                        receiveCurBean.setValueName(getString(R.string.khr));
                        break;
                }
                receiveTypeBean.setKeyName(getString(R.string.payment_type));
                receiveTypeBean.setValueName(getString(R.string.receive_payment));
                receiveDateBean.setKeyName(getString(R.string.transaction_date_time));
                receiveDateBean.setValueName(DateFormatUtils.formatDateMinute(billsDetailOnlineBean.getCreateTime() / 1000 + ""));
                receiveOrderNoBean.setKeyName(getString(R.string.orderNo_colon));
                receiveOrderNoBean.setValueName(billsDetailOnlineBean.getTradeNo());
                receiveBodyBean.setKeyName(getString(R.string.remark));
                receiveBodyBean.setValueName(billsDetailOnlineBean.getBody());
                details.add(receivePayerBean);
                details.add(receivePayerNameBean);
                details.add(receiveCurBean);
                details.add(receiveTypeBean);
                details.add(receiveDateBean);
                details.add(receiveOrderNoBean);
                details.add(receiveBodyBean);
                break;
            }
        }
        // "+" colours the headline red and "-" light blue; any other flag keeps the current
        // colour.
        switch (billsDetailOnlineBean.getIncomeFlag()) {
            case "+":
                moneyTv.setTextColor(getResources().getColor(R.color.font_red));
                break;
            case "-":
                moneyTv.setTextColor(getResources().getColor(R.color.aq_light_blue));
                break;
        }
        // The headline is the income flag plus the formatted realAmt, passed through Html.fromHtml
        // for both currencies. For example, a "-" flag on a USD bill gives "-" followed by the
        // formatUsd output.
        switch (billsDetailOnlineBean.getCurrency()) {
            case "USD":
                moneyTv.setText(Html.fromHtml(billsDetailOnlineBean.getIncomeFlag() + CurrencyFormatter.formatUsd("" + AmountFormatter.toMajorUnits("" + billsDetailOnlineBean.getRealAmt()), CurrencyFormatter.symbolStyle)));
                break;
            case "KHR":
                moneyTv.setText(Html.fromHtml(billsDetailOnlineBean.getIncomeFlag() + CurrencyFormatter.formatKhr("" + AmountFormatter.toMajorUnits("" + billsDetailOnlineBean.getRealAmt()), CurrencyFormatter.symbolStyle)));
                break;

        }
        // The new adapter is filled once, after every branch has finished adding rows. fetchPin's
        // later PIN row is the only change made to the list outside this method.
        adapter.clear();
        adapter.addAll(details);
    }
}

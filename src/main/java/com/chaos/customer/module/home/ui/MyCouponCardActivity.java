/*
 * Shows the user's coupons and membership cards as two short lists, each with a count label that
 * also opens the full list. onCreate sets up both adapters and the refresh header, then initData
 * registers the refresh listener, whose b callback starts both requests at once. Each request
 * fills its own adapter and label. The two loading flags are shared, so twink.f() is called only
 * after the later of the two replies (success or error) has arrived.
 */
package com.chaos.customer.module.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.module.home.adapter.CouponAdapter;
import com.chaos.customer.module.home.adapter.VipCardAdapter;
import com.chaos.customer.module.home.bean.CouponBean;
import com.chaos.customer.module.home.bean.VipCardBean;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.TwinkRefreshHeadView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * 卡券页面
 */
public class MyCouponCardActivity extends BaseActivity {

    /**
     * Both are set true together in the refresh callback, and each request's success or error path
     * clears its own flag. Whichever path clears its flag while the other is already false is the
     * one that calls twink.f().
     */
    private boolean couponLoading = false;
    private boolean vipCardLoading = false;
    @BindView(R.id.txt_title)
    TextView titleTv;
    @BindView(R.id.twin_mine)
    TwinklingRefreshLayout twink;
    @BindView(R.id.txt_coupon_right)
    TextView txt_coupon_right;
    @BindView(R.id.txt_card_right)
    TextView txt_card_right;
    @BindView(R.id.rc_coupon_list)
    RecyclerView rc_coupon_list;
    @BindView(R.id.rc_card_list)
    RecyclerView rc_card_list;
    CouponAdapter couponAdapter;
    VipCardAdapter vipCardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_card);
        ButterKnife.bind(this);

        titleTv.setText(R.string.mine_coupon_card);

        rc_coupon_list.setLayoutManager(new LinearLayoutManager(context));
        couponAdapter = new CouponAdapter(context);
        rc_coupon_list.setAdapter(couponAdapter);
        rc_coupon_list.setNestedScrollingEnabled(false);

        // The clicked row's coupon code is read from the adapter at click time and passed to
        // CouponDetailActivity.
        couponAdapter.setOnItemClickListener((position) -> {
            CouponDetailActivity.start(context, couponAdapter.getItem(position).getCouponCode());
        });

        rc_card_list.setLayoutManager(new LinearLayoutManager(context));
        vipCardAdapter = new VipCardAdapter(context);
        rc_card_list.setAdapter(vipCardAdapter);
        rc_card_list.setNestedScrollingEnabled(false);
        // statusTv is looked up inside the header view itself, so the header's layout must contain
        // that id.
        TwinkRefreshHeadView headerView = new TwinkRefreshHeadView(context);
        headerView.setArrowResource(R.mipmap.icon_arrow);
        TextView textView = headerView.findViewById(R.id.statusTv);
        textView.setText(R.string.pull_refresh);
        textView.setTextSize(14);
        twink.setHeaderView(headerView);
        twink.setEnableLoadmore(false);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        twink.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                // 刷新数据
                couponLoading = true;
                // Both flags go up before either request is sent, so a fast first reply still sees
                // the other flag set and does not call twink.f() early.
                vipCardLoading = true;
                loadCoupons();
                loadVipCards();

            }

            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
            }
        });
        twink.g();
    }

    private void loadCoupons() {
        // A local map with Integer values. Asking for page 1 with size 4 shows at most four
        // coupons, while the label below reports the full total.
        HashMap<String, Object> couponExtras = new HashMap<>();
        couponExtras.put("couponState", 11);
        couponExtras.put("pageSize", 4);
        couponExtras.put("pageNum", 1);
        ApiManager.INSTANCE.sendRequest("app/coupon/list.do", couponExtras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                List<CouponBean> data = JsonUtils.parseNested(json, "list", new TypeToken<List<CouponBean>>(){}.getType());

                // total arrives as text. If it is not a decimal integer, Integer.valueOf throws
                // NumberFormatException and the rest of this callback, including the flag reset,
                // never runs.
                int size = Integer.valueOf(JsonUtils.getString(json, "total"));
                if (size != 0) {
                    // With a total of 7, the placeholder receives the string "7"; a total of 0
                    // shows the no-coupon text instead.
                    txt_coupon_right.setText(String.format(getString(R.string.unit_all_pics), size + ""));
                } else {
                    txt_coupon_right.setText(R.string.mine_no_coupon_card);
                }

                // Clearing before adding makes a refresh replace the rows, and a null or empty
                // list leaves the adapter empty.
                couponAdapter.clear();
                if (ValidateUtils.isListNotEmpty(data)) {
                    couponAdapter.addAll(data);
                }

                couponLoading = false;
                // Example: if coupons reply first, couponLoading becomes false while
                // vipCardLoading is still true, so nothing is called here. The card reply then
                // finds couponLoading false and makes the call.
                if (!vipCardLoading) {
                    twink.f();
                }
            }

            @Override
            public void onError(String message) {
                couponLoading = false;
                if (!vipCardLoading) {
                    twink.f();
                }

                // On error the previous rows stay, and the empty text is set only when there were
                // no rows.
                if (!ValidateUtils.isListNotEmpty(couponAdapter.getAllData())) {
                    txt_coupon_right.setText(R.string.mine_no_coupon_card);
                }
            }
        });
    }

    private void loadVipCards() {
        // extras is not declared in this class. It is cleared so that entries from any earlier
        // request are not sent, and unlike the coupon map it carries string values.
        extras.clear();
        extras.put("pageNum", "1");
        extras.put("pageSize", "4");
        ApiManager.INSTANCE.sendRequest("app/membership/user/list.do", extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                List<VipCardBean> data = JsonUtils.parseNested(json, "list", new TypeToken<List<VipCardBean>>(){}.getType());
                // Here the adapter is cleared before total is parsed, so an unparsable total
                // leaves the card list empty rather than showing old rows.
                vipCardAdapter.clear();

                int size = Integer.valueOf(JsonUtils.getString(json, "total"));
                if (size != 0) {
                    txt_card_right.setText(String.format(getString(R.string.unit_all_pics), size + ""));
                } else {
                    // A zero card count shows the same no-coupon-card text used for the coupon
                    // label.
                    txt_card_right.setText(R.string.mine_no_coupon_card);
                }
                if (ValidateUtils.isListNotEmpty(data)) {
                    vipCardAdapter.addAll(data);
                }

                vipCardLoading = false;
                if (!couponLoading) {
                    twink.f();
                }
            }

            @Override
            public void onError(String message) {
                vipCardLoading = false;
                if (!couponLoading) {
                    twink.f();
                }

                if (!ValidateUtils.isListNotEmpty(vipCardAdapter.getAllData())) {
                    txt_card_right.setText(R.string.mine_no_coupon_card);
                }
            }
        });
    }

    @OnClick({R.id.img_back, R.id.txt_coupon_right, R.id.txt_card_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_coupon_right:
                RouterActivity.open(context, "vipay://couponTicket");
                break;
            case R.id.txt_card_right:
                RouterActivity.open(context, "vipay://memberCard");
                break;
        }
    }
}

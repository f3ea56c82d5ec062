/*
 * Shows the merchants a coupon applies to, loaded once in onCreate from the couponNo that start
 * put into the intent. onCreate sets up the list and calls loadMerchants. The callback fills the
 * adapter and the empty view, and on failure also shows the server's message in a dialog. The
 * inherited extras map serves as the request body and is cleared before each use.
 */
package com.chaos.customer.module.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.home.adapter.SupportMerchantAdapter;
import com.chaos.customer.module.home.bean.SupportMerchantBean;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.RecycleEmptyView;

import java.util.List;

/**
 * 适用商家: the merchants where a platform coupon (scene 10 or 12) can be used.
 */
public class SupportMerchantActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.merchant_recycle)
    RecyclerView merchantRecycle;
    @BindView(R.id.recycleEmptyView)
    RecycleEmptyView recycleEmptyView;

    SupportMerchantAdapter merchantAdapter;

    public static void start(Context context, String couponNo) {
        Intent intent = new Intent(context, SupportMerchantActivity.class);
        intent.putExtra("couponNo", couponNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_merchant);
        ButterKnife.bind(this);
        titleTv.setText(R.string.customer_support_merchants);
        merchantRecycle.setLayoutManager(new LinearLayoutManager(context));
        merchantAdapter = new SupportMerchantAdapter(context);
        merchantRecycle.setAdapter(merchantAdapter);
        // A missing extra yields null, which is passed on as the coupon number.
        loadMerchants(getIntent().getStringExtra("couponNo"));
    }

    /**
     * 查询优惠券适用商家; the list comes in the "merchantList" field.
     */
    private void loadMerchants(String couponNo) {
        showDefaultLoading();
        // extras is shared with other requests, and leftovers from an earlier one would otherwise
        // be sent along.
        extras.clear();
        extras.put("couponNo", couponNo);
        ApiManager.INSTANCE.sendRequest("app/coupon/merchant.do", extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                findPreviousActivity();
                List<SupportMerchantBean> merchants = JsonUtils.parseNested(result, "merchantList", new TypeToken<List<SupportMerchantBean>>() {
                }.getType());
                // Clearing first makes a repeated load replace the list instead of appending to
                // it.
                merchantAdapter.clear();
                if (ValidateUtils.isListNotEmpty(merchants)) {
                    merchantAdapter.addAll(merchants);
                    // 227 marks a filled list, 225 an empty or unparsed one, and 226 a failed
                    // request.
                    recycleEmptyView.showState(227);
                } else {
                    recycleEmptyView.showState(225);
                }
            }

            @Override
            public void onError(String errMsg) {
                findPreviousActivity();
                recycleEmptyView.showState(226);
                // The server's error message becomes the dialog title; only a confirm label is
                // supplied, and the cancel text is left empty.
                DialogHelper.showTitledDialog(context, errMsg, "", getString(R.string.global_sure), new DialogHelper.ConfirmCancelListener());
            }
        });
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }
}

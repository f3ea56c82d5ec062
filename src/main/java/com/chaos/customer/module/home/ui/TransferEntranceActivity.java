/*
 * Entry screen for transfers: it offers buttons to start a new transfer or open the collection
 * flow, and lists recent transfer recipients. onCreate styles both buttons with one shared
 * left-rounded background, connects a RecentAdapter to the RecyclerView, and then requests recent
 * recipients from "bill/queryTransferUser.do". The success callback fills the adapter and reveals
 * the list section only when the response is non-empty. Tapping a recent entry looks that user up
 * by phone number through TransferUserCallback. The adapter has to exist before the request is
 * sent, because the success callback writes into it.
 */
package com.chaos.customer.module.home.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.ads.CustomerApi;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.home.adapter.RecentAdapter;
import com.chaos.customer.module.home.bean.RecentBean;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.DrawableUtils;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class TransferEntranceActivity extends BaseActivity {

    @BindView(R.id.igv_bet_line)
    ImageView igv_bet_line;
    @BindView(R.id.txt_below_title)
    TextView txt_below_title;
    @BindView(R.id.collection_tv)
    TextView collection_tv;
    @BindView(R.id.transfer_tv)
    TextView transfer_tv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.recentRc)
    RecyclerView recentRc;

    RecentAdapter adapter;

    /**
     * Shows the default loading indicator, then posts an empty parameter map to the
     * recent-transfer-user endpoint. Both callbacks call findPreviousActivity before handling the
     * result.
     */
    private void syncDeviceIfWhitelisted() {

        showDefaultLoading();

        HashMap<String, Object> request = new HashMap<>();

        ApiManager.INSTANCE.sendRequest("bill/queryTransferUser.do", request, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String data) {
                findPreviousActivity();
                // A TypeToken carries the generic List<RecentBean> type, so the JSON array is
                // parsed into typed items rather than raw maps.
                List<RecentBean> list = JsonUtils.fromJsonByType(data, new TypeToken<List<RecentBean>>() {
                }.getType());
                // When isListNotEmpty rejects the list, the divider, subtitle and list keep their
                // layout visibility and the adapter keeps whatever it held.
                if (ValidateUtils.isListNotEmpty(list)) {
                    igv_bet_line.setVisibility(View.VISIBLE);
                    txt_below_title.setVisibility(View.VISIBLE);
                    recentRc.setVisibility(View.VISIBLE);
                    // Clear runs before addAll so the list holds only this response's entries and
                    // no stale ones.
                    adapter.clear();
                    adapter.addAll(list);
                }
            }

            @Override
            public void onError(String reason) {
                findPreviousActivity();
                // On failure, the reason from the request is shown in a dialog with a single
                // confirm button.
                DialogHelper.showMessageDialog((Context) context, reason, "", getString(R.string.confirm), new DialogHelper.ConfirmCancelListener());
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commonui_activity_transfer_entrance);
        ButterKnife.bind(this);

        titleTv.setText(getString(R.string.transfer));

        // Corner radius in dp, shared by both rounded corners of each button background.
        final float rr = 60.0f;
        // only the left-hand corners are rounded
        DrawableUtils.GradientBuilder builder = DrawableUtils.newGradientBuilder();
        builder.setColor("#F5F7FA");
        builder.setCornerRadiiDp(context, new float[]{rr, rr, 0.0f, 0.0f, 0.0f, 0.0f, rr, rr});
        GradientDrawable drawable = builder.build();
        // Both buttons get the very same drawable instance rather than one copy each.
        transfer_tv.setBackground(drawable);
        collection_tv.setBackground(drawable);

        ActivityStacks.activitiesC.add(this);
        ActivityStacks.activitiesA.add(this);

        // The adapter is created and attached before syncDeviceIfWhitelisted, because that
        // request's success callback calls clear and addAll on it.
        adapter = new RecentAdapter(context);
        recentRc.setAdapter(adapter);
        recentRc.setLayoutManager(new LinearLayoutManager(context));

        syncDeviceIfWhitelisted();

        // Runs only on taps, by which time the list holds items. The tapped entry's mobile phone
        // is queried, and TransferUserCallback gets both this activity and that entry.
        adapter.setOnItemClickListener(position -> {
            RecentBean recentBean = adapter.getItem(position);
            TransferUserCallback callback = new TransferUserCallback(this,recentBean);
            CustomerApi.queryUserInfo(recentBean.getMobilePhone(),callback);
        });
    }

    @OnClick({R.id.backIv, R.id.transfer_tv, R.id.collection_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv: {
                finish();
                break;
            }
            case R.id.transfer_tv: {
                // A new transfer opens TransferStep1Activity with no currency extra, so step 1's
                // currency stays null.
                startActivityByClass(TransferStep1Activity.class);
                break;
            }
            case R.id.collection_tv: {
            /* 收款 统计分析 */
                AnalyticsUtils.onEvent(context, "收款——开始", "转账");
                CustomerApi.routeAfterTradePwdCheck(context, "vipay://collection");
                break;
            }
        }
    }
}

/*
 * Shows the television and internet bill screen: a horizontal row of three fixed providers and,
 * below it, a paged list of accounts paid before, fetched from the server. onCreate binds the
 * views, wires the adapters and listeners, then initData fills the provider row and requests page
 * one. Load-more requests advance pageNo, and loadChargeList steps it back when a page comes back
 * empty or fails. setContentVisible hides the history section when a load or delete leaves no
 * rows. Deleting a row needs a confirmation first, and the row is removed from the adapter only
 * after the server accepts the delete.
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
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.module.home.adapter.TelevisionChannelAdapter;
import com.chaos.customer.module.home.adapter.TelevisionChargeListAdapter;
import com.chaos.customer.module.home.bean.TelevisionChannelBean;
import com.chaos.customer.module.home.bean.TvChargeListBean;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.RefreshHelper;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.widget.LoadMoreBottomView;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TelevisionActivity extends BaseActivity {
    @BindView(R.id.channel_recycle)
    RecyclerView channelRecycle;
    @BindView(R.id.charge_list_recycle)
    RecyclerView chargeListRecycle;
    @BindView(R.id.twink)
    TwinklingRefreshLayout twink;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tag_history_tv)
    TextView tagHistoryTv;
    @BindView(R.id.gap_v)
    View gapV;
    TelevisionChannelAdapter channelAdapter;
    TelevisionChargeListAdapter chargeListAdapter;
    /**
     * Page number sent to the server, starting at 1. It is incremented before a load-more request
     * and decremented again when that page is empty or fails.
     */
    int pageNo = 1;
    int pageSize = 10;
    LoadMoreBottomView bottomView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_television);
        ButterKnife.bind(this);
        ActivityStacks.activities.add(this);
        titleTv.setText(getString(R.string.text_television));
        // Must run before initData, because initData fills channelAdapter and that adapter is
        // created here.
        syncDeviceIfWhitelisted();
        initData();
    }

    /**
     * Builds the provider entries from parallel arrays read with the same index, so names, typeIds
     * and covers must keep the same length and order. Positions 0, 1 and 2 here match the cases in
     * the provider click listener.
     */
    private void initData() {
        List<TelevisionChannelBean> channelBeanList = new ArrayList<>();
        String[] names = {
                "Digi", "Ezecom", "Telecom\nCambodia"};
        String[] typeIds = {
                "", "", ""};
        int[] covers = {
                R.drawable.img_digi, R.drawable.img_ezecom, R.drawable.img_telecom_cambodia};
        for (int i = 0; i < names.length; i++) {
            TelevisionChannelBean bean = new TelevisionChannelBean();
            bean.setCoverId(covers[i]);
            bean.setName(names[i]);
            bean.setTypeId(typeIds[i]);
            channelBeanList.add(bean);
        }
        channelAdapter.addAll(channelBeanList);
        // Passes true so the first page shows the loading indicator.
        loadChargeList(true);
    }

    /**
     * Creates both adapters and their layout managers and sets the refresh layout to load-more
     * only. It also installs the click listeners for the provider row, the history rows and their
     * delete action.
     */
    private void syncDeviceIfWhitelisted() {

        channelAdapter = new TelevisionChannelAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        channelRecycle.setAdapter(channelAdapter);
        channelRecycle.setLayoutManager(layoutManager);

        chargeListAdapter = new TelevisionChargeListAdapter(context);
        chargeListRecycle.setAdapter(chargeListAdapter);
        chargeListRecycle.setLayoutManager(new LinearLayoutManager(context));

        bottomView = new LoadMoreBottomView(context);
        twink.setBottomView(bottomView);
        // Pull-to-refresh is off, so only load-more at the bottom fetches data, one page per
        // trigger.
        twink.setEnableRefresh(false);
        twink.setEnableLoadmore(true);
        twink.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                pageNo++;
                loadChargeList(false);
            }
        });

        // Each delete tap opens a confirmation dialog. deleteCharge runs only on confirm, with the
        // position and rivalMp captured at tap time.
        chargeListAdapter.setOnRechargeClickListener((position, rivalMp) -> DialogHelper.showTitledDialog(context, getString(R.string.delete_recharge_title), getString(R.string.delete_recharge_tips), getString(R.string.delete), new DialogHelper.ConfirmCancelListener() {
            @Override
            public void onConfirmClick() {
                deleteCharge(position, rivalMp);
            }
        }));
        // Positions 0 and 1 open the fill screen with a new bean whose remarks code marks the
        // provider, and position 2 opens a separate telecom screen. For any other position from
        // stays empty, and both analytics events are still sent.
        channelAdapter.setOnItemClickListener((position) -> {
            String from = "";
            TvChargeListBean bean = new TvChargeListBean();
            switch (position) {
                case 0:
                    from = "Digi";
                    bean.setRemarks("6");
                    TelevisionFillActivity.start(context, bean);
                    break;
                case 1:
                    from = "Ezecom";
                    bean.setRemarks("63");
                    TelevisionFillActivity.start(context, bean);
                    break;
                case 2:
                    from = "TC";
                    startActivityByClass(TelecomChargeActivity.class);
                    break;
                default:
                    break;
            }
            AnalyticsUtils.onEvent(context, "网络和电视"+"_"+from+"_开始", "缴费机构");
            AnalyticsUtils.onEvent(context, "网络和电视"+"_机构_点击", from);
        });

        // The cast picks the item-click overload of setOnItemClickListener. Remarks "6" and "63"
        // are the codes the provider row assigns; any other code leaves from empty, but the saved
        // bean is still passed to the fill screen.
        chargeListAdapter.setOnItemClickListener((TelevisionChargeListAdapter.TelevisionItemClickListener) (position) -> {
            TvChargeListBean bean = chargeListAdapter.getItem(position);
            String from = "";
            switch (bean.getRemarks()) {
                case "6":
                    from = "Digi";
                    break;
                case "63":
                    from = "Ezecom";
                    break;
                default:
                    break;
            }
            AnalyticsUtils.onEvent(context, "网络和电视"+"_"+from+"_开始", "缴过费账号");
            AnalyticsUtils.onEvent(context, "网络和电视"+"_缴过费账号_点击", from);
            TelevisionFillActivity.start(context, bean);
        });
        titleTv.setText(getString(R.string.text_television));
    }

    /**
     * Logs an analytics event, then asks the server to delete the saved account by rivalMp. The
     * adapter row is removed only on success, so a failed request leaves the list unchanged.
     */
    void deleteCharge(int position, String rivalMp) {
        TvChargeListBean bean = chargeListAdapter.getItem(position);
        String from = "";
        switch (bean.getRemarks()) {
            case "6":
                from = "Digi";
                break;
            case "63":
                from = "Ezecom";
                break;
            default:
                break;
        }
        AnalyticsUtils.onEvent(context, "网络和电视"+"_缴过费账号_删除", from);
        showDefaultLoading();
        // extras is a parameter map shared with loadChargeList, so it is cleared first to keep
        // pageNo and pageSize out of this request.
        extras.clear();
        extras.put("rivalMp", rivalMp);
        extras.put("bizType", "11");
        ApiManager.INSTANCE.sendRequest("app/recharge/order/deleteRemarks.do", extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                findPreviousActivity();
                chargeListAdapter.remove(position);
                // Deleting the last row hides the history section, the same result as an empty
                // first page.
                if (!ValidateUtils.isListNotEmpty(chargeListAdapter.getAllData())) {
                    setContentVisible(false);
                }
            }

            @Override
            public void onError(String error) {
                findPreviousActivity();
            }
        });
    }

    /**
     * Shows or hides the divider, the history heading and the refresh layout together.
     */
    void setContentVisible(boolean visible) {
        if (visible) {
            gapV.setVisibility(View.VISIBLE);
            tagHistoryTv.setVisibility(View.VISIBLE);
            twink.setVisibility(View.VISIBLE);
        } else {
            gapV.setVisibility(View.GONE);
            tagHistoryTv.setVisibility(View.GONE);
            twink.setVisibility(View.GONE);
        }
    }

    /**
     * Requests page pageNo of the saved accounts. The loading flag only decides whether the
     * loading indicator appears: true for the first load, false for load-more.
     */
    private void loadChargeList(boolean loading) {
        if (loading) {
            showDefaultLoading();
        }
        extras.clear();
        extras.put("bizType", "11");
        extras.put("pageNo", "" + pageNo);
        extras.put("pageSize", "" + pageSize);
        ApiManager.INSTANCE.sendRequest("app/recharge/order/listPage.do", extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                findPreviousActivity();
                List<TvChargeListBean> list = JsonUtils.parseNested(response, "list", new TypeToken<List<TvChargeListBean>>() {
                }.getType());
                // Page one replaces the list, so old rows are dropped before the new ones are
                // added.
                if (pageNo == 1) {
                    chargeListAdapter.clear();
                }
                if (ValidateUtils.isListNotEmpty(list)) {
                    // Later pages add to the rows already listed.
                    chargeListAdapter.addAll(list);
                    setContentVisible(true);
                } else {
                    if (pageNo == 1) {
                        setContentVisible(false);
                    }
                    // Steps back after an empty page. For example, a load-more that asked for page
                    // 3 and got nothing leaves pageNo at 2, and the footer shows that no more data
                    // exists.
                    pageNo--;
                    bottomView.showNoMore();
                }
                RefreshHelper.finishLoading(twink, false, bottomView);
            }

            @Override
            public void onError(String error) {
                findPreviousActivity();
                // Only later pages step back, so a failed first load keeps pageNo at 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                // Hides the section only if no earlier page left rows on screen.
                if (!ValidateUtils.isListNotEmpty(chargeListAdapter.getAllData())) {
                    setContentVisible(false);
                }
                RefreshHelper.finishLoading(twink, false, bottomView);
            }

        });
    }

    @OnClick(R.id.back_view)
    public void onViewClicked() {
        finish();
    }
}

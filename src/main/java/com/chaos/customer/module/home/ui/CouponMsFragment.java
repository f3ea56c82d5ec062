/*
 * Lists coupon messages, ten per page, for the coupon tab of MessageActivity, asking the message
 * list endpoint for business type 22. initParams wires the adapter and the listener, whose a
 * resets pageNum to 1 and whose b advances it. Both load through loadMessages, whose callbacks
 * fill or clear the adapter, step pageNum back on an empty or failed later page, and pick an
 * empty-view state. A MessageSelectEvent for tab 1 triggers a load while the list is empty, and
 * tapping any message opens CouponActivity.
 */
package com.chaos.customer.module.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseFragment;
import com.chaos.customer.home.RefreshLayoutConfig;
import com.chaos.customer.module.home.adapter.CouponMsAdapter;
import com.chaos.customer.module.home.bean.CouponMsBean;
import com.chaos.customer.module.home.event.MessageSelectEvent;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.RecycleEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.e.j;
import com.scwang.smartrefresh.layout.h.e_2;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 优惠券消息-消息模块: coupon messages (business type 22) grouped by day; a tap opens the coupon
 * list.
 */
public class CouponMsFragment extends BaseFragment {
    /**
     * Next page to request; the callbacks move it back when a later page is empty or a next-page
     * request fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @BindView(R.id.rc_coupon_msg)
    RecyclerView couponMsgRc;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycleEmptyView)
    RecycleEmptyView recycleEmptyView;

    /**
     * Set in onCreateView and used in onDestroyView to null the bound views.
     */
    Unbinder unbinder;
    private CouponMsAdapter couponMsgAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_ms;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Registered until onDestroy, past onDestroyView, so onEvent may run with the views
        // unbound and checks smartRefresh first.
        EventBus.getDefault().register(this);
        initEmptyView();

        couponMsgRc.setLayoutManager(new LinearLayoutManager(activity));
        couponMsgAdapter = new CouponMsAdapter(activity);
        couponMsgRc.setAdapter(couponMsgAdapter);

        smartRefresh.a(new e_2() {
            @Override
            public void a(j refreshLayout) {
                // Page 1 makes onSuccess clear old messages before adding.
                pageNum = 1;
                loadMessages(true);
            }

            @Override
            public void b(j refreshLayout) {
                // Incremented before sending; the callbacks undo it for an empty page or a failed
                // next-page request.
                pageNum += 1;
                loadMessages(false);
            }
        });

        // A coupon message leads to the coupon list, where the new coupon shows.
        couponMsgAdapter.setItemClickListener(position -> {
            // Every valid tap goes to the same screen; the position is only checked, never used to
            // pick a message.
            if (position < 0) {
                return;
            }
            navigateTo(CouponActivity.class);
        });
        // The first load starts as a refresh.
        smartRefresh.a();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads when the coupon tab (1) is selected and nothing is listed yet.
     */
    @Subscribe
    public void onEvent(MessageSelectEvent event) {
        // The adapter check covers an event before initParams, the smartRefresh check one after
        // onDestroyView; a tab already showing messages is not reloaded on a revisit.
        if (event.pageSelect == 1 && ValidateUtils.isNotNull(couponMsgAdapter) && ValidateUtils.isNotNull(smartRefresh)) {
            if (!ValidateUtils.isListNotEmpty(couponMsgAdapter.getAllData())) {
                smartRefresh.a();
            }
        }
    }

    void adjustEmptyViewOffset(int state) {
        if (!ValidateUtils.isNotNull(getActivity()) || !ValidateUtils.isNotNull(recycleEmptyView)) {
            return;
        }
        // The host must be MessageActivity or the cast throws; getEmptyViewOffset is cast to int
        // and converted by DensityUtils.pxToDp into the empty view's divider height.
        float offset = DensityUtils.pxToDp(activity, (int) ((MessageActivity) getActivity()).getEmptyViewOffset());
        recycleEmptyView.setDividerHeight(offset);
        recycleEmptyView.showState(state);
    }

    /**
     * needLoading is true for a first-page load and false for a next page; it goes to
     * finishRefreshing and decides in onError whether pageNum is stepped back.
     */
    private void loadMessages(boolean needLoading) {
        HashMap<String, Object> elements = new HashMap<>();
        elements.put("pageSize", "" + pageSize);
        elements.put("pageNum", "" + pageNum);
        elements.put("businessType", "22");

        ApiManager.INSTANCE.sendRequest("user/message/queryMessList.do", elements, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                // A response after onDestroyView finds smartRefresh null and is dropped.
                if (!ValidateUtils.isNotNull(couponMsgAdapter) || !ValidateUtils.isNotNull(smartRefresh)) {
                    return;
                }
                List<CouponMsBean> data = JsonUtils.parseNested(json, "list", new TypeToken<List<CouponMsBean>>(){}.getType());
                // Page 1 replaces the list, so a first page that returns nothing leaves it empty
                // and shows state 225.
                if (pageNum == 1) {
                    couponMsgAdapter.clear();
                }
                if (ValidateUtils.isListNotEmpty(data)) {
                    couponMsgAdapter.addAll(data);
                    // State 227 follows every page with data; 225 marks an empty first page and
                    // 226 a failure with nothing listed.
                    adjustEmptyViewOffset(227);
                    RefreshLayoutConfig.finishRefreshing(smartRefresh, needLoading, true, false);
                } else {
                    RefreshLayoutConfig.finishRefreshing(smartRefresh, needLoading, true, true);
                    if (pageNum == 1) {
                        adjustEmptyViewOffset(225);
                    } else {
                        // Example: page 4 returns empty, pageNum goes back to 3, and the next b
                        // asks for page 4 again.
                        pageNum--;
                    }
                }
            }

            @Override
            public void onError(String message) {
                // Only a next-page failure is undone; a first-page load already has pageNum 1.
                if (!needLoading && pageNum > 1) {
                    pageNum--;
                }
                if (!ValidateUtils.isNotNull(couponMsgAdapter) || !ValidateUtils.isNotNull(smartRefresh)) {
                    return;
                }
                // Messages already listed stay visible after a failure.
                if (!ValidateUtils.isListNotEmpty(couponMsgAdapter.getAllData())) {
                    adjustEmptyViewOffset(226);
                }
                RefreshLayoutConfig.finishRefreshing(smartRefresh, needLoading, false, false);
            }
        });
    }

    private void initEmptyView() {
        recycleEmptyView.setNoNetHint(getString(R.string.request_server_error));
        recycleEmptyView.setNoDataHint(getString(R.string.message_coupon_empty));
        recycleEmptyView.setNoDataImageResource(R.mipmap.message_empty);
        // The retry in the empty view makes the same smartRefresh.a() call as initParams.
        recycleEmptyView.getNoDataRefreshTv().setOnClickListener(view -> smartRefresh.a());
    }
}

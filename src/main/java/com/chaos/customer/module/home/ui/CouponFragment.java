/*
 * Lists the user's coupons of one state, ten per page, for a tab hosted by CouponActivity.
 * initParams reads the state from the arguments, wires the adapter and the listener, then calls
 * smartRefresh.a(). The listener's a resets pageNum to 1 and b advances it, and both load through
 * loadMessages. Its callback fills or clears the adapter and picks an empty-view state. pageNum is
 * shared by the listener and the callbacks, which step it back when a page fails or comes back
 * empty. A CouponPaymentCodeEvent on the default EventBus causes a reload.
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
import com.chaos.customer.module.home.adapter.CouponAdapter;
import com.chaos.customer.module.home.bean.CouponBean;
import com.chaos.customer.module.home.event.CouponPaymentCodeEvent;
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
 * One tab of the coupon list: the coupons in one state, paged; a tap opens the coupon detail.
 */
public class CouponFragment extends BaseFragment {
    /**
     * Next page to request, starting at 1; it only stays past a page that returned data, so a
     * failed or empty later page is asked for again.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @BindView(R.id.rc_coupon)
    RecyclerView couponRc;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycleEmptyView)
    RecycleEmptyView recycleEmptyView;

    /**
     * Set in onCreateView; onDestroyView releases the bound views through it.
     */
    Unbinder unbinder;
    /**
     * Coupon state of this tab: 11 not used, 12 expired, 13 used.
     */
    int couponType = 11;
    private CouponAdapter couponAdapter;

    /**
     * The state is kept in the arguments so initParams reads it back even after the framework
     * recreates the fragment; initParams falls back to 11 when no arguments are set.
     */
    public static CouponFragment newInstance(int couponType) {
        CouponFragment fragment = new CouponFragment();
        Bundle args = new Bundle();
        args.putInt("couponType", couponType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon;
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
        // Registered here and unregistered in onDestroy, not onDestroyView, so an event can arrive
        // after the views are unbound; onEvent checks smartRefresh for null for that reason.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            couponType = getArguments().getInt("couponType", 11);
        }
        initEmptyView();

        couponRc.setLayoutManager(new LinearLayoutManager(activity));
        couponAdapter = new CouponAdapter(activity);
        couponRc.setAdapter(couponAdapter);

        smartRefresh.a(new e_2() {
            @Override
            public void a(j refreshLayout) {
                // Page 1 makes onSuccess clear the adapter before adding the new rows.
                pageNum = 1;
                loadMessages(true);
            }

            @Override
            public void b(j refreshLayout) {
                // Advanced before the request; the callbacks step it back if the page fails or is
                // empty.
                pageNum += 1;
                loadMessages(false);
            }
        });

        couponAdapter.setOnItemClickListener(position -> {
            // Opens the detail of the tapped coupon by its coupon code.
            CouponDetailActivity.start(activity, couponAdapter.getItem(position).getCouponCode());
        });
        // Same call that onEvent and the empty view's retry make, issued once here after the
        // listener is set.
        smartRefresh.a();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which the request callbacks and
        // adjustEmptyViewOffset check for.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A coupon shown for payment may have been used, so the list is loaded again.
     */
    @Subscribe
    public void onEvent(CouponPaymentCodeEvent event) {
        if (ValidateUtils.isNotNull(smartRefresh)) {
            smartRefresh.a();
        }
    }

    void adjustEmptyViewOffset(int state) {
        if (!ValidateUtils.isNotNull(getActivity()) || !ValidateUtils.isNotNull(recycleEmptyView)) {
            return;
        }
        // The host must be CouponActivity or the cast throws; its value is cast to int and
        // converted by DensityUtils.pxToDp into the empty view's divider height.
        float offset = DensityUtils.pxToDp(activity, (int) ((CouponActivity) getActivity()).syncDeviceIfWhitelisted());
        recycleEmptyView.setDividerHeight(offset);
        recycleEmptyView.showState(state);
    }

    /**
     * needLoading is true for the a callback's first page and false for b's next page, and is
     * passed on to finishRefreshing. Example: a next-page request for page 3 that returns an empty
     * list sets pageNum back to 2, so the next b asks for page 3 again.
     */
    private void loadMessages(boolean needLoading) {
        HashMap<String, Object> elements = new HashMap<>();
        // Page size and number go as strings, the coupon state as the int from couponType.
        elements.put("pageSize", "" + pageSize);
        elements.put("pageNum", "" + pageNum);
        elements.put("couponState", couponType);

        ApiManager.INSTANCE.sendRequest("app/coupon/list.do", elements, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                // The response may arrive after onDestroyView, when ButterKnife has set
                // smartRefresh to null; it is then dropped.
                if (!ValidateUtils.isNotNull(couponAdapter) || !ValidateUtils.isNotNull(smartRefresh)) {
                    return;
                }
                List<CouponBean> data = JsonUtils.parseNested(json, "list", new TypeToken<List<CouponBean>>(){}.getType());
                // pageNum is read when the response arrives; page 1 means a fresh list, so old
                // rows go even if the new page is empty.
                if (pageNum == 1) {
                    couponAdapter.clear();
                }
                if (ValidateUtils.isListNotEmpty(data)) {
                    couponAdapter.addAll(data);
                    // State 227 follows any page with data, 225 an empty first page and 226 a
                    // failure with nothing listed.
                    adjustEmptyViewOffset(227);
                    RefreshLayoutConfig.finishRefreshing(smartRefresh, needLoading, true, false);
                } else {
                    RefreshLayoutConfig.finishRefreshing(smartRefresh, needLoading, true, true);
                    if (pageNum == 1) {
                        adjustEmptyViewOffset(225);
                    } else {
                        // An empty later page ends the list; stepping back keeps pageNum on the
                        // last page that had data.
                        pageNum--;
                    }
                }
            }

            @Override
            public void onError(String message) {
                // Stepped back before the null check, so the page number stays right even when the
                // view is gone; the guard keeps it at 1 or more.
                if (pageNum > 1) {
                    pageNum--;
                }
                if (!ValidateUtils.isNotNull(couponAdapter) || !ValidateUtils.isNotNull(smartRefresh)) {
                    return;
                }
                // A failure while rows are listed leaves them on screen instead of showing state
                // 226.
                if (!ValidateUtils.isListNotEmpty(couponAdapter.getAllData())) {
                    adjustEmptyViewOffset(226);
                }
                RefreshLayoutConfig.finishRefreshing(smartRefresh, needLoading, false, false);
            }
        });
    }

    private void initEmptyView() {
        recycleEmptyView.setNoNetHint(getString(R.string.request_server_error));
        recycleEmptyView.setNoDataHint(getString(R.string.mine_no_coupon_card));
        recycleEmptyView.setNoDataImageResource(R.mipmap.message_empty);
        // The retry in the empty view makes the same smartRefresh.a() call as initParams.
        recycleEmptyView.getNoDataRefreshTv().setOnClickListener(view -> smartRefresh.a());
    }
}

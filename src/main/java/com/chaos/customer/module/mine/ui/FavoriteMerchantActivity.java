/*
 * Shows the user's favourited merchants as a paged list with pull-to-refresh and load-more.
 * loadFavorites drives everything: refresh resets to page 1, load-more moves to the next page, and
 * each response stops the skeleton loader, fills or clears the adapter and shows or hides an
 * empty-state footer. The adapter carries a header RecyclerView that the skeleton loader draws
 * into, and a footer holding the empty or no-network view. A FavoriteChangeEvent, the empty view's
 * refresh text and pull-to-refresh all reload from page 1; tapping a row opens the merchant detail
 * screen.
 */
package com.chaos.customer.module.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.home.RefreshLayoutConfig;
import com.chaos.customer.module.found.ui.MerchantDetail3Activity;
import com.chaos.customer.module.home.adapter.MerchantAdapter;
import com.chaos.customer.module.home.bean.MerchantBean;
import com.chaos.customer.module.mine.event.FavoriteChangeEvent;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.net.netbean.DataListBean;
import com.chaos.customer.utils.ActivityUtils;
import com.chaos.customer.utils.RecyclerLoader;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.ImmerseRelativeLayout;
import com.chaos.customer.widget.RecycleEmptyView;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;
import com.chaos.customer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.e.j;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 我的收藏里的商家收藏
 */
public class FavoriteMerchantActivity extends BaseActivity {


    /**
     * Page index sent with each request; load-more raises it before the request, and empty or
     * failed load-mores lower it again.
     */
    int pageNum = 1;
    int pageSize = 10;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(2131297335)
    SmartRefreshLayout smartRefresh;
    @BindView(2131297555)
    TextView titleTv;
    @BindView(2131297562)
    ImmerseRelativeLayout topBar;
    MerchantAdapter adapter;
    /**
     * Header row inside the list; the skeleton loader is given this view and the placeholder
     * adapter.
     */
    RecyclerView headerView;

    /**
     * 骨架屏适配器
     */
    MerchantAdapter placeholderAdapter;

    /**
     * 缺省页逻辑处理器
     */
    RecyclerLoader stateHelper;

    /**
     * 缺省总页面
     */
    RecycleEmptyView emptyView;

    /**
     * Kept in a field so the empty-state footer can be added again after rows removed it.
     */
    RecyclerArrayAdapter.ExtraViewProvider emptyViewProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so a FavoriteChangeEvent reloads the list
        // only while this screen exists.
        EventBus.getDefault().register(this);
        setContentView(2131492936);
        ButterKnife.bind(this);
        titleTv.setText(2131756032);
        // initRecyclerView must run before initData, because loading reads the adapter and the
        // empty view.
        initRecyclerView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(FavoriteChangeEvent event) {
        initData();
    }

    private void initData() {
        // The first load waits 200 ms and is posted on the title view, so it runs on the UI
        // thread.
        titleTv.postDelayed(() -> {
            loadFavorites(true);
        }, 200);
    }

    private void loadFavorites(boolean refresh) {
        // extras is reused for every request, so it is cleared before this page's parameters go
        // in.
        extras.clear();
        if (refresh) {
            pageNum = 1;
            // The skeleton is shown only on a refresh while the list has no rows yet.
            if (!ValidateUtils.isListNotEmpty(adapter.getAllData())) {
                showStatusView(4);
            }
        } else {
            pageNum++;
        }
        extras.put("pageNum", pageNum);
        extras.put("pageSize", pageSize);


        ApiManager.INSTANCE.sendPost("app/discovery/favorite/collectStoreList.do", extras, new ApiResponseCallback<ApiSucResult<DataListBean<List<MerchantBean>>>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<DataListBean<List<MerchantBean>>> result) {
                syncDeviceIfWhitelisted();

                // A missing data object and an empty list are treated the same way, as no more
                // rows.
                if (!ValidateUtils.isNotNull(result.getData()) || !ValidateUtils.isListNotEmpty(result.getData().getList())) {
                    if (refresh) {
                        adapter.clear();
                    }
                    if (!ValidateUtils.isListNotEmpty(adapter.getAllData())) {
                        // The empty-state footer is added again if it was removed when rows
                        // arrived earlier.
                        if (adapter.getFooterCount() == 0) {
                            adapter.addFooter(emptyViewProvider);
                        }
                        emptyView.showState(225);
                    }
                    RefreshLayoutConfig.finishRefreshing(smartRefresh, refresh, true, true);
                    // Rolls the page back; for example a load-more from page 2 asks for 3, gets
                    // nothing and returns to 2. After an empty refresh it falls to 0, so the next
                    // load-more asks for page 1 again.
                    pageNum--;
                    return;
                }
                List<MerchantBean> categoryList = result.getData().getList();
                // pageNum is 1 only on a refresh or on a load-more after an empty refresh, so old
                // rows are replaced rather than appended.
                if (pageNum == 1) {
                    adapter.clear();
                }

                // If the activity has gone while the request was out, no rows are added.
                if (!ActivityUtils.isAlive(context)) {
                    return;
                }
                adapter.addAll(categoryList);
                // Rows are present now, so the empty-state footer is taken away.
                if (adapter.getFooterCount() > 0) {
                    adapter.removeAllFooter();
                }

                RefreshLayoutConfig.finishRefreshing(smartRefresh, refresh, true, false);
            }

            @Override
            public void handleError(String errorCode, String message) {
                super.handleError(errorCode, message);
                // Only load-more lowers the page; a failed refresh leaves pageNum at 1.
                if (!refresh) {
                    pageNum--;
                }
                if (!ActivityUtils.isAlive(context)) {
                    return;
                }
                syncDeviceIfWhitelisted();

                RefreshLayoutConfig.finishRefreshing(smartRefresh, refresh, false, false);
                // With no rows to show, the footer's empty view switches to its error state.
                if (!ValidateUtils.isListNotEmpty(adapter.getAllData())) {
                    if (adapter.getFooterCount() < 0) {
                        adapter.addFooter(emptyViewProvider);
                    }
                    emptyView.showState(226);
                }
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        placeholderAdapter = new MerchantAdapter(context);
        // A nested list sized to its content, used as the header where skeleton rows appear.
        headerView = new RecyclerView(context);
        headerView.setLayoutManager(new LinearLayoutManager(context));
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        adapter = new MerchantAdapter(context, 65);
        recyclerView.setAdapter(adapter);
        adapter.addHeader(new RecyclerArrayAdapter.ExtraViewProvider() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return headerView;
            }

            @Override
            public void onBindView(View view) {

            }
        });
        emptyView = new RecycleEmptyView(context);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initEmptyView();
        emptyViewProvider = new RecyclerArrayAdapter.ExtraViewProvider() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return emptyView;
            }

            @Override
            public void onBindView(View view) {

            }
        };
        // The list starts with the empty footer attached; the first rows that arrive remove it.
        adapter.addFooter(emptyViewProvider);
        // Callback a reloads from page 1 and callback b asks for the next page.
        smartRefresh.a(new com.scwang.smartrefresh.layout.h.e_2() {
            @Override
            public void a(j refreshlayout) {
                loadFavorites(true);
            }

            @Override
            public void b(j refreshlayout) {
                loadFavorites(false);
            }
        });
        adapter.setOnItemClickListener(position -> {
            MerchantBean bean = adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("storeNo", bean.getStoreNo());
            // cityCode is the same fixed value for every row, while storeNo and sortCode come from
            // the tapped merchant.
            bundle.putString("cityCode", "855120000");
            bundle.putString("sortCode", bean.getSortCode());
            bundle.putString("sourceType", "DiscoverList");

            MerchantDetail3Activity.start(context, bundle);
        });
    }

    @OnClick(2131296387)
    public void onViewClicked() {
        finish();
    }

    /**
     * 显示全部缺省页
     *
     * @param stateType 缺省页状态
     */
    void showStatusView(int stateType) {
        // The first call creates the loader for the given state; later calls show the existing
        // loader again and ignore stateType.
        if (!ValidateUtils.isNotNull(stateHelper)) {
            stateHelper = new RecyclerLoader(headerView, placeholderAdapter, stateType, 2131493170);
        } else {
            stateHelper.start();
        }
    }

    /**
     * 请求返回后通知缺省页处理器
     */
    void syncDeviceIfWhitelisted() {
        // Runs after each response, success or error, and hides the placeholder rows; it does
        // nothing if no loader was ever created.
        if (ValidateUtils.isNotNull(stateHelper)) {
            stateHelper.stop();
        }
    }

    private void initEmptyView() {
        emptyView.setNoDataHint(getString(2131755697));
        emptyView.setNoNetHint(getString(2131755684));
        // The refresh text on the empty view reloads from page 1.
        emptyView.getNoDataRefreshTv().setOnClickListener(view -> {
            loadFavorites(true);
        });
    }
}

/*
 * Reads its filters from a Bundle nested in the intent, then makes one paged request at a time
 * through loadStores. The first load, the refresh and load-more callbacks and the empty view's
 * refresh text all call loadStores. pageNum is the only paging state: it is reset or advanced
 * before each request and walked back when a load-more fails or comes back empty. Rows live in
 * MerchantStoreListAdapter, and when there are none a single footer holding a RecycleEmptyView
 * shows the no-data or no-network state instead.
 */
package com.chaos.customer.module.found.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.home.RefreshLayoutConfig;
import com.chaos.customer.module.found.adapter.MerchantStoreListAdapter;
import com.chaos.customer.module.found.bean.MerchantStoreListBean;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.net.netbean.DataListBean;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.utils.ActivityUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.RecycleEmptyView;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.e.j;

import java.util.List;

/**
 * The other branches of a merchant (or all of them, with includeSelf), paged 10 at a
 * time with pull-to-refresh and load-more. A tap opens the branch's detail page.
 */
public class MerchantStoreListActivity extends BaseActivity {

    TextView titleTv;
    SmartRefreshLayout smartRefresh;
    RecyclerView recyclerView;
    MerchantStoreListAdapter adapter;
    RecycleEmptyView emptyView;
    RecyclerArrayAdapter.ExtraViewProvider emptyViewProvider;

    /**
     * One-based number of the last page asked for; 1 after every refresh.
     */
    int pageNum = 1;
    int pageSize = 10;
    /**
     * Filters start as "" and stay non-null, since onCreate passes every extra through valueOf.
     */
    String cityCode = "";
    String lat = "";
    String lon = "";
    String sourceType = "";
    String storeNo = "";
    boolean includeSelf;

    /**
     * extras: cityCode, lat, lon, sourceType, storeNo, includeSelf and storeName (the title).
     */
    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, MerchantStoreListActivity.class);
        intent.putExtra("bundle", extras);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_store_list);
        titleTv = findViewById(R.id.title_tv);
        smartRefresh = findViewById(R.id.smartRefresh);
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());

        // This local Bundle holds the screen's filters; it is not the request parameters that
        // loadStores fills.
        Bundle extras = getIntent().getBundleExtra("bundle");
        // Without the bundle every filter stays "", includeSelf stays false and the title stays
        // blank, yet the first page is still requested.
        if (extras != null) {
            cityCode = valueOf(extras.getString("cityCode"));
            lat = valueOf(extras.getString("lat"));
            lon = valueOf(extras.getString("lon"));
            sourceType = valueOf(extras.getString("sourceType"));
            storeNo = valueOf(extras.getString("storeNo"));
            includeSelf = extras.getBoolean("includeSelf", false);
            titleTv.setText(valueOf(extras.getString("storeName")));
        }
        initRecyclerView();
        loadStores(true);
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MerchantStoreListAdapter(context);
        recyclerView.setAdapter(adapter);
        emptyView = new RecycleEmptyView(context);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setNoDataHint(getString(R.string.no_data_found_hint));
        emptyView.setNoNetHint(getString(R.string.network_error));
        // The empty view's refresh text restarts from page 1.
        emptyView.getNoDataRefreshTv().setOnClickListener(v -> loadStores(true));
        // The provider always hands back the one emptyView, and onBindView has nothing to do
        // because showEmpty sets its state directly.
        emptyViewProvider = new RecyclerArrayAdapter.ExtraViewProvider() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return emptyView;
            }

            @Override
            public void onBindView(View view) {

            }
        };
        // The first callback is pull-to-refresh and the second is load-more.
        smartRefresh.a(new com.scwang.smartrefresh.layout.h.e_2() {
            @Override
            public void a(j refreshLayout) {
                loadStores(true);
            }

            @Override
            public void b(j refreshLayout) {
                loadStores(false);
            }
        });
        // Only the branch's own storeNo comes from the row; cityCode and sourceType are this
        // screen's values.
        adapter.setOnItemClickListener(position -> {
            MerchantStoreListBean bean = adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("storeNo", bean.getStoreNo());
            bundle.putString("cityCode", cityCode);
            bundle.putString("sourceType", sourceType);
            MerchantDetail3Activity.start(context, bundle);
        });
    }

    /**
     * refresh reloads page 1 and replaces the rows; otherwise the next page is appended. An empty
     * page steps pageNum back so the next load-more asks for it again.
     */
    private void loadStores(final boolean refresh) {
        // The parameters are rebuilt from scratch on every call, so no key from an earlier page
        // survives.
        extras.clear();
        if (refresh) {
            pageNum = 1;
        } else {
            // pageNum moves before the request is sent: with pages 1 and 2 shown, load-more asks
            // for page 3, and a failed or empty answer sets pageNum back to 2.
            pageNum++;
        }
        extras.put("cityCode", cityCode);
        extras.put("storeNo", storeNo);
        extras.put("includeSelf", includeSelf);
        extras.put("userLatitude", lat);
        extras.put("userLongitude", lon);
        extras.put("requestSource", sourceType);
        extras.put("pageNum", pageNum + "");
        extras.put("pageSize", pageSize + "");
        ApiManager.INSTANCE.sendPost("app/discovery/store/branch/list.do", extras, new ApiResponseCallback<ApiSucResult<DataListBean<List<MerchantStoreListBean>>>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<DataListBean<List<MerchantStoreListBean>>> result) {
                // The answer can come after the activity is gone, and then it is dropped without
                // touching any view.
                if (!ActivityUtils.isAlive(context)) {
                    return;
                }
                // Null data and an empty list take the same path.
                if (!ValidateUtils.isNotNull(result.getData()) || !ValidateUtils.isListNotEmpty(result.getData().getList())) {
                    if (refresh) {
                        adapter.clear();
                    }
                    // The no-data state appears only when no rows are shown at all, so an empty
                    // load-more keeps the rows already listed.
                    if (!ValidateUtils.isListNotEmpty(adapter.getAllData())) {
                        showEmpty(225);
                    }
                    RefreshLayoutConfig.finishRefreshing(smartRefresh, refresh, true, true);
                    if (!refresh) {
                        pageNum--;
                    }
                    return;
                }
                if (refresh) {
                    adapter.clear();
                }
                // Taking the footers off first removes an empty view left by an earlier empty or
                // failed load before the real rows are added.
                adapter.removeAllFooter();
                adapter.addAll(result.getData().getList());
                RefreshLayoutConfig.finishRefreshing(smartRefresh, refresh, true, false);
            }

            @Override
            public void handleError(String code, String message) {
                super.handleError(code, message);
                if (!ActivityUtils.isAlive(context)) {
                    return;
                }
                // A failed load-more gives back its page number, so the next attempt asks for the
                // same page.
                if (!refresh) {
                    pageNum--;
                }
                RefreshLayoutConfig.finishRefreshing(smartRefresh, refresh, false, false);
                // The no-network state shows only when the list is empty; after a failed load-more
                // the earlier rows stay.
                if (!ValidateUtils.isListNotEmpty(adapter.getAllData())) {
                    showEmpty(226);
                }
            }
        });
    }

    /**
     * 225 no data, 226 no network; the empty view is added once as the only footer.
     */
    private void showEmpty(int state) {
        if (adapter.getFooterCount() <= 0) {
            adapter.addFooter(emptyViewProvider);
        }
        // A later call, such as a failure after an empty result, only switches the state of the
        // same view.
        emptyView.showState(state);
    }
}

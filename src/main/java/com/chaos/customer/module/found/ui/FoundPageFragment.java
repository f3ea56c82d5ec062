/*
 * Shows a paged, filterable list of stores for one city, with a drop-down filter bar,
 * cross-promotion cards mixed into the list, and a block of recommended stores shown when a first
 * page comes back empty. Four filter panels (distance or business circle, category, coupon,
 * service) write codes into fields that loadStores sends with every list request. A refresh resets
 * to page one and a load-more advances pageNum. Two side requests fill the cross-promotion lists,
 * and insertCrossItems picks one of them based on whether a cached location exists, then rebuilds
 * the adapter from merchantsList. The map screen receives the whole filter state as JSON and hands
 * it back the same way, after which the panels are restored and the list reloads.
 */
package com.chaos.customer.module.found.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import common.state.store.AppStateStore;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseFragment;
import com.chaos.customer.ads.CustomerApi;
import com.chaos.customer.home.RefreshLayoutConfig;
import com.chaos.customer.module.found.adapter.FilterAdapter;
import com.chaos.customer.module.found.bean.FilterBean;
import com.chaos.customer.module.found.bean.FoundMapTransitionBean;
import com.chaos.customer.module.found.bean.FoundMerchantCrossBean;
import com.chaos.customer.module.found.bean.MerchantCategoryBean;
import com.chaos.customer.module.found.bean.MerchantCircleBean;
import com.chaos.customer.module.home.adapter.MerchantAdapter;
import com.chaos.customer.module.home.bean.LocationBean;
import com.chaos.customer.module.home.bean.LocationSuccessEvent;
import com.chaos.customer.module.home.bean.MerchantBean;
import com.chaos.customer.module.home.event.FoundPageSelectEvent;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.net.netbean.DataListBean;
import com.chaos.customer.utils.ActivityUtils;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.LocationUtils;
import com.chaos.customer.utils.RecyclerLoader;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.ViewUtils;
import com.chaos.customer.widget.DropMenu.DropDownMenu;
import com.chaos.customer.widget.RecycleEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.e.j;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FoundPageFragment extends BaseFragment {

    /**
     * ButterKnife fills these views in onCreateView, and unbinder releases them in onDestroyView.
     * onPause and setUserVisibleHint both null-check the filter menu before closing it.
     */
    @BindView(2131296999)
    DropDownMenu merchantFilterMenu;
    @BindView(2131297271)
    TextView sampleTv;
    @BindView(2131297295)
    TextView searchEdt;
    /**
     * Opens the map screen when tapped. initParams shows it only when ViewUtils reports the map
     * service as available.
     */
    @BindView(2131297712)
    TextView vipointTv;
    @BindView(2131297562)
    RelativeLayout topBar;

    /**
     * One-based page index. It is reset to 1 on refresh, bumped before a load-more request, and
     * stepped back when a page comes back empty or a load-more request fails.
     */
    int pageNum = 1;
    /**
     * Sent as a string with every list request, alongside pageNum.
     */
    int pageSize = 15;
    Unbinder unbinder;
    /**
     * Location-permission banner taken from the inflated content layout. onResume shows it only
     * while permission is missing, and tapping it calls requestLocationPermission.
     */
    ConstraintLayout vipLayout;
    /**
     * Latest list from the recommended-store request, and null until that request returns a body.
     * It feeds the fallback block in setRecommendVisible and is the source that toCrossBeans turns
     * into crossMerchants.
     */
    List<MerchantBean> recommendedMerchants;
    View contentView;
    /**
     * Default tab titles in panel order: the distance/circle panel, then category, coupon and
     * service. headTitleList starts as a copy and then takes each picked item's name, so after any
     * pick the two no longer match.
     */
    private String[] headTitles = new String[4];
    private List<View> pageViews = new ArrayList<>();
    /**
     * Current tab labels. loadStores joins them with underscores into the analytics label it logs
     * for each non-empty page.
     */
    private String circleName;
    private String categoryName;
    private String couponName;
    private String serviceName;
    /**
     * Every merchant received since the last page-one result, in arrival order and without cross
     * cards. insertCrossItems builds the displayed list from it on each call.
     */
    List<MerchantBean> merchantsList = new ArrayList<>();
    MerchantAdapter merchantAdapter;
    /**
     * distanceAdapter is the left column of the first panel. circleAdapter is its right column,
     * which holds either distance ranges or business circles depending on the left pick.
     */
    FilterAdapter distanceAdapter;
    FilterAdapter circleAdapter;
    FilterAdapter categoryAdapter;
    FilterAdapter couponAdapter;
    FilterAdapter serviceAdapter;
    // 周边
    View distanceMenuView;
    View categoryMenuView;
    View serviceMenuView;
    /**
     * Cross cards for users with a cached location, converted from recommendedMerchants.
     */
    List<FoundMerchantCrossBean> crossMerchants = new ArrayList<>();
    /**
     * Cross cards from the new-store request, used when no cached location exists.
     */
    List<FoundMerchantCrossBean> crossRecommended = new ArrayList<>();
    // 距离
    RecyclerView distanceList;
    // 商圈
    RecyclerView circleList;
    /**
     * Business-circle filter items. initCircleFilter replaces this list, and the map result
     * refills it in place. The distance panel reads the field at click time, so a list that
     * arrives after setup is still shown.
     */
    List<FilterBean> circleFilters = new ArrayList<>();
    /**
     * Stays null until the cache or the category request supplies items. initViews copies it into
     * the adapter only when it is non-empty.
     */
    List<FilterBean> categoryFilters;
    RecyclerView merchantList;
    /**
     * Picked row in the right column, either a distance range or a circle, with -1 meaning nothing
     * is picked. A range click clears circleSelection and a circle click clears distanceSelection,
     * so after any click at most one of them is set.
     */
    int distanceSelection = -1;
    int circleSelection = -1;
    /**
     * Filter codes sent unchanged with every list request. They start empty and change only when a
     * panel pick or a map result writes them.
     */
    private String categoryCode = "";
    /**
     * Sent with the list, new-store and recommended requests and passed to the detail screen. No
     * method in this class assigns it.
     */
    private String cityCode = "855120000";
    private String distanceCode = "";
    private String promotionCode = "";
    private String tradingAreaCode = "";

    SmartRefreshLayout refreshLayout;
    /**
     * Copied from the saved user location before each list request. When no location is saved,
     * they keep whatever was last copied.
     */
    private String userLatitude = "";
    private String userLongitude = "";
    private String serviceCode = "";
    RecyclerLoader loadingHelper;
    RecycleEmptyView emptyView;
    View couponMenuView;
    /**
     * Only ever set to true, by any filter pick. It changes only the analytics tag logged when a
     * recommended store is opened.
     */
    private boolean filterUsed = false;
    // 商家title
    List<String> headTitleList = new ArrayList<>();
    /**
     * Rebuilt by initDistanceFilter. distanceNames fills the left column, while distanceLabels and
     * distanceValues pair up by index for the range list: five ranges with a cached location, one
     * without.
     */
    String[] distanceNames;
    String[] distanceLabels;
    String[] distanceValues;
    /**
     * Pixel width of the panel's left column, from measureMaxTextWidth.
     */
    int leftMenuWidth;
    /**
     * Carries the filter state to and from the map screen as JSON. On return it is replaced by the
     * deserialized copy.
     */
    FoundMapTransitionBean mapTransition;
    /**
     * Copied into every cross bean and passed to the detail screen from the recommended list.
     */
    String arithmeticCode = "";
    boolean noMoreData;
    /**
     * recommendList, recommendTitle and scrollView together form the fallback block that
     * setRecommendVisible shows or hides as one unit.
     */
    RecyclerView recommendList;
    TextView recommendTitle;
    MerchantAdapter recommendAdapter;
    ScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds against the view the base class inflated. The @BindView fields are
        // read from initParams onward.
        View layoutView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, layoutView);
        return layoutView;
    }

    @Override
    protected int getLayoutId() {
        return 2131493096;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Pairs with the unregister in onDestroyView. Both onEvent handlers run on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The listener's first callback reloads from page one and its second loads the next page.
        // This method relies on initParams having already created refreshLayout and
        // merchantAdapter.
        refreshLayout.a(new com.scwang.smartrefresh.layout.h.e_2() {

            @Override
            public void a(j refreshLayout) {
                loadStores(true);
            }

            @Override
            public void b(j refreshLayout) {
                loadStores(false);
            }
        });
        // First page-one load. If initParams already put cached merchants into the adapter,
        // loadStores skips the placeholder loader because the adapter is not empty.
        loadStores(true);

        // Opens store details with sourceType DiscoverList, passing the current city code and the
        // tapped bean's store number and sort code.
        merchantAdapter.setOnItemClickListener(position -> {
            MerchantBean bean = merchantAdapter.getItem(position);
            Bundle args = new Bundle();
            args.putString("storeNo", bean.getStoreNo());
            args.putString("cityCode", cityCode);
            args.putString("sortCode", bean.getSortCode());
            args.putString("sourceType", "DiscoverList");
            MerchantDetail3Activity.start(activity, args);
        });
    }

    @Override
    protected void initParams() {
        super.initParams();
        // These four defaults also serve as the starting analytics labels and the first contents
        // of headTitleList.
        headTitles[0] = activity.getString(2131755763);
        headTitles[1] = getString(2131755880);
        headTitles[2] = getString(2131755105);
        headTitles[3] = getString(2131755106);
        circleName = headTitles[0];
        categoryName = headTitles[1];
        couponName = headTitles[2];
        serviceName = headTitles[3];
        for (int i = 0; i < headTitles.length; i++) {
            headTitleList.add(headTitles[i]);
        }
        if (ViewUtils.isMapServiceAvailable(activity)) {
            vipointTv.setVisibility(View.VISIBLE);
        } else {
            vipointTv.setVisibility(View.GONE);
        }
        mapTransition = new FoundMapTransitionBean();
        // Order matters here. initViews inflates the content and the filter panels used below, and
        // initDistanceFilter needs both leftMenuWidth and the two column lists. initEmptyView
        // needs the emptyView found by initViews.
        applyStatusBarPadding(topBar);
        merchantAdapter = new MerchantAdapter(activity);
        initViews();
        leftMenuWidth = measureMaxTextWidth();
        initDistanceFilter();
        merchantList.setAdapter(merchantAdapter);
        merchantList.setLayoutManager(new LinearLayoutManager(activity));
        initEmptyView();
        // Merchants cached from the last non-empty page are shown at once, before any request
        // returns. The next successful page-one load replaces them.
        if (ValidateUtils.isListNotEmpty(UserPrefs.getFoundMerchants())) {
            activity.runOnUiThread(() -> {
                emptyView.showState(227);
                merchantAdapter.clear();
                merchantAdapter.addAll(UserPrefs.getFoundMerchants());
            });
        }
        // Category and circle items come from the cache when it has any. The two side requests
        // fill recommendedMerchants and the cross lists.
        initCategoryFilter();
        initCircleFilter();
        loadRecommendedStores();
        loadNewStores();
    }

    /**
     * Lays out the three labels the left column can hold, using the same 15sp bold text and 16dp
     * side padding, and returns the widest. Example: widths 120, 140 and 130 px make width1 140
     * after the first comparison, then the result is 140 because 140 > 130.
     */
    int measureMaxTextWidth() {
        TextView measureTv = new TextView(activity);
        measureTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        measureTv.setText(2131755548);
        measureTv.setTypeface(Typeface.DEFAULT_BOLD);
        measureTv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        measureTv.setPadding(DensityUtils.dpToPx(activity, 16), 0,
                DensityUtils.dpToPx(activity, 16), 0);
        int width1 = ViewUtils.measureWidth(measureTv);
        AppStateStore.log("width1=" + width1);
        measureTv.setText(2131755763);
        int width2 = ViewUtils.measureWidth(measureTv);
        AppStateStore.log("width2=" + width2);
        if (width1 <= width2) {
            width1 = width2;
        }

        measureTv.setText(2131755104);
        int width3 = ViewUtils.measureWidth(measureTv);
        AppStateStore.log("width3=" + width3);
        if (width1 > width3) {
            width3 = width1;
        }

        AppStateStore.log("width4=" + width3);
        return width3;
    }

    /**
     * Loads the city's new stores as cross cards into crossRecommended. The list is rebuilt with
     * them right away only when there is no cached location; with one, crossMerchants is used
     * instead.
     */
    void loadNewStores() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cityCode", cityCode);
        ApiManager.INSTANCE.sendPost("app/discovery/store/new.do", params, new ApiResponseCallback<ApiSucResult<DataListBean<List<FoundMerchantCrossBean>>>>(ApiSucResult.class) {

            @Override
            public void handleData(ApiSucResult<DataListBean<List<FoundMerchantCrossBean>>> result) {
                crossRecommended = result.getData().getList();
                if (ValidateUtils.isListNotEmpty(crossRecommended)) {
                    if (!LocationUtils.hasCachedLocation(activity)) {
                        insertCrossItems(crossRecommended);
                    }
                }
            }
        });

    }

    /**
     * Sends the saved coordinates when a location is saved. A non-empty result is kept for the
     * fallback block and converted into crossMerchants, replacing the previous cards. The list is
     * rebuilt right away only when a cached location exists.
     */
    void loadRecommendedStores() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cityCode", cityCode);
        params.put("requestSource", "DiscoverListRecommend");
        LocationBean userLocation = UserPrefs.getUserLocation();
        if (ValidateUtils.isNotNull(userLocation)) {
            params.put("userLatitude", userLocation.getLatitude());
            params.put("userLongitude", userLocation.getLongitude());
        }
        ApiManager.INSTANCE.sendPost("app/discovery/store/recommended.do", params,
                new ApiResponseCallback<ApiSucResult<DataListBean<List<MerchantBean>>>>(ApiSucResult.class) {

                    @Override
                    public void handleData(ApiSucResult<DataListBean<List<MerchantBean>>> result) {
                        if (!ValidateUtils.isNotNull(result.getData())) {
                            return;
                        }
                        recommendedMerchants = result.getData().getList();
                        if (!ValidateUtils.isListNotEmpty(recommendedMerchants)) {
                            return;
                        }
                        crossMerchants.clear();
                        crossMerchants.addAll(toCrossBeans(recommendedMerchants));
                        if (LocationUtils.hasCachedLocation(activity)) {
                            insertCrossItems(crossMerchants);
                        }
                    }
                });
    }

    /**
     * Compares seconds now against the seconds saved after the last non-empty page. Example: saved
     * 1000, now 1299 gives 299, which is not expired; now 1300 gives 300, which is expired. A
     * negative gap, such as after a clock change, also counts as expired.
     */
    boolean isPositionExpired() {
        long timeMills = System.currentTimeMillis() / 1000;
        long lastLoadTime = UserPrefs.getLastFoundListTime();
        long duration = timeMills - lastLoadTime;
        return duration >= 300 || duration < 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3841:
                LocationUtils.getBestLastLocation(activity);
                break;

            case 21:
                if (resultCode == Activity.RESULT_OK) {
                    // These are the same "bundle" and "bean" keys that onViewClicked uses when it
                    // starts the map screen.
                    Bundle bundle = data.getBundleExtra("bundle");
                    if (ValidateUtils.isNotNull(bundle)) {
                        String objectLocal = bundle.getString("bean");
                        mapTransition = JsonUtils.fromJson(objectLocal, FoundMapTransitionBean.class);
                        if (ValidateUtils.isNotNull(mapTransition)) {
                            // Restores each panel's items and picks from the map copy, then
                            // re-adds the three panels at tab indexes 1 to 3.
                            categoryAdapter.clear();
                            categoryAdapter.addAll(mapTransition.getCategoryBeans());
                            couponAdapter.clear();
                            couponAdapter.addAll(mapTransition.getCouponBeans());
                            serviceAdapter.clear();
                            serviceAdapter.addAll(mapTransition.getServiceBeans());
                            circleFilters.clear();
                            circleFilters.addAll(mapTransition.getCircleBeans());
                            categoryAdapter.setSelectedPosition(mapTransition.getCategorySelection());
                            couponAdapter.setSelectedPosition(mapTransition.getCouponSelection());
                            serviceAdapter.setSelectedPosition(mapTransition.getServiceSelection());
                            merchantFilterMenu.addPopupView(categoryMenuView, 1);
                            merchantFilterMenu.addPopupView(couponMenuView, 2);
                            merchantFilterMenu.addPopupView(serviceMenuView, 3);
                            distanceSelection = mapTransition.getDistanceSelection();
                            circleSelection = mapTransition.getCircleSelection();
                            // Titles come back in tab order, so index i goes to tab i.
                            for (int i = 0; i < mapTransition.getHeadTitles().size(); i++) {
                                merchantFilterMenu.setTabTextAt(i, mapTransition.getHeadTitles().get(i));
                            }
                            // A pick of -1 keeps the previous code for that filter.
                            if (categoryAdapter.getSelectedPosition() != -1) {
                                categoryCode = categoryAdapter.getItem(categoryAdapter.getSelectedPosition()).getCode();
                            }
                            if (couponAdapter.getSelectedPosition() != -1) {
                                promotionCode = couponAdapter.getItem(couponAdapter.getSelectedPosition()).getCode();
                            }
                            if (serviceAdapter.getSelectedPosition() != -1) {
                                serviceCode = serviceAdapter.getItem(serviceAdapter.getSelectedPosition()).getCode();
                            }
                            // When both picks are set, the distance branch runs second and clears
                            // tradingAreaCode, so the distance filter wins.
                            if (circleSelection != -1) {
                                distanceCode = "";
                                tradingAreaCode = circleFilters.get(circleSelection).getCode();
                            }
                            if (distanceSelection != -1) {
                                // distanceValues has five entries with a cached location and one
                                // without. The index is used only when the location state at map
                                // time matches now, so it refers to the same layout. Example:
                                // "<3km" picked with a location is index 2, which the one-entry
                                // array would not have.
                                if (mapTransition.isHasPermission() == LocationUtils.hasCachedLocation(activity)) {
                                    distanceCode = distanceValues[distanceSelection];
                                }
                                tradingAreaCode = "";
                            }
                        }
                        // Reloads whenever a bundle came back, even if its JSON gave no bean.
                        loadStores(true);
                    }
                }
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in setupViews. unbinder.unbind clears the ButterKnife bindings made
        // in onCreateView.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FoundPageSelectEvent event) {
        // Selecting this page reloads only when the last non-empty list is at least 300 seconds
        // old, or when the clock went backwards.
        if (isPositionExpired()) {
            loadStores(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ValidateUtils.isNotNull(merchantFilterMenu)) {
            merchantFilterMenu.closeMenu();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        // Code 3841 is the location request made by requestLocationPermission.
        switch (requestCode) {
            case 3841:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LocationUtils.getBestLastLocation(activity);
                } else {
                    // After a denial, a false rationale result usually means the system will not
                    // prompt again, so the dialog offers the app's settings screen instead.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        DialogHelper.showTitledDialog((Context) activity, getString(2131755623), getString(2131755174),
                                getString(2131755022), new DialogHelper
                                .ConfirmCancelListener() {

                            @Override
                            public void onConfirmClick() {
                                super.onConfirmClick();
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                intent.setData(uri);
                                // Started for result with the same code, so coming back from
                                // settings reaches onActivityResult case 3841 and retries the
                                // location lookup.
                                startActivityForResult(intent, 3841);
                            }

                        });
                    }
                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, because permission may have changed in system settings while
        // the page was away.
        if (LocationUtils.hasLocationPermission((Context) activity)) {
            vipLayout.setVisibility(View.GONE);
        } else {
            vipLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({2131297712, 2131297295})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == 2131297712) {
            // Snapshots every panel's items, picks, titles and the current location state. The
            // location state lets onActivityResult tell whether distance indexes still line up.
            mapTransition.setHasPermission(LocationUtils.hasCachedLocation(activity));
            mapTransition.setDistanceSelection(distanceSelection);
            mapTransition.setCircleSelection(circleSelection);
            mapTransition.setCategoryBeans(categoryAdapter.getAllData());
            mapTransition.setCircleBeans(circleFilters);
            mapTransition.setCouponBeans(couponAdapter.getAllData());
            mapTransition.setServiceBeans(serviceAdapter.getAllData());
            mapTransition.setCategorySelection(categoryAdapter.getSelectedPosition());
            mapTransition.setCouponSelection(couponAdapter.getSelectedPosition());
            mapTransition.setServiceSelection(serviceAdapter.getSelectedPosition());
            mapTransition.setHeadTitles(headTitleList);
            Bundle bundle = new Bundle();
            // Serialized to JSON inside a Bundle under "bundle" and "bean". onActivityResult case
            // 21 reads the same keys back.
            bundle.putString("bean", JsonUtils.toJson(mapTransition));
            Intent intent = new Intent(activity, MerchantMapActivity.class);
            intent.putExtra("bundle", bundle);
            startActivityForResult(intent, 21);
        } else if (i == 2131297295) {
            AnalyticsUtils.onEvent(activity, "搜索页_进入", "发现页");
            Bundle bundle = new Bundle();
            bundle.putString("sourceType", "DiscoverListSearch");
            SearchMerchantActivity.start(activity, bundle);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final LocationSuccessEvent event) {
        // Rebuilds the distance panel on every event, because its ranges depend on whether a
        // cached location now exists. Reloading recommended stores and the list, and hiding the
        // banner, happen only on success.
        initDistanceFilter();
        if (event.isLocationSuccess()) {
            loadRecommendedStores();
            loadStores(true);
            vipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Closes an open filter popup when the page is hidden.
        if (!isVisibleToUser) {
            if (ValidateUtils.isNotNull(merchantFilterMenu)) {
                merchantFilterMenu.closeMenu();
            }
        }
    }

    /**
     * Inflates the content view and the four filter panels and wires their click handlers, then
     * hands titles, panels and content to the drop-down menu. It has to run before anything that
     * uses the list views, the adapters or emptyView.
     */
    void initViews() {
        contentView = View.inflate(activity, 2131493201, null);
        vipLayout = contentView.findViewById(R.id.clayout);
        scrollView = contentView.findViewById(R.id.scrollView);
        scrollView.setVerticalScrollBarEnabled(false);
        emptyView = contentView.findViewById(R.id.empty_view);
        refreshLayout = contentView.findViewById(R.id.refresh_layout);
        merchantList = contentView.findViewById(R.id.rcycl_vw);
        recommendTitle = contentView.findViewById(R.id.recommend_title);
        recommendList = contentView.findViewById(R.id.recommend_list);
        recommendList.setLayoutManager(new LinearLayoutManager(activity));
        recommendAdapter = new MerchantAdapter(activity);
        recommendList.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(position -> {
            MerchantBean bean = recommendAdapter.getItem(position);
            HashMap<String, String> map = AnalyticsUtils.singleEntryMap("商户名", bean.getStoreName());
            // Logs the tapped position over the list size, for example position 2 of 10, together
            // with the bean's sort code.
            map.put("命中:" + position + "/" + recommendAdapter.getAllData().size(), "kong");
            map.put("算法:" + bean.getSortCode(), "kong");
            // The source tag depends only on whether any filter has ever been picked on this page.
            if (filterUsed) {
                map.put("来源:搜索", "kong");
            } else {
                map.put("算法:推荐", "kong");
            }
            AnalyticsUtils.onEvent(activity, "发现页列表_点击_门店", bean.getStoreName() + "(" + bean.getStoreNo() + ")", map);
            AnalyticsUtils.onEvent(activity, "门店详情页_进入", "发现页列表", AnalyticsUtils.singleEntryMap
                    ("商户名", bean.getStoreName()));
            Bundle args = new Bundle();
            args.putString("storeNo", bean.getStoreNo());
            args.putString("cityCode", cityCode);
            args.putString("arithmeticCode", arithmeticCode);
            args.putString("sortCode", bean.getSortCode());
            args.putString("sourceType", "DiscoverListRecommend");
            MerchantDetail3Activity.start(activity, args);
        });
        vipLayout.setOnClickListener(v -> {
            requestLocationPermission();
        });

        // First panel: distanceList is the left column of modes and circleList is the right column
        // of ranges or circles. initDistanceFilter fills both.
        distanceMenuView = View.inflate(activity, 2131493220, null);
        distanceList = distanceMenuView.findViewById(R.id.distance_list);
        circleList = distanceMenuView.findViewById(R.id.circle_list);
        distanceList.setLayoutManager(new LinearLayoutManager(activity));
        circleList.setLayoutManager(new LinearLayoutManager(activity));
        distanceList.setAdapter(distanceAdapter = new FilterAdapter(activity, 33));
        circleList.setAdapter(circleAdapter = new FilterAdapter(activity));


        categoryMenuView = View.inflate(activity, 2131493218, null);
        RecyclerView recyclerView = categoryMenuView.findViewById(com.chaos.customer.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(categoryAdapter = new FilterAdapter(activity));
        // Normally still null on the first call, because initCategoryFilter runs after initViews.
        if (ValidateUtils.isListNotEmpty(categoryFilters)) {
            categoryAdapter.clear();
            categoryAdapter.addAll(categoryFilters);
        }

        // Each category pick stores its code and reloads from page one.
        categoryAdapter.setOnItemClickListener(position -> {
            filterUsed = true;
            // Position 0 restores the default title. Any other position puts the item's name in
            // the tab and in headTitleList slot 1.
            if (position != 0) {
                categoryName = categoryAdapter.getItem(position).getName();
                merchantFilterMenu.setTabText(categoryAdapter.getItem(position).getName());
                headTitleList.set(1, categoryAdapter.getItem(position).getName());
            } else {
                categoryName = getString(2131755880);
                merchantFilterMenu.setTabText(getString(2131755880));
                headTitleList.set(1, getString(2131755880));
            }
            categoryAdapter.setSelectedPosition(position);
            categoryCode = categoryAdapter.getItem(position).getCode();
            loadStores(true);
        });


        couponMenuView = View.inflate(activity, 2131493219, null);
        RecyclerView recyclerViewCoupon = couponMenuView.findViewById(com.chaos.customer.R.id.recyclerView);
        recyclerViewCoupon.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewCoupon.setAdapter(couponAdapter = new FilterAdapter(activity));
        // Coupon codes pair with names by index and go out as storePromotionType.
        String[] couponNames = new String[]{getString(2131755987), activity.getResources().getString(2131755885)};
        String[] couponCodes = new String[]{"ALL", "MERCHANT"};
        for (int i = 0; i < couponNames.length; i++) {
            FilterBean b = new FilterBean();
            b.setName(couponNames[i]);
            b.setCode(couponCodes[i]);
            couponAdapter.add(b);
        }
        // Same pattern as the category panel, using headTitleList slot 2.
        couponAdapter.setOnItemClickListener(position -> {
            filterUsed = true;
            if (position != 0) {
                couponName = couponAdapter.getItem(position).getName();
                merchantFilterMenu.setTabText(couponAdapter.getItem(position).getName());
                headTitleList.set(2, couponAdapter.getItem(position).getName());
            } else {
                couponName = getString(2131755105);
                merchantFilterMenu.setTabText(getString(2131755105));
                headTitleList.set(2, getString(2131755105));
            }
            couponAdapter.setSelectedPosition(position);
            promotionCode = couponAdapter.getItem(position).getCode();
            loadStores(true);
        });

        serviceMenuView = View.inflate(activity, 2131493221, null);
        RecyclerView recyclerViewService = serviceMenuView.findViewById(com.chaos.customer.R.id.recyclerView);
        recyclerViewService.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewService.setAdapter(serviceAdapter = new FilterAdapter(activity));
        // Service codes pair with names by index and go out as serviceType. The first entry's code
        // is empty.
        String[] serviceNames = new String[]{getString(2131755987), getString(2131755589)};
        String[] serviceCodes = new String[]{"", "CASH_IN"};
        for (int i = 0; i < serviceNames.length; i++) {
            FilterBean b = new FilterBean();
            b.setName(serviceNames[i]);
            b.setCode(serviceCodes[i]);
            serviceAdapter.add(b);
        }
        // Same pattern again, using headTitleList slot 3.
        serviceAdapter.setOnItemClickListener(position -> {
            filterUsed = true;
            if (position != 0) {
                serviceName = serviceAdapter.getItem(position).getName();
                merchantFilterMenu.setTabText(serviceAdapter.getItem(position).getName());
                headTitleList.set(3, serviceAdapter.getItem(position).getName());
            } else {
                serviceName = getString(2131755106);
                merchantFilterMenu.setTabText(getString(2131755106));
                headTitleList.set(3, getString(2131755106));
            }
            serviceAdapter.setSelectedPosition(position);
            serviceCode = serviceAdapter.getItem(position).getCode();
            loadStores(true);
        });

        // The order of this list sets tab indexes 0 to 3. addPopupView, headTitleList and the map
        // round trip all use those indexes.
        pageViews.add(distanceMenuView);
        pageViews.add(categoryMenuView);
        pageViews.add(couponMenuView);
        pageViews.add(serviceMenuView);
        merchantFilterMenu.setupMenu(Arrays.asList(headTitles), pageViews, contentView);
    }

    private void initEmptyView() {
        emptyView.setIconSize(130, 100);
        emptyView.setNoNetHint(getString(2131755684));
        emptyView.setNoDataHint(getString(2131755886));
        emptyView.setNoDataImageResource(2131624190);
        // The empty view's retry text reloads from page one.
        emptyView.getNoDataRefreshTv().setOnClickListener(view -> loadStores(true));
    }

    private void requestLocationPermission() {
        // Already granted goes straight to the location lookup. Otherwise the system prompt
        // answers in onRequestPermissionsResult with code 3841.
        int accessFineLocation = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        if (accessFineLocation == PackageManager.PERMISSION_GRANTED) {
            LocationUtils.getBestLastLocation(activity);
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3841);
        }
    }

    /**
     * Rebuilds the first panel for the current location state. Called at setup and on every
     * location event, it replaces the column items and both click handlers. The right column
     * starts by listing ranges.
     */
    private void initDistanceFilter() {
        if (LocationUtils.hasCachedLocation(activity)) {
            distanceNames = new String[]{activity.getResources().getString(2131755763),
                    activity.getResources().getString(2131755548)};
            distanceLabels = new String[]{getString(2131755763), "<1km", "<3km", "<5km", "≥5km"};
            distanceValues = new String[]{"", "1", "3", "5", ""};
        } else {
            distanceNames = new String[]{activity.getResources().getString(2131755104),
                    activity.getResources().getString(2131755548),};
            distanceLabels = new String[]{activity.getResources().getString(2131755104),};
            distanceValues = new String[]{""};
        }
        // Left column items carry names only. Their positions act as modes: 0 is ranges, 1 is
        // circles.
        distanceAdapter.clear();
        for (int i = 0; i < distanceNames.length; i++) {
            FilterBean b = new FilterBean();
            b.setName(distanceNames[i]);
            distanceAdapter.add(b);
        }
        // Range items pair labels with distanceValues by index. Example with a cached location:
        // "<3km" at index 2 carries code "3".
        List<FilterBean> distanceItems = new ArrayList<>();
        for (int i = 0; i < distanceLabels.length; i++) {
            FilterBean b = new FilterBean();
            b.setName(distanceLabels[i]);
            b.setCode(distanceValues[i]);
            distanceItems.add(b);
        }
        // The left column gets the measured width and the right column the rest of a 375dp row.
        // Example: at density 2, 375dp is 750 px, so a 300 px left column leaves 450 px. The cast
        // requires the left list's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) distanceList.getLayoutParams();
        lp1.width = leftMenuWidth;
        distanceList.setLayoutParams(lp1);
        ViewGroup.LayoutParams lp2 = circleList.getLayoutParams();
        lp2.width = DensityUtils.dpToPx(activity, 375) - leftMenuWidth;
        circleList.setLayoutParams(lp2);
        circleAdapter.clear();
        circleAdapter.addAll(distanceItems);
        // Position 1 swaps the right column to circles and restores circleSelection. Position 0
        // swaps back to the ranges captured in this call and restores distanceSelection. Any other
        // position only changes the highlight.
        distanceAdapter.setOnItemClickListener(position -> {
            distanceAdapter.setSelectedPosition(position);
            if (position != 0) {
                if (position == 1) {
                    circleAdapter.clear();
                    circleAdapter.addAll(circleFilters);
                    circleAdapter.setSelectedPosition(circleSelection);
                }
            } else {
                circleAdapter.clear();
                circleAdapter.addAll(distanceItems);
                circleAdapter.setSelectedPosition(distanceSelection);

            }
            // Re-adds the panel at tab 0 after its contents change.
            merchantFilterMenu.addPopupView(distanceMenuView, 0);
        });
        // A right-column pick sets the tab title and headTitleList slot 0, then reloads from page
        // one.
        circleAdapter.setOnItemClickListener(position -> {
            circleAdapter.setSelectedPosition(position);
            circleName = circleAdapter.getItem(position).getName();
            filterUsed = true;
            merchantFilterMenu.setTabText(circleAdapter.getItem(position).getName());
            headTitleList.set(0, circleAdapter.getItem(position).getName());
            // The left column's current mode decides the meaning. In range mode, the pick sets
            // distanceCode and clears the circle code and pick. In circle mode, it sets
            // tradingAreaCode and clears the distance code and pick.
            if (distanceAdapter.getSelectedPosition() != 1) {
                distanceSelection = position;
                circleSelection = -1;
                distanceCode = circleAdapter.getItem(position).getCode();
                tradingAreaCode = "";
            } else {
                circleSelection = position;
                distanceSelection = -1;
                distanceCode = "";
                tradingAreaCode = circleAdapter.getItem(position).getCode();
            }
            loadStores(true);
        });
        merchantFilterMenu.addPopupView(distanceMenuView, 0);
    }

    private void initCategoryFilter() {
        // With a cached list the panel is filled at once, and the request's callbacks here do
        // nothing. Without a cache the panel is filled when the request returns, and an error
        // leaves it empty.
        if (ValidateUtils.isListNotEmpty(UserPrefs.getFoundTypes())) {
            categoryFilters = convertCategories(UserPrefs.getFoundTypes());
            categoryAdapter.clear();
            categoryAdapter.addAll(categoryFilters);
            merchantFilterMenu.addPopupView(categoryMenuView, 1);
            CustomerApi.loadMerchantCategories(new CustomerApi.MerchantCategoryCallback() {

                @Override
                public void onCategoriesLoaded(List<MerchantCategoryBean> categories) {
                }

                @Override
                public void onError(String message) {
                }

            });

        } else {
            CustomerApi.loadMerchantCategories(new CustomerApi.MerchantCategoryCallback() {

                @Override
                public void onCategoriesLoaded(List<MerchantCategoryBean> categories) {
                    categoryFilters = convertCategories(categories);
                    categoryAdapter.clear();
                    categoryAdapter.addAll(categoryFilters);
                    merchantFilterMenu.addPopupView(categoryMenuView, 1);
                }

                @Override
                public void onError(String message) {
                }

            });
        }
    }

    private void initCircleFilter() {
        // The same cache-first rule applies to circles. Without a cache, circleFilters stays empty
        // until the request returns.
        if (ValidateUtils.isListNotEmpty(UserPrefs.getCircleNames())) {
            circleFilters = convertCircles(UserPrefs.getCircleNames());
            CustomerApi.loadMerchantCircles(new CustomerApi.MerchantCircleCallback() {

                @Override
                public void onCirclesLoaded(List<MerchantCircleBean> circles) {
                }

                @Override
                public void onError(String message) {
                }

            });
        } else {
            CustomerApi.loadMerchantCircles(new CustomerApi.MerchantCircleCallback() {

                @Override
                public void onCirclesLoaded(List<MerchantCircleBean> circles) {
                    circleFilters = convertCircles(circles);
                }

                @Override
                public void onError(String message) {
                }

            });
        }
    }

    /**
     * Picks each category's display name from its message map by the user's language: 1 uses
     * "zh-CN", 3 uses "cb", any other value uses "en-US". The category code is copied as is.
     */
    private List<FilterBean> convertCategories(List<MerchantCategoryBean> categories) {
        List<FilterBean> catFilters = new ArrayList<>();
        for (MerchantCategoryBean category : categories) {
            FilterBean b = new FilterBean();
            int lang = UserPrefs.getUserLanguage();
            switch (lang) {
                case 1:
                    b.setName(category.getMessage().get("zh-CN"));
                    break;
                case 3:
                    b.setName(category.getMessage().get("cb"));
                    break;
                default:
                    b.setName(category.getMessage().get("en-US"));
                    break;
            }
            b.setCode(category.getCode());
            catFilters.add(b);
        }
        return catFilters;
    }

    /**
     * Maps each circle's name and number to a filter item's name and code, keeping their order.
     */
    private List<FilterBean> convertCircles(List<MerchantCircleBean> circles) {
        List<FilterBean> filters = new ArrayList<>();
        for (MerchantCircleBean circleBean : circles) {
            FilterBean filterBean = new FilterBean();
            filterBean.setName(circleBean.getBusinessCircleName());
            filterBean.setCode(circleBean.getBusinessCircleNo());
            filters.add(filterBean);
        }
        return filters;
    }


    /**
     * 每第6个位置放入一条交叉数据源，没有可用的交叉数据时保留原商家
     */
    void insertCrossItems(List<FoundMerchantCrossBean> crossBeans) {
        // Does nothing while no merchants have been received, so cross cards never appear on their
        // own.
        if (!ValidateUtils.isListNotEmpty(merchantsList)) {
            return;
        }
        List<MerchantBean> allMerchants = new ArrayList<>();
        // Every sixth slot takes the next cross card in place of that merchant while cards last,
        // and all other slots keep their merchant. Example: 15 merchants and 2 cards put card 0 at
        // slot 5 and card 1 at slot 11. With 1 card, slot 11 keeps its merchant because page 2 >
        // 1.
        for (int i = 0; i < merchantsList.size(); i++) {
            int index = i + 1;
            int page = (int) Math.floor(index / 6.0);
            if (index % 6 == 0 && ValidateUtils.isListNotEmpty(crossBeans) && page <= crossBeans.size()) {
                MerchantBean merchantBean = new MerchantBean();
                merchantBean.setCrossBeans(crossBeans.get(page - 1));
                allMerchants.add(merchantBean);
            } else {
                allMerchants.add(merchantsList.get(i));
            }

        }
        // 目前展示的商家的个数
        int hasNumber = merchantAdapter.getAllData().size();
        AppStateStore.log("hasNumber==" + hasNumber);
        // A response arriving after the activity is gone leaves the adapter untouched.
        if (!ActivityUtils.isAlive(activity)) {
            return;
        }
        // The adapter is cleared and refilled on the UI thread, because callers include network
        // callbacks.
        activity.runOnUiThread(() -> {
            merchantAdapter.clear();
            merchantAdapter.addAll(allMerchants);
        });
    }

    /**
     * Converts merchants to cross cards, taking the first store picture as the logo when there is
     * one. The current arithmeticCode is stamped on each card.
     */
    List<FoundMerchantCrossBean> toCrossBeans(List<MerchantBean> merchants) {
        List<FoundMerchantCrossBean> crossBeans = new ArrayList<>();
        for (MerchantBean merchant : merchants) {
            FoundMerchantCrossBean foundCross = new FoundMerchantCrossBean();
            if (ValidateUtils.isListNotEmpty(merchant.getStorePic())) {
                foundCross.setLogo(merchant.getStorePic().get(0));
            }
            foundCross.setStoreName(merchant.getStoreName());
            foundCross.setStoreNo(merchant.getStoreNo());
            foundCross.setDistance(merchant.getDistance());
            foundCross.setPromotionInfo(merchant.getPromotionInfo());
            foundCross.setArithmeticCode(arithmeticCode);
            foundCross.setSortCode(merchant.getSortCode());
            foundCross.setSelfDefineTags(merchant.getSelfDefineTags());
            crossBeans.add(foundCross);
        }
        return crossBeans;
    }

    private void loadStores(final boolean refresh) {
        // A refresh scrolls the fallback block to the top, hides it, and restarts at page 1. The
        // placeholder loader appears only when the adapter is empty, so cached rows stay visible
        // during the request.
        if (refresh) {
            scrollView.fullScroll(ScrollView.FOCUS_UP);
            setRecommendVisible(false);
            pageNum = 1;
            if (!ValidateUtils.isListNotEmpty(merchantAdapter.getAllData())) {
                showLoading(10);
            }

        } else {
            // Load-more bumps the page before sending. Failure or an empty result steps it back.
            pageNum++;
        }
        if (ValidateUtils.isNotNull(UserPrefs.getUserLocation())) {
            LocationBean userBean = UserPrefs.getUserLocation();
            userLatitude = userBean.getLatitude() + "";
            userLongitude = userBean.getLongitude() + "";
        }
        // Every filter code goes out on each request, so filters stay in effect across pages.
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("pageNum", pageNum + "");
        parms.put("pageSize", pageSize + "");
        parms.put("categoryCode", categoryCode);
        parms.put("cityCode", cityCode);
        parms.put("distance", distanceCode);
        parms.put("storePromotionType", promotionCode);
        parms.put("tradingAreaCode", tradingAreaCode);
        parms.put("userLatitude", userLatitude);
        parms.put("userLongitude", userLongitude);
        parms.put("serviceType", serviceCode);
        parms.put("requestSource", "DiscoverList");
        ApiManager.INSTANCE.sendPost("app/discovery/store/list.do", parms,
                new ApiResponseCallback<ApiSucResult<DataListBean<List<MerchantBean>>>>(ApiSucResult.class) {

                    @Override
                    public void handleData(ApiSucResult<DataListBean<List<MerchantBean>>> result) {
                        // Stops the loader only in the case where showLoading would have started
                        // it.
                        if (ValidateUtils.isNotNull(loadingHelper) && pageNum == 1 && !ValidateUtils
                                .isListNotEmpty(merchantAdapter.getAllData())) {
                            loadingHelper.stop();
                        }
                        List<MerchantBean> merchants = result.getData().getList();
                        if (!ActivityUtils.isAlive(activity)) {
                            return;
                        }
                        // Page one replaces everything. It shows the fallback block only when this
                        // page is empty and recommendedMerchants has items.
                        if (pageNum == 1) {
                            merchantsList.clear();
                            merchantAdapter.clear();
                            setRecommendVisible(!ValidateUtils.isListNotEmpty(merchants));
                        }
                        if (ValidateUtils.isListNotEmpty(merchants)) {
                            AnalyticsUtils.onEvent(activity, "发现页列表_筛选_门店", circleName +
                                    "_" +
                                    categoryName + "_" + couponName + "_" + serviceName, AnalyticsUtils
                                    .singleEntryMap("命中", "" + merchants.size()));
                            merchantsList.addAll(merchants);
                            AppStateStore.log("size==" + merchantsList.size());
                            showEmptyState(227);
                            // Chooses the cross list that matches the location state, then
                            // rebuilds the displayed list from all merchants received so far.
                            if (!LocationUtils.hasCachedLocation(activity)) {
                                insertCrossItems(crossRecommended);
                            } else {
                                insertCrossItems(crossMerchants);
                            }
                            // Saved in seconds, the unit isPositionExpired compares against. The
                            // cached merchants are this page's list.
                            UserPrefs.saveLastFoundListTime(System.currentTimeMillis() / 1000);
                            UserPrefs.saveFoundMerchants(merchants);
                            noMoreData = false;
                            if (refresh) {
                                RefreshLayoutConfig.finishRefreshing(refreshLayout, true, true, false);
                            } else {
                                RefreshLayoutConfig.finishRefreshing(refreshLayout, false, true, false);
                            }
                        } else {
                            // An empty page differs from a non-empty one only in the last refresh
                            // flag. The empty state is shown only when no rows are left.
                            noMoreData = true;
                            if (refresh) {
                                RefreshLayoutConfig.finishRefreshing(refreshLayout, true, true, true);
                            } else {
                                RefreshLayoutConfig.finishRefreshing(refreshLayout, false, true, true);
                            }
                            if (!ValidateUtils.isListNotEmpty(merchantAdapter.getAllData())) {
                                showEmptyState(225);
                            }
                            // Keeps the page pointer on the last page that had data. Example: page
                            // 3 empty sets pageNum back to 2, so the next load-more asks for page
                            // 3 again.
                            pageNum--;
                        }
                    }

                    @Override
                    public void handleError(String returnCode, String message) {
                        super.handleError(returnCode, message);
                        // A failed load-more undoes its increment. A failed refresh stays on page
                        // 1.
                        if (ValidateUtils.isNotNull(loadingHelper) && pageNum == 1) {
                            loadingHelper.stop();
                        }
                        if (!refresh) {
                            pageNum--;
                        }
                        // On error with no cached merchants, the no-network state is shown. A
                        // failed refresh otherwise shows the cached merchants.
                        if (!ValidateUtils.isListNotEmpty(UserPrefs.getFoundMerchants())) {
                            showEmptyState(226);
                        } else if (refresh) {
                            emptyView.showState(227);
                            merchantAdapter.clear();
                            merchantAdapter.addAll(UserPrefs.getFoundMerchants());
                        }
                        noMoreData = false;
                        if (refresh) {
                            RefreshLayoutConfig.finishRefreshing(refreshLayout, true, false, false);
                        } else {
                            RefreshLayoutConfig.finishRefreshing(refreshLayout, false, false, false);
                        }
                    }
                });
    }

    /**
     * The first call creates the placeholder loader. Later calls show it again.
     */
    void showLoading(int loadingType) {
        if (!ValidateUtils.isNotNull(loadingHelper)) {
            loadingHelper = new RecyclerLoader(merchantList, merchantAdapter, loadingType, 2131493170);
        } else {
            loadingHelper.start();
        }
    }

    void showEmptyState(int state) {
        // Returns early while the empty view is null.
        if (!ValidateUtils.isNotNull(emptyView)) {
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showState(state);
    }

    /**
     * True means the first page was empty. The block then shows recommendedMerchants, but only if
     * there are any; otherwise its visibility is left as it was. False hides the block.
     */
    void setRecommendVisible(boolean noData) {
        if (noData) {
            if (!ValidateUtils.isListNotEmpty(recommendedMerchants)) {
                return;
            }
            recommendAdapter.clear();
            recommendAdapter.addAll(recommendedMerchants);
            recommendList.setVisibility(View.VISIBLE);
            recommendTitle.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
        } else {
            recommendList.setVisibility(View.GONE);
            recommendTitle.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        }
    }
}

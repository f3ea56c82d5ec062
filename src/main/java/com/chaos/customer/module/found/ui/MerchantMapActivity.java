/*
 * Shows stores on a map under a four-tab dropdown filter: region or distance, category, coupon and
 * service. onCreate builds the filter views and the header that holds the map and a store info
 * card, then restores the filter lists, selections and tab titles that the calling screen passed
 * in as JSON. Each filter tap stores a code and refreshes the store query. The results become map
 * markers, and tapping a marker fills the info card. The back and reload buttons serialize the
 * current filter state into the result intent so the caller can restore it.
 */
package com.chaos.customer.module.found.ui;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.ads.CustomerApi;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.network.AppConstants;
import com.chaos.customer.module.found.adapter.FilterAdapter;
import com.chaos.customer.module.found.bean.FilterBean;
import com.chaos.customer.module.found.bean.FoundMapTransitionBean;
import com.chaos.customer.module.home.bean.LocationBean;
import com.chaos.customer.module.home.bean.LocationSuccessEvent;
import com.chaos.customer.module.home.bean.MerchantBean;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.net.netbean.DataListBean;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.DistanceFormatter;
import com.chaos.customer.utils.ImageUrlHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.LocationUtils;
import com.chaos.customer.utils.ScreenUtils;
import com.chaos.customer.utils.SnackbarUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.ViewUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.ChaosMapView;
import com.chaos.customer.widget.DropMenu.DropDownMenu;
import com.fenmemex.map.MapDelegate;
import com.fenmemex.map.MapPoint;
import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Filter state lives in the code fields, which are sent to the server, and in the selection
 * indexes, which are handed back to the caller. The two must be updated together when a filter
 * changes.
 */
public class MerchantMapActivity extends BaseActivity {

    @BindView(R.id.backIv)
    ImageView backIv;
    /**
     * Not bound by ButterKnife. initMap takes it from headerView, so it is null until onCreate
     * reaches initMap, and every later lifecycle callback relies on it.
     */
    ChaosMapView mapView;

    @BindView(R.id.merchantFilterMenu)
    DropDownMenu merchantFilterMenu;
    FilterAdapter regionAdapter;
    FilterAdapter subRegionAdapter;
    FilterAdapter categoryAdapter;
    FilterAdapter couponAdapter;
    FilterAdapter serviceAdapter;
    /**
     * Content view passed to the dropdown menu in setupMenu. It contains the map, the store info
     * card and the location permission tip.
     */
    View headerView;
    ImageView merchantLogoIv;
    TextView nameTv;
    TextView categoryTv;
    LabelsView tagsView;
    TextView distanceTv;
    TextView navigateTv;
    TextView detailTv;
    ConstraintLayout infoLayout;
    ConstraintLayout permissionTipLayout;
    /**
     * Only used as a template: showMerchantInfo clones it for each height animation and never
     * starts it directly.
     */
    AnimatorSet animatorSet;

    RecyclerView regionList;
    RecyclerView subRegionList;
    View regionFilterView;
    View categoryFilterView;
    View couponFilterView;
    View serviceFilterView;
    /**
     * Width in pixels of the left region list, measured once in onCreate. The sub-region list gets
     * the rest of the screen width.
     */
    int dropdownWidth;

    FoundMapTransitionBean transitionBean;

    /**
     * regionNames, subRegionNames and distanceCodes are parallel arrays that initRegionFilter
     * rebuilds. Their lengths depend on whether a location was available when they were built.
     */
    String[] regionNames;
    String[] subRegionNames;
    private List<View> filterViews = new ArrayList<>();
    private String filterTitles[];
    /**
     * Indexed by distanceSelection when the filter state is restored in onCreate, so that index is
     * only valid against an array built under the same location state.
     */
    String[] distanceCodes;
    Intent launchIntent;

    /**
     * An empty string in any of these codes means no filter on that field. The empty value is
     * still sent in the query map.
     */
    private String categoryCode = "";//品类
    /**
     * Fixed here. It is sent with every store query and passed on to the detail screen.
     */
    private String cityCode = "855120000";
    private String distanceCode = "";//距离
    private String couponCode = "";//优惠券
    private String tradingAreaCode = "";//商圈
    /**
     * Refilled as strings from the cached location, or from the AppConstants defaults, on each
     * loadMerchants call.
     */
    private String userLatitude = "";//纬度
    private String userLongitude = "";//经度
    private String serviceCode = "";//功能

    /**
     * Reset to 1 on a refresh and incremented on a load-more. pageSize asks for up to 999 stores
     * in one page.
     */
    int pageNum = 1;//查询的第几页
    int pageSize = 999;//查询的页面大小

    /**
     * Receives each non-empty result list from loadMerchants.
     */
    List<MerchantBean> merchants = new ArrayList<>();

    /**
     * Filled only from the restored transition bean. These are the sub-list items shown when
     * region position 1 is selected.
     */
    List<FilterBean> tradingAreaBeans = new ArrayList<>();
    /**
     * Both distanceSelection and tradingAreaSelection use -1 for nothing selected. They are
     * restored into the sub list whenever the region selection switches it.
     */
    int regionSelection = 0;//区域选中的位置
    int nameHeight = 0;//店铺名称Textview的高度
    int categoryHeight = 0;//店铺品类Textview的高度
    int distanceSelection = -1;//距离选中的位置
    int tradingAreaSelection = -1;//商圈选中的位置
    /**
     * Holds one entry per tab, in tab order: region, category, coupon, service. onCreate seeds it
     * from filterTitles, and the filter listeners overwrite entries by index.
     */
    List<String> headTitles = new ArrayList<>();//记录Head显示的文字

    /**
     * Back and reload do the same thing: both return the full filter state and close the screen.
     * Search opens the store search screen instead.
     */
    @OnClick({R.id.backIv, R.id.searchTv, R.id.reloadIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
            case R.id.reloadIv:
                //回传筛选数据到上个页面
                FoundMapTransitionBean foundMapTransitionBean = new FoundMapTransitionBean();
                // The location flag is saved so the next launch can check whether location
                // availability changed before reusing distanceSelection.
                foundMapTransitionBean.setHasPermission(LocationUtils.hasCachedLocation(context));
                foundMapTransitionBean.setDistanceSelection(distanceSelection);
                foundMapTransitionBean.setCircleSelection(tradingAreaSelection);
                foundMapTransitionBean.setCategoryBeans(categoryAdapter.getAllData());
                foundMapTransitionBean.setCircleBeans(tradingAreaBeans);
                foundMapTransitionBean.setCouponBeans(couponAdapter.getAllData());
                foundMapTransitionBean.setServiceBeans(serviceAdapter.getAllData());
                foundMapTransitionBean.setCategorySelection(categoryAdapter.getSelectedPosition());
                foundMapTransitionBean.setCouponSelection(couponAdapter.getSelectedPosition());
                foundMapTransitionBean.setServiceSelection(serviceAdapter.getSelectedPosition());

                foundMapTransitionBean.setHeadTitles(headTitles);

                Bundle bundle = new Bundle();
                bundle.putString("bean", JsonUtils.toJson(foundMapTransitionBean));
                // The launch intent is reused as the result, so the caller gets back its own
                // extras plus the new bundle under the same "bundle" and "bean" keys that onCreate
                // reads.
                launchIntent.putExtra("bundle", bundle);
                setResult(Activity.RESULT_OK, launchIntent);
                finish();
                break;

            case R.id.searchTv:
                Bundle bundle1 = new Bundle();
                // Tags the search screen's source as the map search.
                bundle1.putString("sourceType", "DiscoverMapSearch");
                SearchMerchantActivity.start(context, bundle1);
                break;

        }
    }

    /**
     * Must run after filterTitles is filled and before initRegionFilter and initMap. Those use
     * regionList, the adapters and headerView created here.
     */
    private void initFilterViews() {
        //列表头部的View
        headerView = View.inflate(context, R.layout.header_merchant_map, null);
        merchantLogoIv = headerView.findViewById(R.id.merchantLogoIv);
        nameTv = headerView.findViewById(R.id.nameTv);
        categoryTv = headerView.findViewById(R.id.categoryTv);
        tagsView = headerView.findViewById(R.id.tagsView);
        distanceTv = headerView.findViewById(R.id.distanceTv);
        navigateTv = headerView.findViewById(R.id.navigateTv);
        detailTv = headerView.findViewById(R.id.detailTv);
        infoLayout = headerView.findViewById(R.id.infoLayout);
        permissionTipLayout = headerView.findViewById(R.id.permissionTipLayout);
        // Tapping the tip asks for fine location. The answer arrives in onRequestPermissionsResult
        // under request code 3841.
        permissionTipLayout.setOnClickListener(v -> {
            requestLocationPermission();
        });

        regionFilterView = View.inflate(context, R.layout.layout_region_filter, null);
        regionList = regionFilterView.findViewById(R.id.region_list_view);
        subRegionList = regionFilterView.findViewById(R.id.sub_region_list_view);
        regionList.setLayoutManager(new LinearLayoutManager(context));
        subRegionList.setLayoutManager(new LinearLayoutManager(context));

        regionAdapter = new FilterAdapter(context, 33);
        subRegionAdapter = new FilterAdapter(context);
        regionList.setAdapter(regionAdapter);
        subRegionList.setAdapter(subRegionAdapter);

        //分类筛选
        categoryFilterView = View.inflate(context, R.layout.layout_category_filter, null);
        RecyclerView categoryRecyclerView = categoryFilterView.findViewById(com.chaos.customer.R.id.recyclerView);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        categoryAdapter = new FilterAdapter(context);
        categoryRecyclerView.setAdapter(categoryAdapter);
        // Position 0 puts the default tab title back, while any other position shows that item's
        // name. Either way, the item's code becomes the filter. Example: tapping position 2 sets
        // the tab text and headTitles[1] to item 2's name, sets categoryCode to item 2's code, and
        // reloads from page 1.
        categoryAdapter.setOnItemClickListener(pos -> {
            if (pos != 0) {
                merchantFilterMenu.setTabText(categoryAdapter.getItem(pos).getName());

                // Index 1 is the category tab, matching the order of filterViews and filterTitles.
                headTitles.set(1, categoryAdapter.getItem(pos).getName());
            } else {
                merchantFilterMenu.setTabText(getString(R.string.classify_filter));
                headTitles.set(1, getString(R.string.classify_filter));
            }
            categoryAdapter.setSelectedPosition(pos);
            categoryCode = categoryAdapter.getItem(pos).getCode();
            loadMerchants(true);
        });

        //优惠券筛选
        couponFilterView = View.inflate(context, R.layout.layout_coupon_filter, null);
        RecyclerView couponRecyclerView = couponFilterView.findViewById(com.chaos.customer.R.id.recyclerView);
        couponRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        couponAdapter = new FilterAdapter(context);
        couponRecyclerView.setAdapter(couponAdapter);
        // Same pattern as the category listener, writing couponCode and tab index 2.
        couponAdapter.setOnItemClickListener(pos -> {
            if (pos != 0) {
                merchantFilterMenu.setTabText(couponAdapter.getItem(pos).getName());
                headTitles.set(2, couponAdapter.getItem(pos).getName());
            } else {
                merchantFilterMenu.setTabText(getString(R.string.text_coupon));
                headTitles.set(2, getString(R.string.text_coupon));
            }
            couponAdapter.setSelectedPosition(pos);
            couponCode = couponAdapter.getItem(pos).getCode();
            loadMerchants(true);
        });

        //服务筛选
        serviceFilterView = View.inflate(context, R.layout.layout_service_filter, null);
        RecyclerView serviceRecyclerView = serviceFilterView.findViewById(com.chaos.customer.R.id.recyclerView);
        serviceRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        serviceAdapter = new FilterAdapter(context);
        serviceRecyclerView.setAdapter(serviceAdapter);

        // Same pattern again, writing serviceCode and tab index 3.
        serviceAdapter.setOnItemClickListener(pos -> {
            if (pos != 0) {
                merchantFilterMenu.setTabText(serviceAdapter.getItem(pos).getName());
                headTitles.set(3, serviceAdapter.getItem(pos).getName());
            } else {
                merchantFilterMenu.setTabText(getString(R.string.text_service));
                headTitles.set(3, getString(R.string.text_service));
            }
            serviceAdapter.setSelectedPosition(pos);
            serviceCode = serviceAdapter.getItem(pos).getCode();
            loadMerchants(true);
        });

        // The order here sets each popup's tab index: 0 region, 1 category, 2 coupon, 3 service.
        // addPopupView elsewhere relies on these indexes.
        filterViews.add(regionFilterView);
        filterViews.add(categoryFilterView);
        filterViews.add(couponFilterView);
        filterViews.add(serviceFilterView);
        merchantFilterMenu.setupMenu(Arrays.asList(filterTitles), filterViews, headerView);
    }

    /**
     * 申请定位权限
     */
    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3841);
    }

    /**
     * Rebuilds the region and distance lists for the current location state and reinstalls both
     * click listeners. It runs from onCreate and again on every LocationSuccessEvent. With a
     * location there are two region rows and five distance rows; without one, one distance row.
     */
    private void initRegionFilter() {
        boolean hasPermission = LocationUtils.hasCachedLocation(context);
        if (hasPermission) {
            regionNames = new String[]{context.getResources().getString(R.string.district_nearby),
                    context.getResources().getString(R.string.region_guangzhou)};
            subRegionNames = new String[]{getString(R.string.district_nearby), "<1km", "<3km", "<5km", "≥5km"};
            // Both "Nearby" and "≥5km" carry an empty code, so choosing either sends no distance
            // filter.
            distanceCodes = new String[]{"", "1", "3", "5", ""};
        } else {
            regionNames = new String[]{context.getResources().getString(R.string.region_default),
                    context.getResources().getString(R.string.region_guangzhou)};
            subRegionNames = new String[]{context.getResources().getString(R.string.region_default)};
            distanceCodes = new String[]{""};
        }
        //区域
        regionAdapter.clear();
        for (int i = 0; i < regionNames.length; i++) {
            FilterBean bean = new FilterBean();
            bean.setName(regionNames[i]);
            regionAdapter.add(bean);
        }

        //距离
        List<FilterBean> distanceBeanList = new ArrayList<>();
        for (int i = 0; i < subRegionNames.length; i++) {
            FilterBean subRegion = new FilterBean();
            subRegion.setName(subRegionNames[i]);
            subRegion.setCode(distanceCodes[i]);
            distanceBeanList.add(subRegion);
        }

        // The cast requires regionList's parent in the layout to be a LinearLayout. Any other
        // parent throws ClassCastException.
        LinearLayout.LayoutParams regionListParams = (LinearLayout.LayoutParams) regionList.getLayoutParams();
        regionListParams.width = dropdownWidth;
        regionList.setLayoutParams(regionListParams);

        ViewGroup.LayoutParams subRegionListParams = subRegionList.getLayoutParams();
        // Example: on a 1080 px screen with dropdownWidth 300, the sub-region list gets 780 px.
        subRegionListParams.width = ScreenUtils.getScreenWidth(context) - dropdownWidth;
        subRegionList.setLayoutParams(subRegionListParams);

        //初始显示距离数据
        subRegionAdapter.clear();
        subRegionAdapter.addAll(distanceBeanList);

        // Switching region swaps what the right-hand list shows and restores that list's own saved
        // selection. No query is sent until a sub-item is tapped. Positions other than 0 and 1
        // leave the list unchanged.
        regionAdapter.setOnItemClickListener(pos -> {
            regionSelection = pos;
            regionAdapter.setSelectedPosition(pos);
            if (pos == 0) {//附近 显示距离
                subRegionAdapter.clear();
                subRegionAdapter.setSelectedPosition(distanceSelection);
                subRegionAdapter.addAll(distanceBeanList);
            } else if (pos == 1) {//全市 显示商圈
                subRegionAdapter.clear();
                subRegionAdapter.setSelectedPosition(tradingAreaSelection);
                subRegionAdapter.addAll(tradingAreaBeans);
            }
            // Re-registers the region view as popup 0 after its lists have changed.
            merchantFilterMenu.addPopupView(regionFilterView, 0);
        });
        // A sub-item tap sets tab 0's title and applies exactly one of the two location filters.
        // The other filter's code is cleared.
        subRegionAdapter.setOnItemClickListener(pos -> {
            subRegionAdapter.setSelectedPosition(pos);
            // Keeps the left-hand highlight on the region whose items are currently shown on the
            // right.
            regionAdapter.setSelectedPosition(regionSelection);
            merchantFilterMenu.setTabText(subRegionAdapter.getItem(pos).getName());

            headTitles.set(0, subRegionAdapter.getItem(pos).getName());

            // Position 0 and -1 (no region tapped yet) both take the distance branch. Example:
            // with region 1 and sub-item 2, tradingAreaSelection becomes 2, distanceCode becomes
            // "", and tradingAreaCode takes item 2's code.
            if (regionAdapter.getSelectedPosition() != 1) {
                distanceSelection = pos;
                distanceCode = subRegionAdapter.getItem(pos).getCode();
                tradingAreaCode = "";
            } else {
                tradingAreaSelection = pos;
                distanceCode = "";
                tradingAreaCode = subRegionAdapter.getItem(pos).getCode();
            }
            //网络请求
            loadMerchants(true);

        });
        merchantFilterMenu.addPopupView(regionFilterView, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 3841, locating is restarted.
        if (requestCode == 3841) {
            //申请了权限，定位刷新
            LocationUtils.startLocating(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before setup so LocationSuccessEvent can reach onEvent. The matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_merchant_map);
        ButterKnife.bind(this);

        // The titles must exist before initFilterViews passes them to setupMenu, and they seed
        // headTitles as the default tab texts.
        filterTitles = new String[4];
        filterTitles[0] = context.getString(R.string.district_nearby);
        filterTitles[1] = getString(R.string.classify_filter);
        filterTitles[2] = getString(R.string.text_coupon);
        filterTitles[3] = getString(R.string.text_service);

        for (int i = 0; i < filterTitles.length; i++) {
            headTitles.add(filterTitles[i]);
        }

        // Measured before initRegionFilter, which sizes both lists from it.
        dropdownWidth = measureRegionListWidth();
        initFilterViews();
        initRegionFilter();
        launchIntent = getIntent();
        Bundle bundle = launchIntent.getBundleExtra("bundle");
        // Restores the caller's filter state. Without a bundle, all filters stay at their empty
        // defaults.
        if (ValidateUtils.isNotNull(bundle)) {
            //获取筛选菜单的数据
            String beanString = bundle.getString("bean");
            transitionBean = JsonUtils.fromJson(beanString, FoundMapTransitionBean.class);
            if (ValidateUtils.isNotNull(transitionBean)) {
                categoryAdapter.clear();
                categoryAdapter.addAll(transitionBean.getCategoryBeans());

                couponAdapter.clear();
                couponAdapter.addAll(transitionBean.getCouponBeans());

                serviceAdapter.clear();
                serviceAdapter.addAll(transitionBean.getServiceBeans());

                tradingAreaBeans.clear();
                tradingAreaBeans.addAll(transitionBean.getCircleBeans());

                categoryAdapter.setSelectedPosition(transitionBean.getCategorySelection());
                couponAdapter.setSelectedPosition(transitionBean.getCouponSelection());
                serviceAdapter.setSelectedPosition(transitionBean.getServiceSelection());
                merchantFilterMenu.addPopupView(categoryFilterView, 1);
                merchantFilterMenu.addPopupView(couponFilterView, 2);
                merchantFilterMenu.addPopupView(serviceFilterView, 3);
                distanceSelection = transitionBean.getDistanceSelection();
                tradingAreaSelection = transitionBean.getCircleSelection();

                // Tab texts are applied by index, so the saved list must follow the same tab order
                // as filterTitles.
                for (int i = 0; i < transitionBean.getHeadTitles().size(); i++) {
                    merchantFilterMenu.setTabTextAt(i, transitionBean.getHeadTitles().get(i));
                }

                headTitles.clear();
                headTitles.addAll(transitionBean.getHeadTitles());

                // A saved selection of -1 leaves that code empty.
                if (categoryAdapter.getSelectedPosition() != -1) {
                    categoryCode = categoryAdapter.getItem(categoryAdapter.getSelectedPosition()).getCode();
                }

                if (couponAdapter.getSelectedPosition() != -1) {
                    couponCode = couponAdapter.getItem(couponAdapter.getSelectedPosition()).getCode();
                }

                if (serviceAdapter.getSelectedPosition() != -1) {
                    serviceCode = serviceAdapter.getItem(serviceAdapter.getSelectedPosition()).getCode();
                }
                // When both location selections are set, the distance block below runs second and
                // clears tradingAreaCode, so distance wins.
                if (tradingAreaSelection != -1) {
                    distanceCode = "";
                    tradingAreaCode = tradingAreaBeans.get(tradingAreaSelection).getCode();
                }
                // Example: a bean saved with location available and distanceSelection 2 gives
                // distanceCode "3". If location availability has since changed, distanceCodes may
                // hold only one entry, so the index is not used.
                if (distanceSelection != -1) {

                    if (transitionBean.isHasPermission() == LocationUtils.hasCachedLocation(context)) {
                        //权限状态变化时不再赋值distanceCode
                        distanceCode = distanceCodes[distanceSelection];
                    }

                    tradingAreaCode = "";
                }
            }
        }

        // Runs after initFilterViews, because the map view lives inside headerView.
        initMap(savedInstanceState);

        // The card's height animations in showMerchantInfo copy this set's timing. It must exist
        // before any marker can be tapped.
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(350L);
        animatorSet.setInterpolator(new OvershootInterpolator());

        // First query, sent with the restored filters.
        loadMerchants(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map needs its destroy event forwarded along with the other lifecycle events below.
        mapView.dispatchLifecycle(MapDelegate.LifecycleEvent.ONDESTROY);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationSuccessEvent locationEvent) {
        // Rebuilds the region lists because their contents depend on whether a location is now
        // available.
        initRegionFilter();
        if (ValidateUtils.isNotNull(permissionTipLayout) && locationEvent.isLocationSuccess()) {
            permissionTipLayout.setVisibility(View.GONE);
        }

        LocationBean locationBean = UserPrefs.getUserLocation();

        // If the map is not ready, the map's init callback positions the camera once it is.
        if (!mapView.isMapReady()) {
            return;
        }

        // Double.parseDouble throws if the stored latitude or longitude is null or not numeric.
        mapView.moveCamera(Double.parseDouble(locationBean.getLatitude()), Double.parseDouble(locationBean.getLongitude()));
        mapView.addLocationMarker(Double.parseDouble(locationBean.getLatitude()), Double.parseDouble(locationBean.getLongitude()));
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.dispatchLifecycle(MapDelegate.LifecycleEvent.ONPAUSE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 3841) {
            // A denial after which a rationale may still be shown does nothing further. The user
            // can tap the tip again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //开启定位
                LocationUtils.startLocating(context);
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    //已勾选不再询问 开启应用详情界面，提示先定位位置
                    DialogHelper.showTitledDialog(context, getString(R.string.denied_location_permission),
                            getString(R.string.open_location_permission_detail), getString(R.string.authorize_now),
                            new DialogHelper.ConfirmCancelListener() {
                                @Override
                                public void onConfirmClick() {
                                    super.onConfirmClick();
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // A package URI for this app opens its own settings page.
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            });
                }
            }
        }
    }

    /**
     * Syncs the permission tip and the highlight of the "my location" point each time the screen
     * returns, for example after the user comes back from system settings.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.dispatchLifecycle(MapDelegate.LifecycleEvent.ONRESUME);

        MapPoint mapPoint = mapView.getMyLocation();

        // permissionTipLayout was created in initFilterViews during onCreate, so it is set by the
        // time this runs.
        if (LocationUtils.hasCachedLocation(context)) {
            //权限开启 隐藏定位提示
            permissionTipLayout.setVisibility(View.GONE);

            if (ValidateUtils.isNotNull(mapPoint)) {
                mapView.setPointHighlighted(mapPoint.getTag(), true);
            }

        } else {
            //显示定位提示
            permissionTipLayout.setVisibility(View.VISIBLE);

            if (ValidateUtils.isNotNull(mapPoint)) {
                mapView.setPointHighlighted(mapPoint.getTag(), false);
            }

        }
    }

    /**
     * 计算区域列表的宽度（取各选项文字的最大宽度）
     */
    int measureRegionListWidth() {
        // Returns the widest of three region labels, measured at 15sp bold with 16dp padding on
        // each side. Example: widths of 200, 180 and 220 px give 220.
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        textView.setText(R.string.region_guangzhou);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setPadding(DensityUtils.dpToPx(context, 16f), 0, DensityUtils.dpToPx(context, 16f), 0);
        int regionWidth = ViewUtils.measureWidth(textView);
        textView.setText(R.string.district_nearby);
        int distanceWidth = ViewUtils.measureWidth(textView);
        if (regionWidth <= distanceWidth) {
            regionWidth = distanceWidth;
        }

        textView.setText(R.string.region_default);
        int cityWidth = ViewUtils.measureWidth(textView);
        if (regionWidth <= cityWidth) {
            regionWidth = cityWidth;
        }

        return regionWidth;
    }

    /**
     * 查询商户
     */
    private void loadMerchants(boolean ifRefresh) {
        // A refresh restarts at page 1, and any other call moves to the next page. Coordinates
        // come from the cached location when there is one, otherwise from the AppConstants
        // defaults. findPreviousActivity runs on the success, empty and error paths.
        showDefaultLoading();
        if (ifRefresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        if (LocationUtils.hasCachedLocation(context)) {
            LocationBean locationBean = UserPrefs.getUserLocation();
            // Appending "" turns the stored coordinates into strings for the query map.
            userLatitude = locationBean.getLatitude() + "";
            userLongitude = locationBean.getLongitude() + "";
        } else {
            userLatitude = AppConstants.LATITUDE + "";
            userLongitude = AppConstants.LONGITUDE + "";
        }

        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("pageNum", pageNum + "");
        queryMap.put("pageSize", pageSize + "");
        queryMap.put("categoryCode", categoryCode);
        queryMap.put("cityCode", cityCode);
        queryMap.put("distance", distanceCode);
        queryMap.put("storePromotionType", couponCode);
        queryMap.put("tradingAreaCode", tradingAreaCode);
        queryMap.put("userLatitude", userLatitude);
        queryMap.put("userLongitude", userLongitude);
        queryMap.put("serviceType", serviceCode);
        queryMap.put("requestSource", "DiscoverMap");

        ApiManager.INSTANCE.sendPost("app/discovery/store/list.do", queryMap,
                new ApiResponseCallback<ApiSucResult<DataListBean<List<MerchantBean>>>>
                        (ApiSucResult.class) {
                    @Override
                    public void handleData(ApiSucResult<DataListBean<List<MerchantBean>>> response) {
                        findPreviousActivity();

                        DataListBean<List<MerchantBean>> dataListBean = response.getData();
                        List<MerchantBean> list = dataListBean.getList();
                        if (ValidateUtils.isListNotEmpty(list)) {

                            // Existing markers are hidden before the new list is added, so only
                            // the latest results are visible.
                            mapView.setAllMarkersVisible(false);
                            mapView.addMerchants(list, true);

                            merchants.addAll(list);
                        } else {
                            findPreviousActivity();
                            mapView.setAllMarkersVisible(false);

                            SnackbarUtils.showSnack(backIv,
                                    context.getResources().getString(R.string.text_no_nearby));
                            // Undoes this call's page step. After a refresh this leaves pageNum at
                            // 0 until the next refresh sets it back to 1.
                            pageNum--;
                        }
                    }

                    @Override
                    public void handleError(String code, String msg) {
                        super.handleError(code, msg);
                        findPreviousActivity();
                    }
                });
    }

    private void initMap(Bundle mapBundle) {
        mapView = headerView.findViewById(R.id.mapView);
        // init positions the camera once the map is ready, adding the location marker only when a
        // location is available. onPointCreated copies each store's name, logo and coordinates
        // onto its marker.
        mapView.initMap(mapBundle, new ChaosMapView.MapCallback() {
            @Override
            public void init() {
                //设置当前定位点
                if (LocationUtils.hasCachedLocation(context)) {
                    LocationBean locationBean = UserPrefs.getUserLocation();
                    mapView.moveCamera(Double.parseDouble(locationBean.getLatitude()),
                            Double.parseDouble(locationBean.getLongitude()));
                    mapView.addLocationMarker(Double.parseDouble(locationBean.getLatitude()),
                            Double.parseDouble(locationBean.getLongitude()));
                } else {
                    mapView.moveCamera(AppConstants.LATITUDE, AppConstants.LONGITUDE);
                }
            }

            @Override
            public void onPointCreated(Object o, MapPoint mapPoint) {
                MerchantBean bean = (MerchantBean) o;
                mapPoint.setKey(bean.getStoreName());
                mapPoint.setTitle(bean.getMerchantLogo());
                mapPoint.setType(10);
                // The coordinates are turned into strings and back, so Double.valueOf throws if
                // either is null or not numeric.
                mapPoint.setLat(Double.valueOf(bean.getStoreLatitude() + ""));
                mapPoint.setLng(Double.valueOf(bean.getStoreLongitude() + ""));
            }
        });

        mapView.setPointListener(new ChaosMapView.OnPointClickListener() {
            @Override
            public void onPointClick(Object data) {
                MerchantBean bean = (MerchantBean) data;
                showMerchantInfo(bean);
                mapView.setSelect(data);
            }

        });
    }

    /**
     * A null store hides the card. Otherwise the card is filled and the name and category heights
     * are animated to fit the new text.
     */
    void showMerchantInfo(MerchantBean merchant) {
        if (!ValidateUtils.isNotNull(merchant)) {
            infoLayout.setVisibility(View.GONE);
            return;
        } else {
            infoLayout.setVisibility(View.VISIBLE);
        }

        // The listener is added before setText, so it fires on the next draw pass, once the new
        // text is laid out. It animates from the previous stored height to lineHeight × lineCount,
        // stores the new height, removes itself, and returns false to skip that frame. Example:
        // from 0 to 2 lines at 40 px animates 0 to 80, and nameHeight becomes 80.
        ViewTreeObserver observer = nameTv.getViewTreeObserver();
        // 获取观察者
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int nameLines = nameTv.getLineCount();//获取行数
                ObjectAnimator objectAnimator = ObjectAnimator.ofInt(nameTv,
                        "height", nameHeight, nameTv.getLineHeight() * nameLines);
                nameHeight = nameTv.getLineHeight() * nameLines;
                AnimatorSet nameSet = animatorSet.clone();
                nameSet.play(objectAnimator);
                nameSet.start();
                nameTv.getViewTreeObserver().removeOnPreDrawListener(this);

                return false;
            }
        });
        nameTv.setText(merchant.getStoreName());

        List<String> categoryNames = merchant.getCategoryName();
        String categoryName = "";
        if (ValidateUtils.isListNotEmpty(categoryNames)) {
            for (String name : categoryNames) {
                // Builds a string with a leading "&". Example: ["Food","Cafe"] gives "&Food&Cafe",
                // and substring(1) below turns that into "Food&Cafe".
                categoryName += "&" + name;
            }
        }

        observer = categoryTv.getViewTreeObserver();
        // 获取观察者
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int categoryLines = categoryTv.getLineCount();//获取行数
                ObjectAnimator objectAnimator = ObjectAnimator.ofInt(categoryTv,
                        "height", categoryHeight, categoryTv.getLineHeight() * categoryLines);
                categoryHeight = categoryTv.getLineHeight() * categoryLines;
                AnimatorSet categorySet = animatorSet.clone();
                categorySet.play(objectAnimator);
                categorySet.start();
                categoryTv.getViewTreeObserver().removeOnPreDrawListener(this);

                return false;
            }
        });

        // Example: with a circle name and categories, the text is "Circle | Food&Cafe". If the
        // store has neither, categoryTv keeps the previous store's text.
        if (ValidateUtils.isNotEmpty(merchant.getBusinessCircleName()) &&
                ValidateUtils.isNotEmpty(categoryName)) {
            categoryTv.setText(merchant.getBusinessCircleName() +
                    " | " + categoryName.substring(1));
        } else if (ValidateUtils.isNotEmpty(merchant.getBusinessCircleName())) {
            categoryTv.setText(merchant.getBusinessCircleName());
        } else {
            if (ValidateUtils.isNotEmpty(categoryName)) {
                categoryTv.setText(categoryName.substring(1));
            }
        }

        List<String> tags = merchant.getAbilityTags();
        if (ValidateUtils.isListNotEmpty(tags)) {
            tagsView.setLabels(tags);

            tagsView.setVisibility(View.VISIBLE);
        } else {
            tagsView.setVisibility(View.GONE);
        }

        // The distance formatting is left to DistanceFormatter.
        distanceTv.setText(DistanceFormatter.formatDistance(merchant.getDistance()));

        // Falls back to the default store logo drawable.
        ImageLoader.INSTANCE.loadImageWithDrawable(merchantLogoIv,
                ImageUrlHelper.buildThumbnailUrl(merchant.getMerchantLogo(), 11), R.drawable.default_store_logo);

        // Both listeners are replaced on each call, so they act on the store shown now. cityCode
        // is the fixed field sent with the queries.
        detailTv.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("storeNo", merchant.getStoreNo());
            bundle.putString("cityCode", cityCode);
            bundle.putString("sortCode", merchant.getSortCode());

            bundle.putString("sourceType", "DiscoverMap");
            MerchantDetail3Activity.start(context, bundle);
        });

        navigateTv.setOnClickListener(v -> {
            // Double.valueOf throws if a store coordinate is null or not numeric.
            CustomerApi.openNavigation(context, Double.valueOf(merchant.getStoreLatitude()),
                    Double.valueOf(merchant.getStoreLongitude()), merchant.getStoreName());
        });

    }
}

/*
 * Shows a map of points (type codes 10, 11 and 12) with a bottom-sheet list beside it, plus a
 * second tab that lists bank channels, each of which opens an amount screen. When the camera
 * settles, a one-second debounced task sends the map center and a zoom-based range level to the
 * server, stores the reply in allPoints, and shows those markers filtered by the current type.
 * Selecting a tab calls switchType, which reuses the per-type cache in pointsByType or pages new
 * results in through requestPointPage, tracking pages in pageNumByType and end-of-list state in
 * hasMoreByType. A LocationSuccessEvent from EventBus records the user's position and reloads the
 * list around it. Touch handling, a delayed tap message and camera callbacks share the flags
 * ignoreNextTap, skipNextLoad and touchMoved, so a selection is not undone by the same gesture or
 * the camera move it causes.
 */
package com.chaos.customer.module.found.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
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

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.ads.CustomerApi;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.home.RefreshLayoutConfig;
import com.chaos.customer.module.found.adapter.MapPaygoPointItemAdapter;
import com.chaos.customer.module.found.bean.ViPointInfoBean;
import com.chaos.customer.module.home.adapter.BankListAdapter;
import com.chaos.customer.module.home.bean.BankBean;
import com.chaos.customer.module.home.bean.LocationBean;
import com.chaos.customer.module.home.bean.LocationSuccessEvent;
import com.chaos.customer.module.home.ui.BankAmountActivity;
import com.chaos.customer.module.mine.bean.UserInfoBean;
import com.chaos.customer.module.mine.ui.AuthenResultActivity;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.AppConstants;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.ImageUrlHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.LocationUtils;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.ViewUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.web.ui.WebViewActivity;
import com.chaos.customer.widget.ChaosMapView;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;
import com.fenmemex.map.BaseMapView;
import com.fenmemex.map.MapDelegate;
import com.fenmemex.map.MapPoint;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.tools.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.e.j;
import com.scwang.smartrefresh.layout.h.e_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapPaygoActivity extends BaseActivity {


    /**
     * Relabelled with the current-location text once a location event succeeds.
     */
    @BindView(R.id.txt_myloaction)
    TextView txt_myloaction;

    @BindView(R.id.igv_myloaction)
    ImageView igv_myloaction;


    /**
     * Row hidden whenever the bottom sheet slides with its top below the top of the screen.
     */
    @BindView(R.id.cl_myloaction)
    ConstraintLayout cl_myloaction;

    /**
     * Prompt shown in place of the list for type 0 while no user location is known; tapping it
     * requests location permission.
     */
    @BindView(R.id.get_location)
    LinearLayout get_location;

    /**
     * Content panels for the map tab and the card tab; switchTab makes exactly one of them visible
     * for tab 1 or 2.
     */
    @BindView(R.id.ll_tab_map)
    View ll_tab_map;
    @BindView(R.id.ll_tab_card)
    View ll_tab_card;

    @BindView(R.id.txt_tab_map)
    TextView txt_tab_map;

    @BindView(R.id.txt_tab_card)
    TextView txt_tab_card;

    @BindView(R.id.txt_location)
    TextView txt_location;

    /**
     * Underline under the selected top tab; switchTab re-anchors it to the selected tab's text
     * through constraint layout params.
     */
    @BindView(R.id.igv_title_line)
    ImageView igv_title_line;

    @BindView(R.id.rc_bank_list)
    RecyclerView rc_bank_list;
    /**
     * Last non-empty filtered channel list handed to bankAdapter, so an item click position
     * indexes the same list the adapter shows.
     */
    private List<BankBean> bankList;
    @BindView(R.id.igv_phone)
    ImageView igv_phone;

    /**
     * Not bound by ButterKnife, so onCreate looks it up after bind.
     */
    SmartRefreshLayout refreshLayout;

    /**
     * True once a position is known, either from the cached location at startup or from a
     * successful location event; it decides whether list requests use the user's position and
     * whether distances are shown.
     */
    private boolean hasUserLocation = false;
    @BindView(R.id.mChaosMapView)
    ChaosMapView mChaosMapView;

    @BindView(R.id.bar_rll)
    View bar_rll;

    @BindView(R.id.fraBottomSheet)
    RelativeLayout fraBottomSheet;
    @BindView(R.id.pointContainerRll)
    View pointContainerRll;
    @BindView(R.id.igv_logo)
    ImageView logoIv;
    @BindView(R.id.txt_name)
    TextView nameTv;
    @BindView(R.id.txt_address)
    TextView addressTv;
    @BindView(R.id.txt_go)
    TextView goTv;
    @BindView(R.id.txt_state)
    RadioButton stateTv;
    @BindView(R.id.txt_openTime)
    TextView openTimeTv;
    @BindView(R.id.txt_title_menu)
    TextView titleMenuTv;
    @BindView(R.id.rc_recycleView)
    RecyclerView itemRecycleView;
    /**
     * Built from fraBottomSheet in onCreate; setupBottomSheet and expandBottomSheet need it to be
     * set first.
     */
    BottomSheetBehavior bottomSheet;
    @BindView(R.id.txt_more)
    TextView txt_more;
    @BindView(R.id.ll_recycleEmpty2)
    ConstraintLayout recycleEmptyView2;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.ll_recycleEmpty)
    ConstraintLayout recycleEmptyView;
    @BindView(R.id.cover)
    RelativeLayout coverView;
    /**
     * Height of the collapsed sheet, computed once in onCreate and reused whenever the sheet is
     * shown collapsed again.
     */
    private int peekHeight;
    /**
     * Center last sent by loadMapData; 0 means no map request has been made yet.
     */
    private double lastLat;
    private double lastLng;
    /**
     * Type whose list is shown; switchType sets it to -1 for a moment so its cache check cannot
     * match and a reload follows.
     */
    private int currentType;
    /**
     * Per-type list cache; a null value means the type has not been loaded, or its cache was
     * dropped.
     */
    private HashMap<Integer, List<ViPointInfoBean>> pointsByType;
    /**
     * Records whether the user location was known when each type's cache was filled; a mismatch
     * makes switchType drop that cache.
     */
    private HashMap<Integer, Boolean> hasLocationByType;


    /**
     * Result of the map-service check in onCreate; it picks between a hideable peek sheet with
     * on-map selection and an always-expanded sheet where tapping a list item opens navigation.
     */
    private boolean useBottomSheet = false;
    /**
     * Set by selectPoint so that the next camera-idle callback, caused by moving to the chosen
     * point, does not start a reload.
     */
    private boolean skipNextLoad = false;
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy.
     */
    public static MapPaygoActivity instance;
    List<ViPointInfoBean> pointList;
    MapPaygoPointItemAdapter pointAdapter;
    BankListAdapter bankAdapter;

    /**
     * Records taps for tapHandler: a press and release that stay within 10 px on both axes count
     * as a tap, and any move event marks touchMoved for the map's move listener.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMoved = true;
                break;
            case MotionEvent.ACTION_UP:
                touchMoved = false;
                // Example: down at (100, 200) and up at (105, 208) is a tap; up at (100, 215) is
                // not, because y moved 15.
                if (Math.abs(touchDownX - event.getX()) < 10 && Math.abs(touchDownY - event.getY()) < 10) {
                    // Removing the pending message first leaves at most one tap queued, so two
                    // taps within 500 ms run the handler once.
                    tapHandler.removeMessages(1);
                    tapHandler.sendEmptyMessageDelayed(1, 500);
                }
                break;
        }
        // The event is still passed on in every case, so views receive it whatever the tap logic
        // decided.
        return super.dispatchTouchEvent(event);
    }


    /**
     * Runs 500 ms after a tap. Because of that delay, a click handled during the same gesture,
     * such as on the detail card or on a marker through selectPoint, can set ignoreNextTap before
     * the message arrives.
     */
    private Handler tapHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (context == null) {
                    return;
                }
                // The flag covers exactly one tap: it is cleared here, and the card stays open.
                if (MapPaygoActivity.this.ignoreNextTap) {
                    MapPaygoActivity.this.ignoreNextTap = false;
                    return;
                }

                mChaosMapView.clearPendingTasks();

                // A tap elsewhere closes the point detail card and brings back the list sheet with
                // its "more" control.
                txt_more.setVisibility(View.VISIBLE);
                pointContainerRll.setVisibility(View.GONE);
                fraBottomSheet.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Last known user position; meaningful only while hasUserLocation is true.
     */
    double userLat;
    double userLng;
    /**
     * Position the camera moves to when the map is ready: the cached location if there is one,
     * otherwise the AppConstants position, and an intent position overrides both.
     */
    double defaultLat = 0.0;
    double defaultLng = 0.0;
    /**
     * Posted on titleMenuTv with a one-second delay after the camera goes idle; each new idle
     * cancels the pending run, so only a pause of a full second loads data.
     */
    private Runnable loadMapTask = new Runnable() {
        @Override
        public void run() {
            if (context == null) {
                return;
            }
            loadMapData();
        }
    };
    /**
     * Points from the most recent non-empty map request; showPointsOnMap filters this list by type
     * to decide which markers are highlighted.
     */
    List<ViPointInfoBean> allPoints = new ArrayList<>();

    /**
     * Reads the camera center, skips it if it is not yet usable or was already requested, and
     * otherwise fetches points for it at a range level derived from the visible width.
     */
    private void loadMapData() {
        LogUtils.logTagged("loadMapData", "start---------------");

        List<Double> centerPoint = mChaosMapView.getMapCenterLatLng();
        double lat = centerPoint.get(0);
        double lng = centerPoint.get(1);
        // A zero in either coordinate is taken to mean the map has no real center yet, so no
        // request is sent.
        if (lat == 0 || lng == 0) {
            LogUtils.logTagged("loadMapData", "block-----" + lat + "----" + lng);
            return;
        }
        // An unchanged center, such as an idle callback after a move that ends where it started,
        // would only repeat the last request.
        if (lastLat != 0 && lastLng != 0 && lat == lastLat && lng == lastLng) {
            return;
        }
        // The center is stored before the reply comes back, so a failed request is not retried for
        // the same center.
        lastLat = lat;
        lastLng = lng;
        loadPoints(lat, lng, getZoomRangeLevel());
    }

    /**
     * Turns the visible map width into the API range level as a string: 2 km or less gives "5", up
     * to 20 km gives "4", and wider gives "3". Example: a width of 15,000 m is 15 km, so the
     * result is "4".
     */
    private String getZoomRangeLevel() {
        double distance = mChaosMapView.getWidthToDistance();
        distance = distance / 1000;
        LogUtils.logTagged("mapZoomToApiRangeLevel", "distance:" + distance);
        int level = 3;
        if (distance <= 2) {
            level = 5;
        } else if (distance <= 20) {
            level = 4;
        } else {
            level = 3;
        }
        return level + "";
    }

    /**
     * Asks for fine location only when it is not yet granted; once granted, locating starts from
     * onRequestPermissionsResult, and result code 33 pairs the request with that handler.
     */
    private void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    33);
        }
    }

    /**
     * Hides the list sheet; hideable must be true first, or the hidden state cannot be set.
     */
    private void setupBottomSheet() {
        bottomSheet.setHideable(true);
        bottomSheet.setSkipCollapsed(false);
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Set when a click has already handled the current gesture, so the next delayed tap message is
     * swallowed instead of closing the detail card.
     */
    boolean ignoreNextTap = false;
    /**
     * True between a move event and the following release; the map's move listener hides the sheet
     * only while this is set, so camera moves made by code leave it alone.
     */
    boolean touchMoved = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 33) {
            LocationUtils.startLocating(context);
        }
    }

    /**
     * Stops the list from firing another load-more request while one is in flight; it is set when
     * a request starts and cleared in both callbacks and when the selected type changes.
     */
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_map_paygo);
        // Every @BindView field is null until this call.
        ButterKnife.bind(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        instance = this;
        // With status code "1", the card tab and its underline are shown and the bank channel list
        // is requested right away.
        if (MainApplication.getInstance() != null && "1".equals(MainApplication.statusCode)) {
            txt_tab_card.setVisibility(View.VISIBLE);
            igv_title_line.setVisibility(View.VISIBLE);
            loadBankList();
        }
        // The "tab" extra chooses the starting tab; without it, tab 1 (the map) is shown.
        if (getIntent().hasExtra("tab")) {
            switchTab(getIntent().getIntExtra("tab", 1));
        } else {
            switchTab(1);
        }

        // A cached location seeds both the user position and the camera start and marks the
        // location as known, so the first list request already uses it.
        if (LocationUtils.hasCachedLocation(context)) {
            LocationBean LocationBean = UserPrefs.getUserLocation();
            userLat = Double.parseDouble(LocationBean.getLatitude());
            userLng = Double.parseDouble(LocationBean.getLongitude());
            defaultLat = userLat;
            defaultLng = userLng;
            hasUserLocation = true;
            LogUtils.logTagged("getMapAsync", "定位地址经纬度");
        } else {
            defaultLat = AppConstants.LATITUDE;
            defaultLng = AppConstants.LONGITUDE;
            LogUtils.logTagged("getMapAsync", "司地址经纬度");
        }
        // A route with a position (RouterActivity, vipay://map/Paygo?lat=&lng=) opens the map there.
        if (getIntent().hasExtra("lat") && getIntent().hasExtra("lng")) {
            // Only the camera start changes here; userLat and userLng keep the real location, so
            // distances and list requests still come from the user's position.
            defaultLat = getIntent().getDoubleExtra("lat", 0);
            defaultLng = getIntent().getDoubleExtra("lng", 0);
        }


        // A click on the detail card only sets ignoreNextTap, so the tap message queued for the
        // same touch does not close the card.
        pointContainerRll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ignoreNextTap = true;
            }
        });
        String name = getResources().getString(R.string.title);
        String address = getResources().getString(R.string.home_error_tips);
        // The title is followed by the tip text, and only the tip range, from name.length() to the
        // end, is styled blue, 1.13 times larger and bold.
        SpannableString sp = new SpannableString(name + address);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),
                name.length(),
                name.length() + address.length(),
                SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(
                new RelativeSizeSpan((float) 1.13),
                name.length(),
                name.length() + address.length(),
                SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(
                new StyleSpan(Typeface.BOLD),
                name.length(),
                name.length() + address.length(),
                SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
        txt_location.setText(sp);

        titleMenuTv.setText(getString(R.string.title_got_stock));
        initTabs();
        coverView.setVisibility(View.GONE);
        initMap(savedInstanceState);
        titleMenuTv.setOnClickListener(view -> {
            WebViewActivity.start(context, "app-h5/user/cash-instruction");
        });
        // Everything below branches on this flag: a peek sheet that starts hidden and selects
        // points on the map, or a sheet that is always expanded.
        useBottomSheet = ViewUtils.isMapServiceAvailable(context);
        bottomSheet = BottomSheetBehavior.from(fraBottomSheet);
        if (useBottomSheet) {
            bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {


                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    if (bottomSheet.getTop() <= 0) {
                        if (pointList != null && !pointList.isEmpty()) {

                        }
                    } else {
                        cl_myloaction.setVisibility(View.INVISIBLE);
                    }
                }
            });
            // A third of the screen height after taking off 45 dp and 30 dp. Example: a 2400 px
            // screen at density 3 gives (2400 - 135 - 90) / 3 = 725 px.
            peekHeight = (ScreenUtils.getScreenHeight(context) -
                    DensityUtils.dpToPx(context, 45) -
                    DensityUtils.dpToPx(context, 30)) / 3
            ;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) txt_location.getLayoutParams();
            // Sets the location text's top margin from the peek height. Continuing the example:
            // (725 - 120) / 2 = 302 with integer division, minus 45 gives 257 px.
            lp.topMargin = ((peekHeight - DensityUtils.dpToPx(context, 40)) / 2) - DensityUtils.dpToPx(context, 15);
            txt_location.setLayoutParams(lp);
            bottomSheet.setPeekHeight(peekHeight);

            // The sheet is first reset to hidden and then shown collapsed at peekHeight, with the
            // "more" control added shortly after.
            setupBottomSheet();
            showPointPanel();
        } else {
            // Without the map service, the sheet is shown expanded straight away.
            fraBottomSheet.setVisibility(View.VISIBLE);
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            peekHeight = com.bigkoo.convenientbanner.h.a_2.a(context);
            bottomSheet.setPeekHeight(peekHeight);
        }

        // Shows the list sheet again in its collapsed state at the stored peek height.
        txt_more.setOnClickListener(view -> {
            AnalyticsUtils.onEvent(context, "paygo入金指引_点击查看更多_点击");
            expandBottomSheet(peekHeight);
        });
        igv_myloaction.setImageResource(R.drawable.icon_map_myloaction);
        get_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestLocationPermission();
            }
        });

        // List taps either open navigation or select the point on the map, depending on
        // useBottomSheet.
        pointAdapter = new MapPaygoPointItemAdapter(MapPaygoActivity.this);
        pointAdapter.setOnPointClickListener(new MapPaygoPointItemAdapter.OnPointClickListener() {
            @Override
            public void onPointClick(ViPointInfoBean point) {

                try {
                    String[] titles = getResources().getStringArray(R.array.map_paygo_tab);
                    // Builds the click event: the point type, the title of the selected tab, and
                    // the 1-based position of the first cached point with the same name. Example:
                    // the third of ten cached points logs "3/10". Any exception, such as a null
                    // cache, is caught so the click still goes ahead.
                    HashMap<String, String> params = AnalyticsUtils.singleEntryMap("类型", point.getAddressType() + "");
                    params.put("来源", titles[mTabLayout.getSelectedTabPosition()]);
                    List<ViPointInfoBean> list = pointsByType.get(currentType);
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getName().equals(point.getName())) {
                            params.put("命中", i + 1 + "/" + list.size());
                            break;
                        }
                    }
                    AnalyticsUtils.onEvent(context,
                            "入金地图_列表_点击",
                            point.getName(),
                            params);
                } catch (Exception e) {

                }
                if (!useBottomSheet) {
                    navigateToPoint(point);
                } else {
                    selectPointOnMap(point);
                }
            }
        });
        itemRecycleView.setLayoutManager(new LinearLayoutManager(this));
        itemRecycleView.setAdapter(pointAdapter);
        itemRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops on the last item, the next page is requested only if the
                // cached count is a whole number of pages.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = -1;
                    //判断页面滑动到最后一条的
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager)
                                .findLastVisibleItemPosition();
                    }
                    LogUtils.logTagged("addOnScrollListener", "---------滑动停止-------" + lastVisibleItem);
                    if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1) {
                        LogUtils.logTagged("addOnScrollListener", "---------已经滑动到最后-------");
                        List<ViPointInfoBean> list = pointsByType.get(currentType);
                        int len = 0;

                        if (list != null && !list.isEmpty()) {
                            // Example with a page size of 10: 20 cached items gives 0, so page 3
                            // is requested; 17 gives 7, which means the last page was short and
                            // there is nothing more to fetch.
                            len = list.size() % pageLimit;
                            LogUtils.logTagged("addOnScrollListener", "---------已经滑动到最后-------size：" + len);
                            if (!loadingMore && len == 0) {
                                loadMorePoints(true);
                            }
                        }

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView v, int dx, int dy) {
            }
        });
        // Distances are shown only when a user location is known.
        pointAdapter.setShowDistance(hasUserLocation);
        // Fills the list for the first tab, either from cache or through a first-page request.
        switchType(currentType);

        rc_bank_list.setLayoutManager(new LinearLayoutManager(context));
        bankAdapter = new BankListAdapter(context);
        rc_bank_list.setAdapter(bankAdapter);
        bankAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Channels marked "1" need identity checks first: user info is fetched if none is
                // cached, and openBankAmount then checks the account level.
                BankBean item = bankList.get(position);
                if ("1".equals(item.getNeedIdentify())) {
                    UserInfoBean info = UserPrefs.getCurrentUserInfo();
                    LogUtils.logTagged("onItemClick", "AccountLevel：" + (info != null ? info.getAccountLevel() : null));
                    if (!ValidateUtils.isNotNull(info)) {
                        loadUserThenOpen(item);
                    } else {
                        openBankAmount(info, item);
                    }
                } else {
                    BankAmountActivity.start(context, item);
                }
            }
        });
        refreshLayout.d(false);
        // The listener's first callback reloads the bank channel list; its second does nothing.
        refreshLayout.a(new e_2() {
            @Override
            public void a(@NonNull j refreshLayout) {
                loadBankList();
            }

            @Override
            public void b(@NonNull j refreshLayout) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mChaosMapView.dispatchLifecycle(MapDelegate.LifecycleEvent.ONDESTROY);
        EventBus.getDefault().unregister(this);
        instance = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //不设置ThreadMode则默认为ThreadMode.POSTING
    public void onEvent(LocationSuccessEvent event) {
        LogUtils.logTagged("onEvent", "----LocationSuccessEvent---");
        LocationBean location = UserPrefs.getUserLocation();
        if (mChaosMapView.isMapReady()) {
            if (event.isLocationSuccess()) {
                userLat = Double.parseDouble(location.getLatitude());
                userLng = Double.parseDouble(location.getLongitude());
                hasUserLocation = true;
                igv_myloaction.setBackgroundResource(R.drawable.icon_map_myloaction_cur);
                txt_myloaction.setText(R.string.my_current_location);
                mChaosMapView.addLocationMarker(userLat, userLng);
                // hasUserLocation must be set before this call: the current type's entry in
                // hasLocationByType no longer matches, so switchType drops its cache and asks for
                // page 1 around the user's position.
                switchType(currentType);
                pointAdapter.setShowDistance(hasUserLocation);
                mChaosMapView.moveCamera(userLat, userLng);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mChaosMapView.dispatchLifecycle(MapDelegate.LifecycleEvent.ONPAUSE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,//请求码
                                           @NonNull String[] permissions,//权限
                                           @NonNull int[] grantResults) { //请求结果
        if (requestCode == 33) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationUtils.startLocating(context);
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                //这里的意思就是  没有选择再也不弹
                DialogHelper.showTitledDialog(context,
                        getResources().getString(R.string.permission_for_location),
                        getResources().getString(R.string.permission_go_setting),
                        getResources().getString(R.string.cancel),
                        new DialogHelper.ConfirmCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                super.onConfirmClick();
                                Intent intent = new Intent();
                                //跳转系统找到对应应用
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        });
            }
        } else if (requestCode == 34) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "0123456789"));
                // The permission is checked again just before the call intent is started, and the
                // method returns if it is missing.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {
                //这里的意思就是  没有选择再也不弹
                DialogHelper.showTitledDialog(context,
                        getResources().getString(R.string.phone_tips),
                        getResources().getString(R.string.permission_go_setting),
                        getResources().getString(R.string.cancel),
                        new DialogHelper.ConfirmCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                super.onConfirmClick();

                                Intent intent = new Intent();
                                //跳转系统找到对应应用
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mChaosMapView.dispatchLifecycle(MapDelegate.LifecycleEvent.ONRESUME);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (!hasUserLocation) {
                LocationUtils.startLocating(context);
            }
        }
    }

    @OnClick({R.id.igv_back, R.id.txt_tab_card, R.id.txt_tab_map,R.id.igv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.igv_back:
                finish();
                break;
            case R.id.igv_phone:
                DialogHelper.showTitledDialog(context, "012 345 6789",
                        getString(R.string.permission_go_setting),
                        getString(R.string.dialog_call),
                        new DialogHelper.ConfirmCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                super.onConfirmClick();
                                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(MapPaygoActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 34);
                                } else {
                                    //具有拨打电话的权限
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "0123456789"));
                                    startActivity(intent);
                                }
                            }
                        });
                break;
            case R.id.txt_tab_map:
                switchTab(1);
                break;
            case R.id.txt_tab_card:
                switchTab(2);
                break;
        }
    }

    /**
     * selectPoint sets skipNextLoad before the camera moves, so reaching the chosen point does not
     * trigger a new map load.
     */
    private void selectPointOnMap(ViPointInfoBean item) {
        mChaosMapView.addPoint(item);
        selectPoint(item);
        mChaosMapView.moveCamera(item.getLatitude(), item.getLongitude());
    }

    /**
     * Loads up to 100 channels from page 1 and keeps only valid ones; an empty result or an error
     * hides the refresh layout and shows the empty view.
     */
    private void loadBankList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", 100);
        params.put("pageNum", 1);
        ApiManager.INSTANCE.sendRequest("online-turnover-cash/app/query/channel/list.do",
                params, new ApiManager.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        List<BankBean> list = JsonUtils.parseNested(result, "list",
                                new TypeToken<List<BankBean>>() {
                                }.getType());
                        List<BankBean> valid = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            BankBean bean = list.get(i);
                            if (isBankChannelValid(bean)) {
                                valid.add(bean);
                            }
                        }
                        // The adapter is cleared before the check, so an empty reply leaves an
                        // empty list.
                        bankAdapter.clear();
                        if (ValidateUtils.isListNotEmpty(valid)) {
                            // bankList is replaced only on a non-empty reply; when the reply is
                            // empty, the old list is kept while the adapter shows nothing.
                            bankList = valid;
                            bankAdapter.addAll(valid);
                            recycleEmptyView2.setVisibility(View.GONE);
                            RefreshLayoutConfig.finishRefreshing(refreshLayout, true, true, false);
                        } else {
                            recycleEmptyView2.setVisibility(View.VISIBLE);
                            RefreshLayoutConfig.finishRefreshing(refreshLayout, true, true, true);
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        RefreshLayoutConfig.finishRefreshing(refreshLayout, true, false, false);
                        recycleEmptyView2.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Audit statuses "FAILURE" and "APPLYING" open the result screen; any other status goes to the
     * certification route through the trade-password check.
     */
    private void checkCertification() {
        String auditStatus = UserPrefs.getUserRank().getAuditStatus();
        switch (auditStatus) {
            case "FAILURE":
            case "APPLYING":
                startActivityByClass(AuthenResultActivity.class);
                break;
            default:
                CustomerApi.routeAfterTradePwdCheck(context, "vipay://certification");
                break;
        }
    }

    /**
     * 初始化Tab
     */
    private void initTabs() {
        // Titles and ids are parallel arrays: entry i of the ids is the type for title i, so the
        // ids array needs at least as many entries as the titles.
        String[] titles = getResources().getStringArray(R.array.map_paygo_tab);
        int[] tabIds = getResources().getIntArray(R.array.map_paygo_tab_ids);
        if (pointsByType == null) {
            pointsByType = new HashMap<>();
        }
        if (hasLocationByType == null) {
            hasLocationByType = new HashMap<>();
        }
        if (hasMoreByType == null) {
            hasMoreByType = new HashMap<>();
        }
        for (int i = 0; i < titles.length; i++) {
            int id = tabIds[i];
            if (i == 0) {
                // The first tab's id becomes the starting type.
                currentType = id;
            }
            // containsKey keeps any entries that already exist; new types start with no cache and
            // the current location state.
            if (!pointsByType.containsKey(id)) {
                pointsByType.put(id, null);
            }
            if (!hasLocationByType.containsKey(id)) {
                hasLocationByType.put(id, hasUserLocation);
            }

            TabLayout.Tab tab = mTabLayout.newTab();
            // The type id is stored as the tab tag, and onTabSelected reads it back.
            tab.setTag(id);
            if (tab != null) {
                tab.setCustomView(R.layout.view_tab_layout);
                if (tab.getCustomView() != null) {
                    TextView txt = tab.getCustomView().findViewById(R.id.txt_title);
                    ImageView line = tab.getCustomView().findViewById(R.id.igv_select_line);
                    if (i == 0) {
                        //选中当前第一个
                        line.setVisibility(View.VISIBLE);
                    } else {
                        line.setVisibility(View.GONE);
                    }
                    txt.setText(titles[i]);
                }
            }
            mTabLayout.addTab(tab);
        }
        // The selected tab's title is drawn at 15 sp and the unselected one at 12 sp; selection
        // also switches the shown type.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView txt = tab.getCustomView().findViewById(R.id.txt_title);
                txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabType=(int) tab.getTag();

                // A load-more still pending for the previous type would block scroll loading in
                // the new one, so the guard is cleared.
                if(tabType!=currentType){
                    loadingMore=false;
                }
                switchType(tabType);
                TextView txt = tab.getCustomView().findViewById(R.id.txt_title);
                txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        });
    }

    /**
     * 展示底部面板
     */
    void showPointPanel() {
        // Hides the detail card and shows the list sheet collapsed at peekHeight.
        pointContainerRll.setVisibility(View.GONE);
        expandBottomSheet(peekHeight);
        // The "more" control appears 200 ms later; the null check guards the case where its view
        // is gone by then.
        txt_more.postDelayed(() -> {
            if (txt_more == null) {
                return;
            }
            txt_more.setVisibility(View.VISIBLE);
        }, 200);
    }

    /**
     * Fetches the user profile, caches it, and then applies the account-level check; a null
     * profile or an error does nothing.
     */
    private void loadUserThenOpen(BankBean bankBean) {
        HashMap<String, Object> params = new HashMap<>();
        ApiManager.INSTANCE.sendRequest("userinfo/info/query.do", params, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                UserInfoBean userInfo = JsonUtils.fromJson(result, UserInfoBean.class);
                if (ValidateUtils.isNotNull(userInfo)) {
                    UserPrefs.saveCurrentUserInfo(userInfo);
                    openBankAmount(userInfo, bankBean);
                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * Page size for the map request in loadPoints.
     */
    private int pageSize = 999;
    /**
     * Page size for list requests; the scroll listener also uses it to tell a full last page from
     * a short one.
     */
    private int pageLimit = 10;
    /**
     * Page number for the map request; nothing shown changes it, so the map request is always for
     * page 1.
     */
    private int pageNum = 1;

    /**
     * 滚动加载更多
     */
    private void loadMorePoints(boolean loadMore) {
        if (hasUserLocation) {
            requestPointPage(currentType, userLat, userLng, loadMore);
        } else {
            requestPointPage(currentType, AppConstants.LATITUDE, AppConstants.LONGITUDE, loadMore);
        }
    }


    private void showPointsOnMap(List<ViPointInfoBean> list, int type) {
        // All markers are hidden first, then only the points matching the type are highlighted.
        mChaosMapView.setAllMarkersVisible(false);

        List<ViPointInfoBean> pointList = filterPointsByType(list, type);
        for (ViPointInfoBean point : pointList) {
            mChaosMapView.setPointHighlighted(point, true);
        }
    }

    /**
     * Last list page loaded for each type; it is created on first use in requestPointPage.
     */
    private HashMap<Integer, Integer> pageNumByType;
    /**
     * End-of-list state per type: 1 means the server reported another page, -1 means it did not,
     * and a missing entry means nothing has been loaded yet.
     */
    private HashMap<Integer, Integer> hasMoreByType;

    /**
     * Opens the screen with the camera starting at the given position; onCreate reads these extras
     * only when both are present.
     */
    public static void start(Context context, Double lat, Double lng) {
        Intent intent = new Intent(context, MapPaygoActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        context.startActivity(intent);
    }


    /**
     * Tab 1 shows the map panel and phone icon, tab 2 the card panel; the selected label turns
     * black and bold, the other gray and normal.
     */
    private void switchTab(int tab) {
        igv_phone.setVisibility(View.GONE);
        int anchorId = 0;
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) igv_title_line.getLayoutParams();
        switch (tab) {
            case 1:
                igv_phone.setVisibility(View.VISIBLE);
                anchorId = R.id.txt_tab_map;
                txt_tab_map.setTextColor(getResources().getColor(R.color.black));
                txt_tab_map.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                txt_tab_card.setTextColor(getResources().getColor(R.color.gray));
                txt_tab_card.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ll_tab_card.setVisibility(View.GONE);
                ll_tab_map.setVisibility(View.VISIBLE);
                break;
            case 2:
                anchorId = R.id.txt_tab_card;
                txt_tab_card.setTextColor(getResources().getColor(R.color.black));
                txt_tab_card.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                txt_tab_map.setTextColor(getResources().getColor(R.color.gray));
                txt_tab_map.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ll_tab_map.setVisibility(View.GONE);
                ll_tab_card.setVisibility(View.VISIBLE);
                break;
        }
        // Anchoring the underline's top, left and right to the selected label places it under that
        // label.
        lp.topToBottom = anchorId;
        lp.leftToLeft = anchorId;
        lp.rightToRight = anchorId;
        igv_title_line.setLayoutParams(lp);


    }

    /**
     * Shows the given type: it updates the end label, filters markers, and then either reuses a
     * non-empty cache or clears the list and requests page 1.
     */
    private void switchType(int type) {
        // No entry hides both end labels; otherwise the stored state picks which of the two is
        // shown.
        if (hasMoreByType.get(type) == null) {
            pointAdapter.setEndLabelVisible(false);
            pointAdapter.setEndLabelAltVisible(false);

        } else if (hasMoreByType.get(type) == 1) {
            pointAdapter.setEndLabelVisible(true);
        } else {
            pointAdapter.setEndLabelAltVisible(true);
        }
        showPointsOnMap(allPoints, type);

        // A cache filled under a different location state is out of date, so it is dropped and
        // currentType is set to -1 to get past the reuse check below.
        if (hasLocationByType.get(type) != hasUserLocation) {
            currentType = -1;
            pointsByType.put(type, null);
            hasLocationByType.put(type, hasUserLocation);
        }

        // Selecting the same type again with cached items changes nothing, so the list keeps its
        // scroll position.
        if (currentType == type && pointsByType.get(type) != null && !pointsByType.get(type).isEmpty()) {
            return;
        }
        currentType = type;
        final List<ViPointInfoBean> list = pointsByType.get(currentType);
        get_location.setVisibility(View.GONE);
        recycleEmptyView.setVisibility(View.GONE);
        pointAdapter.clear();
        switch (currentType) {
            // Type 0 is listed only once the user location is known; without it, the location
            // prompt is shown instead.
            case 0: {
                if (!hasUserLocation) {
                    get_location.setVisibility(View.VISIBLE);
                } else if (list != null && !list.isEmpty()) {
                    List<ViPointInfoBean> coverList = new ArrayList<>();
                    for (ViPointInfoBean bean : list) {
                        coverList.add(bean);
                    }
                    pointAdapter.addAll(coverList);
                }
                break;
            }
            case 10:
            case 11:
            case 12:
                if (list != null && !list.isEmpty()) {
                    pointAdapter.addAll(list);
                    pointAdapter.setShowDistance(hasUserLocation);
                }
                break;
        }
        // An empty or missing cache starts a first-page request; a filled one is shown from the
        // top.
        if (list != null && !list.isEmpty()) {
            itemRecycleView.scrollToPosition(0);
        } else {
            loadMorePoints(false);

        }
    }

    private void openBankAmount(UserInfoBean userInfo, BankBean item) {
        // A missing profile or an account level below 200 opens a dialog that leads to
        // certification. Example: level 150 shows the dialog, level 200 opens the amount screen.
        if (userInfo == null || userInfo.getAccountLevel() < 200) {
            DialogHelper.showTitledDialog(context, getString(R.string.secureYourAccttips),
                    getString(R.string.permission_go_setting),
                    getString(R.string.go_to_authenticate),
                    new DialogHelper.ConfirmCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            super.onConfirmClick();
                            checkCertification();
                        }
                    });
        } else {
            BankAmountActivity.start(context, item);
        }
    }

    /**
     * Requests up to 999 points around a center at the given range level, without an addressType,
     * so every type comes back and the map can filter locally.
     */
    private void loadPoints(double lat, double lng, String rangeLevel) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("addressAbility", "10");
        params.put("cityCode", "855120000");
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        params.put("rangeLevel", rangeLevel);
        params.put("latitude", lat);
        params.put("longitude", lng);
        ApiManager.INSTANCE.sendRequest("address/page/get.do",
                params,
                new ApiManager.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // only apply the response if it still belongs to the requested center
                        if ((Double) params.get("latitude") == lat && (Double) params.get("longitude") == lng) {
                            List<ViPointInfoBean> list = JsonUtils.parseNested(result, "list",
                                    new TypeToken<List<ViPointInfoBean>>() {
                                    }.getType());
                            if (ValidateUtils.isListNotEmpty(list)) {
                                // Only a non-empty reply replaces allPoints, so an empty reply or
                                // an error leaves the earlier markers in place.
                                allPoints = list;
                                mChaosMapView.addViPoints(allPoints, true);
                                // The type filter is applied again once the map reports a batch of
                                // markers added, because highlighting needs those markers to
                                // exist.
                                mChaosMapView.setAddPointsListener(new BaseMapView.BatchAddedListener() {
                                    @Override
                                    public void onBatchAdded(List<MapPoint> list) {
                                        LogUtils.logTagged("setAddPointsListener", "load:" + list.size());
                                        showPointsOnMap(allPoints, currentType);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });
    }

    private void selectPoint(ViPointInfoBean item) {
        // Both flags are set even for type 1: the tap message from this touch is swallowed, and
        // the camera move that follows does not reload.
        ignoreNextTap = true;
        skipNextLoad = true;
        // Type 1 points are not selected and get no detail card.
        if (item.getAddressType() == 1) {
            return;
        }
        mChaosMapView.setSelect(item);
        // The list sheet is made invisible while the card shows, and setupBottomSheet then puts it
        // in the hidden state, so a tap elsewhere brings it back.
        fraBottomSheet.setVisibility(View.INVISIBLE);
        txt_more.setVisibility(View.GONE);
        showPointDetail(item);
        LogUtils.logTagged("onPointClick", "url:" + item.getIconUrl());

        setupBottomSheet();
    }

    /**
     * 根据类型过滤标注点
     */
    private List<ViPointInfoBean> filterPointsByType(List<ViPointInfoBean> list, int type) {
        // Type 0 and -1 keep every point. Example: type 11 applied to points of types 10, 11 and
        // 12 keeps only the 11.
        List<ViPointInfoBean> filterList = new ArrayList<>();
        for (ViPointInfoBean point : list) {
            if (!(point.getAddressType() == type || type == 0 || type == -1)) {
                continue;
            }
            filterList.add(point);
        }
        return filterList;
    }

    /**
     * Paging rule: pageNumByType holds the last page loaded for each type, starting at 1. A
     * load-more asks for stored + 1, and the stored value advances only when that page comes back
     * non-empty. Example: stored 1, load-more requests page 2; if page 2 has items, stored becomes
     * 2; if it is empty, stored stays 1 and the next attempt asks for 2 again. A non-load-more
     * call resets the stored page to 1 and requests page 1.
     */
    private void requestPointPage(int type, double lat, double lng, boolean loadMore) {

        // Blocks further scroll-triggered loads until one of the callbacks runs.
        loadingMore = true;

        int nextPage = 1;
        if (pageNumByType == null) {
            pageNumByType = new HashMap<>();
        }
        // A load-more for a type with no stored page stores 1 and requests page 2.
        if (pageNumByType.containsKey(type) && loadMore) {
            nextPage = pageNumByType.get(type);

        } else {
            pageNumByType.put(type, nextPage);
        }
        if (loadMore) {
            nextPage++;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("addressAbility", "10");
        // Type 0 omits addressType, so the server returns every type.
        if (type != 0) {
            params.put("addressType", type);
        }
        params.put("cityCode", "855120000");
        params.put("pageSize", pageLimit);
        params.put("pageNum", nextPage);
        params.put("rangeLevel", 0);
        // A zero in either coordinate leaves out both, so the request carries no position.
        if (lat != 0 && lng != 0) {
            params.put("latitude", lat);
            params.put("longitude", lng);
        }
        ApiManager.INSTANCE.sendRequest("address/page/get.do",
                params,
                new ApiManager.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        loadingMore = false;
                        // A reply for a type that is no longer shown only releases the loading
                        // guard.
                        if (type != currentType) {
                            return;
                        }
                        // A load-more reply for a cache that has since been dropped is discarded.
                        if (loadMore && pointsByType.get(type) == null) {
                            return;
                        }
                        // Shows the matching end label and stores the result as 1 or -1 for this
                        // type.
                        boolean hasNextPage = JsonUtils.getBoolean(result, "hasNextPage");
                        if (hasNextPage) {
                            pointAdapter.setEndLabelVisible(true);
                        } else {
                            pointAdapter.setEndLabelAltVisible(true);
                        }
                        hasMoreByType.remove(currentType);
                        hasMoreByType.put(currentType, hasNextPage ? 1 : -1);
                        List<ViPointInfoBean> list_ = JsonUtils.parseNested(result, "list",
                                new TypeToken<List<ViPointInfoBean>>() {
                                }.getType());
                        int num = pageNumByType.get(type);
                        if (ValidateUtils.isListNotEmpty(list_) && loadMore) {
                            //有数据  且  加载更多 才自增
                            pageNumByType.remove(type);
                            pageNumByType.put(type, num + 1);
                        }

                        // An empty page keeps the cache as it was; the empty view appears unless
                        // this is type 0 with no location, where the location prompt is shown
                        // instead.
                        if (!ValidateUtils.isListNotEmpty(list_)) {
                            if (currentType != 0 || (currentType == 0 && hasUserLocation)) {
                                recycleEmptyView.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        recycleEmptyView.setVisibility(View.GONE);
                        List<ViPointInfoBean> list = pointsByType.get(currentType);

                        // Load-more appends to the cached list; a first page replaces it. The
                        // guard above has already returned for a load-more whose cache is null.
                        if (loadMore) {
                            list.addAll(list_);
                        } else {
                            list = list_;
                        }
                        pointsByType.put(currentType, list);
                        pointAdapter.clear();

                        // The list is rebuilt from the whole cache; type 0 items appear only once
                        // a location is known.
                        if (currentType != 0 || hasUserLocation) {
                            pointAdapter.addAll(list);
                        }
                        pointAdapter.setShowDistance(hasUserLocation);
                        if (!loadMore) {
                            itemRecycleView.scrollToPosition(0);
                        }

                    }

                    @Override
                    public void onError(String errorMessage) {
                        loadingMore = false;
                        if (type != currentType) {
                            return;
                        }
                        List<ViPointInfoBean> list = pointsByType.get(currentType);
                        if (!ValidateUtils.isListNotEmpty(list)) {
                            if (currentType != 0 || (currentType == 0 && hasUserLocation)) {
                                recycleEmptyView.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        recycleEmptyView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Logs two analytics events and opens external navigation to the point's coordinates, labelled
     * with its name.
     */
    private void navigateToPoint(ViPointInfoBean item) {
        AnalyticsUtils.onEvent(context, "地图_导航", "Google Map");
        AnalyticsUtils.onEvent(context, "paygo入金指引_入金导航_点击",
                item.getName());
        CustomerApi.openNavigation(context,
                item.getLatitude(),
                item.getLongitude(),
                item.getName());
    }

    private void expandBottomSheet(int peekHeight) {
        // Makes the sheet visible and moves it to the collapsed state, where it shows exactly the
        // given peek height.
        fraBottomSheet.setVisibility(View.VISIBLE);
        if (bottomSheet.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        bottomSheet.setPeekHeight(peekHeight);
    }

    void showPointDetail(ViPointInfoBean item) {
        // Name, address and the go button are filled only for types other than 1.
        if (item.getAddressType() != 1) {
            AnalyticsUtils.onEvent(context, "paygo入金指引_入金点_点击",
                    item.getName());
            pointContainerRll.setVisibility(View.VISIBLE);
            nameTv.setText(item.getName());
            addressTv.setText(item.getAddress());
            goTv.setVisibility(View.VISIBLE);
        }
        pointContainerRll.setEnabled(true);
        stateTv.setVisibility(View.INVISIBLE);
        openTimeTv.setVisibility(View.INVISIBLE);
        // Types 10 and 12 show opening hours, built from start and end times or else from the
        // free-text field; type 11 shows an open-or-closed state instead.
        switch (item.getAddressType()) {
            case 10:
            case 12:
                stateTv.setVisibility(View.INVISIBLE);
                String description = "";
                if (ValidateUtils.isNotEmpty(item.getWorkTimeStart())
                        && ValidateUtils.isNotEmpty(item.getWorkTimeEnd())) {
                    // Example: start "08:00" and end "17:00" give "08:00-17:00", which is shown
                    // after the opening-time label.
                    description = item.getWorkTimeStart() + "-" + item.getWorkTimeEnd();
                } else if (ValidateUtils.isNotEmpty(item.getWorkTimeStr())) {
                    description = item.getWorkTimeStr();
                }
                if (!TextUtils.isEmpty(description)) {
                    // A full-day range is shown as the opening-time label followed by the "always"
                    // text, not as raw times.
                    if ("00:00-24:00".equals(description)) {
                        description = context.getString(R.string.opentime) +
                                context.getResources().getString(R.string.always);
                    } else {
                        description = context.getString(R.string.opentime)
                                + description;
                    }
                    openTimeTv.setVisibility(View.VISIBLE);
                    openTimeTv.setText(description);
                }
                // Type 10 with no hours at all is shown as always open; type 12 leaves the hours
                // hidden.
                if (TextUtils.isEmpty(description)){
                    if (item.getAddressType() == 10){
                        //银行营业时间默认24小时
                        openTimeTv.setVisibility(View.VISIBLE);
                        openTimeTv.setText(context.getString(R.string.opentime) +
                                context.getResources().getString(R.string.always));
                    }
                }
                break;
            case 11:
                stateTv.setVisibility(View.VISIBLE);
                openTimeTv.setVisibility(View.INVISIBLE);
                // Status "10" shows a checked state with one label and "11" an unchecked state
                // with the other; any other status hides the control.
                switch (item.getWorkStatus()) {
                    case "10":
                        stateTv.setText(context.getString(R.string.status_fr));
                        stateTv.setChecked(true);
                        stateTv.setVisibility(View.VISIBLE);
                        break;
                    case "11":
                        stateTv.setText(context.getString(R.string.status_in));
                        stateTv.setChecked(false);
                        stateTv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        stateTv.setVisibility(View.GONE);
                        break;
                }
                break;
        }
        switch (item.getAddressType()) {
            case 10:
                // Type 10 uses a thumbnail of its icon URL, falling back to the bank drawable;
                // types 11 and 12 use fixed icons.
                if (TextUtils.isEmpty(item.getIconUrl())) {
                    ImageLoader.INSTANCE.loadResourceImageWithoutTransform(logoIv, R.drawable.icon_paygo_bank);
                } else {
                    ImageLoader.INSTANCE.loadImageWithDrawable(logoIv, ImageUrlHelper.buildThumbnailUrl(item.getIconUrl(), 11), R.drawable.icon_paygo_bank);
                }
                break;
            case 11:
                ImageLoader.INSTANCE.loadResourceImageWithoutTransform(logoIv, R.mipmap.icon_paygo_atm);
                break;
            case 12:
                ImageLoader.INSTANCE.loadResourceImageWithoutTransform(logoIv, R.mipmap.icon_paygo_agent);
                break;
        }
        // The listener is replaced each time, so the go button always navigates to the point shown
        // last.
        goTv.setOnClickListener(view -> navigateToPoint(item));
    }

    /**
     * Press position saved on ACTION_DOWN and compared on release to tell a tap from a drag.
     */
    double touchDownX = 0;
    double touchDownY = 0;

    /**
     * Connects the map view: each marker takes its data from a point bean, the camera moves to the
     * start position once the map is ready, camera moves hide the sheet or schedule loads, and
     * marker clicks select the point.
     */
    private void initMap(Bundle savedInstanceState) {
        mChaosMapView.initMap(savedInstanceState, new ChaosMapView.MapCallback() {
            @Override
            public void onPointCreated(Object point, MapPoint mapPoint) {
                ViPointInfoBean pointInfoBean = (ViPointInfoBean) point;
                // The marker's key is the address, its type the address type, and its title field
                // holds the icon URL.
                mapPoint.setKey(pointInfoBean.getAddress());
                mapPoint.setType(pointInfoBean.getAddressType());
                mapPoint.setTitle(pointInfoBean.getIconUrl());
                mapPoint.setLat(pointInfoBean.getLatitude());
                mapPoint.setLng(pointInfoBean.getLongitude());
            }

            @Override
            public void init() {
                if (hasUserLocation) {
                    mChaosMapView.addLocationMarker(userLat, userLng);
                }
                mChaosMapView.moveCamera(defaultLat, defaultLng);
            }
        });

        mChaosMapView.setMoveListener(new BaseMapView.MoveListener() {
            @Override
            public void onMoveStarted() {
                // Only a finger drag hides the sheet; camera moves made by code leave it as it is.
                if (touchMoved) {
                    setupBottomSheet();
                }
            }

            @Override
            public void onCameraIdle() {
                LogUtils.logTagged("loadMapData", "start---------onCameraIdle-------");
                // The idle that follows a point selection is used up here, so the next idle
                // schedules a load as usual.
                if (skipNextLoad) {
                    LogUtils.logTagged("loadMapData", "block---------onItemClick-------");
                    skipNextLoad = false;
                    return;
                }
                // Only the last idle within a second leads to loadMapData.
                titleMenuTv.removeCallbacks(loadMapTask);
                titleMenuTv.postDelayed(loadMapTask, 1000);
            }
        });


        mChaosMapView.setPointListener(new ChaosMapView.OnPointClickListener() {
            @Override
            public void onPointClick(Object point) {
                selectPoint((ViPointInfoBean) point);
            }
        });

    }


    /**
     * A channel is valid only with status "11" and a route ending in one of two suffixes. Example:
     * status "11" with a route ending "cashInIPay88" passes, while status "10" fails whatever the
     * route.
     */
    private boolean isBankChannelValid(BankBean bean) {
        if (!bean.getChannelStatus().equals("11")) {
            return false;
        }
        if (bean.getChannelRoute().endsWith("cashInACBankV2")) {
            return true;
        }
        if (bean.getChannelRoute().endsWith("cashInIPay88")) {
            return true;
        }
        return false;
    }

}

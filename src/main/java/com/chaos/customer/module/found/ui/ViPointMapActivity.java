/*
 * Shows a map of service points with a list beneath it. The list is loaded page by page from
 * "address/page/get.do" around the user's location or a fixed default. Separately, every point
 * near the map centre is loaded as markers whenever the camera settles. The start position comes
 * from intent extras, then a cached location, then app defaults; a later location event replaces
 * it and reloads the list. The flags ignoreNextIdle, isItemClicked and isMapMoving link touches,
 * camera moves and a delayed handler, so that selecting a point isn't undone by the tap logic that
 * brings the list back.
 */
package com.chaos.customer.module.found.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.ads.CustomerApi;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.AppConstants;
import com.chaos.customer.module.found.adapter.MapPaygoPointItemAdapter;
import com.chaos.customer.module.found.bean.ViPointInfoBean;
import com.chaos.customer.module.home.bean.LocationBean;
import com.chaos.customer.module.home.bean.LocationSuccessEvent;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.ImageUrlHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.LocationUtils;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.ViewUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.ChaosMapView;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;
import com.fenmemex.map.BaseMapView;
import com.fenmemex.map.MapDelegate;
import com.fenmemex.map.MapPoint;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ViPointMapActivity extends BaseActivity {

    @BindView(R.id.title_menu_tv)
    TextView titleMenuTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.cover_view)
    RelativeLayout coverView;

    @BindView(R.id.cl_myloaction)
    ConstraintLayout cl_myloaction;
    @BindView(R.id.igv_myloaction)
    ImageView igv_myloaction;
    @BindView(R.id.txt_myloaction)
    TextView txt_myloaction;
    @BindView(R.id.txt_more)
    TextView txt_more;
    @BindView(R.id.cl_myloaction_front)
    ConstraintLayout cl_myloaction_front;
    @BindView(R.id.fra_bottom_sheet)
    RelativeLayout fraBottomSheet;
    @BindView(R.id.item_recycle_view)
    RecyclerView itemRecycleView;

    @BindView(R.id.map_view)
    ChaosMapView mChaosMapView;

    /**
     * Coordinates of the last ACTION_DOWN seen by dispatchTouchEvent, compared on ACTION_UP to
     * tell a tap from a drag.
     */
    double downX = 0;
    double downY = 0;

    /**
     * True once myLat/myLng hold a cached or freshly reported user location. It decides whether
     * list requests centre on the user or on AppConstants, and whether the adapter shows
     * distances.
     */
    private boolean hasMyLocation = false;
    /**
     * Set from ViewUtils.isMapServiceAvailable in onCreate. When true the list lives in a
     * collapsible sheet and item taps focus the map; otherwise the sheet is fixed expanded and
     * item taps open navigation.
     */
    private boolean useBottomSheet = false;
    /**
     * Collapsed height of the sheet in sheet mode: a third of the screen height left after
     * removing 45dp and 30dp, computed once in onCreate.
     */
    private int sheetPeekHeight;

    /**
     * Raised by requestPoints before sending and cleared in both callbacks, so reaching the list
     * end can't start a second paged request while one is pending.
     */
    private boolean isLoading = false;
    /**
     * Set when the detail panel is tapped or a point is selected; the next message 1 in handler
     * consumes it and returns, so that tap doesn't hide the panel and restore the sheet.
     */
    boolean ignoreNextIdle = false;
    /**
     * True between ACTION_MOVE and ACTION_UP, so onMoveStarted hides the sheet only for finger
     * drags and not for camera moves made from code.
     */
    boolean isMapMoving = false;
    /**
     * Set by selectPointOnMap so the next onCameraIdle skips the nearby-points reload that the
     * camera move to a selected point would otherwise schedule.
     */
    private boolean isItemClicked = false;

    private int pageSize = 10;
    /**
     * Page last requested by requestPoints: reset to 1 for a fresh load, raised for a load-more,
     * and lowered again on error or on an empty final page.
     */
    private int pageNum = 1;

    MapPaygoPointItemAdapter pointItemAdapter;

    /**
     * Paged list shown in the adapter, replaced on a fresh load and appended on load-more; its
     * size modulo pageSize tells the scroll listener whether another page may exist.
     */
    List<ViPointInfoBean> pointList;

    BottomSheetBehavior sheetBehavior;

    double myLat;
    double myLng;

    /**
     * Camera target applied when the map reports init; chosen in onCreate before initMap runs.
     */
    double initLat = 0;
    double initLng = 0;
    private double intentLat;
    private double intentLng;

    // detail
    @BindView(R.id.igv_logo)
    ImageView logoIv;

    @BindView(R.id.cl_point_container)
    ConstraintLayout pointContainerRll;

    @BindView(R.id.tv_state)
    RadioButton stateTv;

    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_address)
    TextView addressTv;
    @BindView(R.id.tv_open_time)
    TextView openTimeTv;

    @BindView(R.id.tv_go)
    TextView goTv;

    @BindView(R.id.recycle_empty_view)
    ConstraintLayout recycleEmptyView;

    @BindView(R.id.fra_bar)
    View bar_rll;

    /**
     * Sees every touch before child views, so drags and taps on the map are classified here. A tap
     * (under 10 px of travel on both axes) schedules message 1 after 500 ms, removing any pending
     * one first so quick repeated taps leave only one.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                long downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                isMapMoving = true;
                break;
            case MotionEvent.ACTION_UP:
                isMapMoving = false;
                // Example: down at (100,200), up at (105,208) gives differences 5 and 8, both
                // under 10, so it counts as a tap; up at (100,215) differs by 15 in y and counts
                // as a drag.
                if (Math.abs(downX - event.getX()) < 10 && Math.abs(downY - event.getY()) < 10) {
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 500);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Handles message 1 half a second after a tap. Unless the tap set ignoreNextIdle, it clears
     * the map's pending tasks, hides the detail panel and shows the list sheet and "more" label
     * again. The no-argument Handler binds to the thread that creates the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (context == null) {
                    return;
                }
                // 在主线程里执行
                if (ignoreNextIdle) {
                    ignoreNextIdle = false;
                    return;
                }
                mChaosMapView.clearPendingTasks();
                txt_more.setVisibility(View.VISIBLE);
                pointContainerRll.setVisibility(View.GONE);
                fraBottomSheet.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 33 is the request code used for the location permission; on return the best last
        // location is requested again.
        if (requestCode == 33) {
            LocationUtils.getBestLastLocation(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for LocationSuccessEvent delivered to onEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_vi_point_map);
        ButterKnife.bind(this);
        // A tap on the detail panel marks the following 500 ms tap message to be ignored, so the
        // panel stays visible.
        pointContainerRll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ignoreNextIdle = true;
            }
        });

        titleTv.setText(getString(R.string.title_site_map));
        coverView.setVisibility(View.GONE);
        // The title menu opens a clickable dialog whose action goes to ViPointMapActionListener.
        titleMenuTv.setOnClickListener(view -> {
            DialogHelper.showClickableDialog(context,
                    getString(R.string.content_site),
                    "023 555 0100",
                    new ViPointMapActionListener(ViPointMapActivity.this));
        });
        // This overlay stays only while no location is known; tapping it asks for the fine
        // location permission.
        cl_myloaction_front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestLocationPermission();
            }
        });
        // Start position order: explicit lat/lng extras, else the cached user location, else
        // AppConstants defaults. Only the cached branch sets hasMyLocation and hides the location
        // prompt, so with extras the list requests still use the defaults.
        if (getIntent().hasExtra("lat") && getIntent().hasExtra("lng")) {
            intentLat = getIntent().getDoubleExtra("lat", 0);
            intentLng = getIntent().getDoubleExtra("lng", 0);
            initLat = intentLat;
            initLng = intentLng;
        } else if (LocationUtils.hasCachedLocation(context)) {
            LocationBean locationBean = UserPrefs.getUserLocation();
            // Double.parseDouble throws on null or non-numeric text, so the cached bean must hold
            // numeric strings.
            myLat = Double.parseDouble(locationBean.getLatitude());
            myLng = Double.parseDouble(locationBean.getLongitude());
            cl_myloaction_front.setVisibility(View.GONE);
            initLat = myLat;
            initLng = myLng;
            hasMyLocation = true;
        } else {
            initLat = AppConstants.LATITUDE;
            initLng = AppConstants.LONGITUDE;
        }
        // Must follow the choice of initLat/initLng, because the map's init callback reads them.
        initMap(savedInstanceState);

        pointItemAdapter = new MapPaygoPointItemAdapter(context);
        pointItemAdapter.setShowDistance(hasMyLocation);
        itemRecycleView.setLayoutManager(new LinearLayoutManager(context));
        itemRecycleView.setAdapter(pointItemAdapter);
        // useBottomSheet is assigned further down in onCreate, before any tap can reach this
        // listener.
        this.pointItemAdapter.setOnPointClickListener(new MapPaygoPointItemAdapter.OnPointClickListener() {
            @Override
            public void onPointClick(ViPointInfoBean bean) {
                if (!useBottomSheet) {
                    navigateToPoint(bean);
                } else {
                    focusPoint(bean);
                }
            }
        });
        itemRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            // When scrolling stops with the last item visible, another page is requested, unless
            // the list is empty, a load is running, or the last page came back short.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //判断RecyclerView滚动状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获得recyclerView的线性布局管理器
                    int lastVisibleItem = -1;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        //通过LayoutManager找到当前显示的最后的item的position
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    }
                    LogUtils.logTagged("addOnScrollListener", "---------滑动停止-------" + lastVisibleItem);
                    //时判断界面显示的最后item的position是否等于itemCount总数-1也就是最后一个item的position
                    //如果相等则说明已经滑动到最后了
                    int itemCount = recyclerView.getLayoutManager().getItemCount();
                    if (lastVisibleItem == itemCount - 1) {
                        LogUtils.logTagged("addOnScrollListener", "---------已经滑动到最后-------");
                        //当前滑动到底部
                        if (pointList == null || pointList.isEmpty()) {
                            return;
                        }
                        // Example with pageSize 10: 20 points give remainder 0, so page 3 is
                        // requested; 23 points give remainder 3, meaning the last page was short,
                        // so nothing more is asked.
                        int size = pointList.size() % pageSize;
                        LogUtils.logTagged("addOnScrollListener", "---------已经滑动到最后-------size：" + size);
                        if (!isLoading && size == 0) {
                            loadPoints(true);
                        }
                    }
                }
            }
        });
        pointItemAdapter.setShowDistance(hasMyLocation);
        useBottomSheet = ViewUtils.isMapServiceAvailable(context);
        sheetBehavior = BottomSheetBehavior.from(fraBottomSheet);
        if (useBottomSheet) {
            // Once the sheet's top leaves the parent's top edge while sliding, the my-location
            // control is hidden; this callback doesn't show it again.
            sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                    if (bottomSheet.getTop() > 0) {
                        cl_myloaction.setVisibility(View.INVISIBLE);
                    }
                }
            });
            int screenHeight = ScreenUtils.getScreenHeight(context);
            // Example: a 2000 px screen at density 3 gives 45dp = 135 px and 30dp = 90 px, so
            // (2000 - 135 - 90) / 3 = 591 px.
            sheetPeekHeight = (screenHeight - DensityUtils.dpToPx(context, 45) - DensityUtils.dpToPx(context, 30)) / 3;
            sheetBehavior.setPeekHeight(sheetPeekHeight);
            // The sheet is first made hideable and hidden, then collapsed to the peek height with
            // the "more" label shown.
            resetSheet();
            showSheetAndMore();
        } else {
            // Without sheet mode the sheet is forced visible and expanded, and its peek height
            // comes from that helper.
            fraBottomSheet.setVisibility(View.VISIBLE);
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            sheetBehavior.setPeekHeight(com.bigkoo.convenientbanner.h.a_2.a(context));
        }

        // Logs an analytics event; only in sheet mode is the sheet brought back to its peek
        // height.
        txt_more.setOnClickListener(v -> {
            AnalyticsUtils.onEvent(context, "paygo\u5165\u91d1\u6307\u5f15_\u70b9\u51fb\u67e5\u770b\u66f4\u591a_\u70b9\u51fb");
            if (useBottomSheet) {
                showSheet(sheetPeekHeight);
            }
        });
        igv_myloaction.setImageResource(R.drawable.ic_location_gray);

        // First list load, page 1, around the user if a cached location was found, else around the
        // defaults.
        loadPoints(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view receives lifecycle events forwarded from this activity's own callbacks.
        mChaosMapView.dispatchLifecycle(MapDelegate.LifecycleEvent.ONDESTROY);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mChaosMapView.dispatchLifecycle(MapDelegate.LifecycleEvent.ONRESUME);
        // Starts locating only when permission is already granted and no location is known yet,
        // which also covers returning from settings after granting it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && !hasMyLocation) {
            LocationUtils.startLocating(context);
        }
    }

    private void requestLocationPermission() {
        // Does nothing when permission is already granted; the prompt stays visible until a
        // location event arrives.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ViPointMapActivity.this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION
            }, 33);
        }
    }

    /**
     * Runs on the main thread. It is ignored while the map isn't ready or when locating failed. On
     * success it hides the prompt, marks and centres the user's position, turns on distances and
     * reloads the list from page 1 around the user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationSuccessEvent event) {
        LogUtils.logTagged("onEvent", "----LocationSuccessEvent---");
        // Read before the checks but parsed only in the success branch, with the same
        // numeric-string requirement as in onCreate.
        LocationBean locationBean = UserPrefs.getUserLocation();
        if (mChaosMapView.isMapReady()) {
            if (event.isLocationSuccess()) {
                cl_myloaction_front.setVisibility(View.GONE);

                myLat = Double.parseDouble(locationBean.getLatitude());
                myLng = Double.parseDouble(locationBean.getLongitude());
                hasMyLocation = true;
                igv_myloaction.setBackgroundResource(R.drawable.ic_location_blue);
                txt_myloaction.setText(R.string.my_loacation);
                mChaosMapView.addLocationMarker(myLat, myLng);
                mChaosMapView.moveCamera(myLat, myLng);
                pointItemAdapter.setShowDistance(hasMyLocation);
                loadPoints(false);
            }
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        mChaosMapView.dispatchLifecycle(MapDelegate.LifecycleEvent.ONPAUSE);
    }

    /**
     * 33 is the location request and 34 the phone call request. On denial where
     * shouldShowRequestPermissionRationale is false, a dialog offers the app's system settings
     * screen so the user can grant it there.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 33) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                LocationUtils.getBestLastLocation(context);
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    DialogHelper.showMessageDialog(context, getString(R.string.need_map_location_permission), getString(R.string.go_to_open), getString(R.string.notice_no), new DialogHelper.ConfirmCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            super.onConfirmClick();
                            Intent localIntent = new Intent();
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            localIntent.setData(uri);
                            startActivity(localIntent);
                        }
                    });
                }
            }
            return;
        }
        //拨打电话
        if (requestCode == 34) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // ACTION_CALL dials straight away; the permission is checked once more right
                // before startActivity.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0235550100"));
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    DialogHelper.showMessageDialog(context, getString(R.string.need_call_phone_permission), getString(R.string.go_to_open), getString(R.string.notice_no), new DialogHelper.ConfirmCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            super.onConfirmClick();
                            Intent localIntent = new Intent();
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            localIntent.setData(uri);
                            startActivity(localIntent);
                        }
                    });
                }
            }
            return;
        }
    }

    @OnClick(R.id.title_rll)
    public void onViewClicked() {
        finish();
    }

    /**
     * Hides the detail panel, collapses the sheet to its peek height, then shows the "more" label
     * 200 ms later, returning if the view field is null when the delay ends.
     */
    void showSheetAndMore() {
        pointContainerRll.setVisibility(View.GONE);
        showSheet(sheetPeekHeight);
        txt_more.postDelayed(() -> {
            if (txt_more == null) {
                return;
            }
            txt_more.setVisibility(View.VISIBLE);
        }, 200);
    }

    /**
     * Selecting first raises ignoreNextIdle and isItemClicked, so the camera move that follows
     * doesn't trigger a nearby reload or restore the list.
     */
    private void focusPoint(ViPointInfoBean bean) {//添加marker
        mChaosMapView.addPoint(bean);
        selectPointOnMap(bean);
        //地图移动
        mChaosMapView.moveCamera(bean.getLatitude(), bean.getLongitude());
    }

    /**
     * Starts the screen without extras, so the start position comes from the cached location or
     * the defaults.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ViPointMapActivity.class);
        context.startActivity(starter);
    }

    /**
     * Logs two analytics events, then hands the point's coordinates and name to
     * CustomerApi.openNavigation.
     */
    private void navigateToPoint(ViPointInfoBean bean) {
        AnalyticsUtils.onEvent(context, "\u5730\u56fe_\u5bfc\u822a", "Google Map");
        AnalyticsUtils.onEvent(context, "paygo\u5165\u91d1\u6307\u5f15_\u5165\u91d1\u5bfc\u822a_\u70b9\u51fb", bean.getName());
        CustomerApi.openNavigation(context, bean.getLatitude(), bean.getLongitude(), bean.getName());
    }

    /**
     * Builds one page of the list request. An areaCode of "0" leaves out the addressType filter,
     * and loadPoints passes "0" on every call.
     */
    private void requestPoints(String areaCode, double latitude, double longitude, boolean isLoadMore) {
        isLoading = true;

        HashMap<String, Object> map = new HashMap<>();

        map.put("addressAbility", "12");
        if (!"0".equals(areaCode)) {
            map.put("addressType", areaCode);
        }
        map.put("cityCode", "855120000");
        map.put("rangeLevel", 0);
        map.put("pageSize", pageSize);
        // The page counter moves before sending; the callbacks step it back on error or on an
        // empty final page.
        if (isLoadMore) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        map.put("pageNum", pageNum);

        // Coordinates are sent only when both are non-zero; for example (11.5, 0) sends neither.
        if (latitude != 0 && longitude != 0) {
            map.put("latitude", latitude);
            map.put("longitude", longitude);
        }

        ApiManager.INSTANCE.sendRequest("address/page/get.do", map, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String data) {
                isLoading = false;
                // hasNextPage decides which of the adapter's two end labels is turned on.
                boolean isHasNext = JsonUtils.getBoolean(data, "hasNextPage");
                if (isHasNext) {
                    pointItemAdapter.setEndLabelVisible(true);
                } else {
                    pointItemAdapter.setEndLabelAltVisible(true);
                }
                List<ViPointInfoBean> list = JsonUtils.parseNested(data, "list", new com.google.gson.reflect.TypeToken<List<ViPointInfoBean>>() {
                }.getType());
                // When a load-more finds no further page and no items, the counter steps back, so
                // a later load-more asks for that same page number again.
                if (isLoadMore && !isHasNext && !ValidateUtils.isListNotEmpty(list)) {
                    pageNum--;
                }
                // An empty or missing list shows the empty view and returns before pointList or
                // the adapter are touched.
                if (!ValidateUtils.isListNotEmpty(list)) {
                    recycleEmptyView.setVisibility(View.VISIBLE);
                    return;
                }
                recycleEmptyView.setVisibility(View.GONE);
                List<ViPointInfoBean> viPointInfoBeans = new ArrayList<>();
                // Load-more appends to pointList, which an earlier successful fresh load has set;
                // the scroll listener returns early while it is null or empty.
                if (isLoadMore) {
                    pointList.addAll(list);
                } else {
                    pointList = list;
                }
                RecyclerArrayAdapter adapter = pointItemAdapter;
                if (adapter != null) {
                    // The adapter is cleared and refilled with the whole pointList, so its rows
                    // match the accumulated list.
                    adapter.clear();
                    pointItemAdapter.addAll(pointList);
                }
            }

            @Override
            public void onError(String error) {
                isLoading = false;
                if (isLoadMore) {
                    pageNum--;
                }
            }
        });
    }

    /**
     * List requests centre on the user's location when known, otherwise on AppConstants defaults.
     */
    private void loadPoints(boolean isLoadMore) {
        if (hasMyLocation) {
            requestPoints("0", myLat, myLng, isLoadMore);
        } else {
            requestPoints("0", AppConstants.LATITUDE, AppConstants.LONGITUDE, isLoadMore);
        }
    }

    /**
     * Both flags are set before the type check, so type 1 also suppresses the next tap message and
     * idle reload. Other types get highlighted on the map, the sheet and "more" label give way to
     * the detail panel, and the sheet is hidden.
     */
    private void selectPointOnMap(ViPointInfoBean bean) {
        ignoreNextIdle = true;
        isItemClicked = true;
        if (bean.getAddressType() == 1) {
            // 类型1不显示详情面板
            return;
        }
        mChaosMapView.setSelect(bean);
        // 显示选中
        fraBottomSheet.setVisibility(View.INVISIBLE);
        txt_more.setVisibility(View.GONE);
        bindPointDetail(bean);

        resetSheet();
    }

    /**
     * Makes the sheet hideable and hidden; with skipCollapsed false, a later collapse stops at the
     * peek height.
     */
    private void resetSheet() {
        sheetBehavior.setHideable(true);
        sheetBehavior.setSkipCollapsed(false);
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Shows the sheet view and collapses it, setting the state only when it differs, then applies
     * the given peek height.
     */
    private void showSheet(int sheetPeekHeight) {
        fraBottomSheet.setVisibility(View.VISIBLE);
        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        sheetBehavior.setPeekHeight(sheetPeekHeight);
    }

    /**
     * Fills the detail panel from a point. Type 1 skips the name, address and "go" button. Type 11
     * shows a busy or offline status, types 10 and 12 show working hours, and each of those three
     * types picks its own icon.
     */
    void bindPointDetail(ViPointInfoBean bean) {
        if (bean.getAddressType() != 1) {

            AnalyticsUtils.onEvent(context,
                    "paygo\u5165\u91d1\u6307\u5f15_\u5165\u91d1\u70b9_\u70b9\u51fb",
                    bean.getName());
            pointContainerRll.setVisibility(View.VISIBLE);
            nameTv.setText(bean.getName());
            addressTv.setText(bean.getAddress());
            goTv.setVisibility(View.VISIBLE);
        }

        pointContainerRll.setEnabled(true);

        switch (bean.getAddressType()) {
            case 11:
                stateTv.setVisibility(View.VISIBLE);
                openTimeTv.setVisibility(View.INVISIBLE);
                // getWorkStatus must not return null here, since switching on a null String throws
                // NullPointerException.
                switch (bean.getWorkStatus()) {
                    case "10":// 置为忙碌中
                        stateTv.setText(context.getString(R.string.point_state_busy));
                        stateTv.setChecked(true);
                        stateTv.setVisibility(View.VISIBLE);
                        break;
                    case "11":// vi休息中
                        stateTv.setText(context.getString(R.string.point_state_offline));
                        stateTv.setChecked(false);
                        stateTv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        stateTv.setVisibility(View.GONE);
                        break;
                }
                break;
            case 10:
            case 12:
                stateTv.setVisibility(View.INVISIBLE);
                String dateStr = "";
                // A time range needs both a start and an end; otherwise the free text work time is
                // used, and with neither the open time view is hidden.
                if (ValidateUtils.isNotEmpty(bean.getWorkTimeStart()) && ValidateUtils.isNotEmpty(bean.getWorkTimeEnd())) {
                    // Example: start "08:00" and end "17:00" give "08:00-17:00", which is then
                    // prefixed with the work_time string.
                    dateStr = bean.getWorkTimeStart() + "-" + bean.getWorkTimeEnd();
                } else if (ValidateUtils.isNotEmpty(bean.getWorkTimeStr())) {
                    dateStr = bean.getWorkTimeStr();
                }
                if (!TextUtils.isEmpty(dateStr)) {
                    dateStr = context.getString(R.string.work_time) + dateStr;
                    openTimeTv.setVisibility(View.VISIBLE);
                    openTimeTv.setText(dateStr);
                } else {
                    openTimeTv.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                stateTv.setVisibility(View.INVISIBLE);
                openTimeTv.setVisibility(View.INVISIBLE);
                break;
        }

        // Only type 10 loads an icon URL, as a thumbnail through buildThumbnailUrl, with the
        // co-operative drawable as fallback. Types other than 10, 11 and 12 leave logoIv with
        // whatever image it last showed.
        switch (bean.getAddressType()) {
            case 10:
                if (TextUtils.isEmpty(bean.getIconUrl())) {
                    ImageLoader.INSTANCE.loadResourceImageWithoutTransform(logoIv, R.drawable.ic_co_operative);
                } else {
                    ImageLoader.INSTANCE.loadImageWithDrawable(logoIv, ImageUrlHelper.buildThumbnailUrl(bean.getIconUrl(), 11), R.drawable.ic_co_operative);
                }
                break;
            case 11:
                ImageLoader.INSTANCE.loadResourceImageWithoutTransform(logoIv, R.drawable.ic_paygo);
                break;
            case 12:
                ImageLoader.INSTANCE.loadResourceImageWithoutTransform(logoIv, R.drawable.ic_business);
                break;
        }
        // The listener is replaced on each bind and captures the bean, so "go" navigates to the
        // point last shown.
        goTv.setOnClickListener(view -> {
            AnalyticsUtils.onEvent(context, "paygo\u5165\u91d1\u6307\u5f15_\u5165\u91d1\u5bfc\u822a_\u70b9\u51fb", bean.getName());
            CustomerApi.openNavigation(context, bean.getLatitude(), bean.getLongitude(), bean.getName());
        });
    }

    private void initMap(Bundle savedInstanceState) {
        mChaosMapView.initMap(savedInstanceState, new ChaosMapView.MapCallback() {
            @Override
            public void onPointCreated(Object data, MapPoint info) {
                ViPointInfoBean bean = (ViPointInfoBean) data;
                info.setAddress(bean.getAddress());
                info.setType(bean.getAddressType());
                info.setTitle(bean.getIconUrl());
                info.setLat(bean.getLatitude());
                info.setLng(bean.getLongitude());
            }

            @Override
            public void init() {
                if (hasMyLocation) {
                    mChaosMapView.addLocationMarker(myLat, myLng);
                }
                mChaosMapView.moveCamera(initLat, initLng);
            }
        });
        mChaosMapView.setPointListener(new ChaosMapView.OnPointClickListener() {
            @Override
            public void onPointClick(Object pointInfo) {
                ViPointInfoBean bean = (ViPointInfoBean) pointInfo;
                selectPointOnMap(bean);
            }
        });
        mChaosMapView.setMoveListener(new BaseMapView.MoveListener() {
            @Override
            public void onMoveStarted() {
                if (isMapMoving) {
                    resetSheet();
                }
            }

            @Override
            public void onCameraIdle() {
                LogUtils.logTagged("loadMapData", "start---------onCameraIdle-------");
                if (isItemClicked) {
                    LogUtils.logTagged("loadMapData", "block---------onItemClick-------");
                    // 排除点击item触发的移动
                    isItemClicked = false;
                } else {
                    // 删除上次的任务
                    titleMenuTv.removeCallbacks(loadMapRunnable);
                    // 重新添加任务
                    titleMenuTv.postDelayed(loadMapRunnable, 1000);
                }
            }
        });
    }

    /**
     * One shared instance, so removeCallbacks can find and cancel the pending run.
     */
    private Runnable loadMapRunnable = new Runnable() {
        @Override
        public void run() {
            loadMapData();
        }
    };
    /**
     * Centre of the last nearby request, used to skip a repeat request for an unchanged centre.
     */
    private double lastCenterLat;
    private double lastCenterLng;

    /**
     * Reads the map centre, skips it if either coordinate is 0 or it equals the previous centre,
     * then requests nearby points at a range level derived from the visible width.
     */
    private void loadMapData() {
        LogUtils.logTagged("loadMapData", "start---------------");
        List<Double> latLng = mChaosMapView.getMapCenterLatLng();
        final double latitude = latLng.get(0);
        final double longitude = latLng.get(1);
        if (latitude == 0 || longitude == 0) {
            LogUtils.logTagged("loadMapData", "block-----" + latitude + "----" + longitude);
            return;
        }
        // While the stored centre is still 0, nothing is skipped, so the first settled position
        // always passes.
        if (lastCenterLat != 0 && lastCenterLng != 0 && (latitude == lastCenterLat && longitude == lastCenterLng)) {
            return;
        }
        lastCenterLat = latitude;
        lastCenterLng = longitude;

        String rangeLevel = mapZoomToRangeLevel();
        requestNearbyPoints(latitude, longitude, rangeLevel);
    }

    /**
     * Divides the map's width distance by 1000 and maps it to a range level. Example: 1500 gives
     * 1.5, so "5"; 15000 gives 15, so "4"; 30000 gives 30, so "3". A narrower view gives a higher
     * level.
     */
    private String mapZoomToRangeLevel() {
        double width = mChaosMapView.getWidthToDistance();
        double distance = width / 1000;
        LogUtils.logTagged("mapZoomToApiRangeLevel", "distance:" + distance);
        String rangeLevel;
        if (distance <= 2) {
            rangeLevel = "5";
        } else if (distance <= 20) {
            rangeLevel = "4";
        } else {
            rangeLevel = "3";
        }
        return rangeLevel;
    }

    List<ViPointInfoBean> nearbyPoints = new ArrayList<>();

    /**
     * Asks for a single page of up to 999 points around the centre at the given range level, and
     * adds each returned point to the map as a marker. An empty result or an error leaves the map
     * as it was, and earlier markers aren't removed here.
     */
    private void requestNearbyPoints(double latitude, double longitude, String rangeLevel) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("addressAbility", "12");
        params.put("cityCode", "855120000");
        params.put("pageSize", 999);
        params.put("pageNum", 1);
        params.put("rangeLevel", rangeLevel);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        ApiManager.INSTANCE.sendRequest("address/page/get.do", params, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String data) {
                if (((double) params.get("latitude")) != latitude || ((double) params.get("longitude")) != longitude) {
                    return;
                }
                List<ViPointInfoBean> list = JsonUtils.parseNested(data, "list", new com.google.gson.reflect.TypeToken<List<ViPointInfoBean>>() {
                }.getType());
                if (!ValidateUtils.isListNotEmpty(list)) {
                    return;
                }
                nearbyPoints = list;
                for (ViPointInfoBean bean:nearbyPoints) {
                    mChaosMapView.addPoint(bean);
                }
            }

            @Override
            public void onError(String error) {

            }

        });
    }

}

/*
 * setupViews wires up the list, the map and the request in that order. Row taps move the map, and
 * the map starts centred on AppConstants' default coordinates. loadPoints fetches one large page
 * of points and feeds the same list to both the adapter and the map. The fragment forwards its
 * resume, pause and view-destroy calls to the map view, and keeps the saved state from onCreate so
 * initMap can receive it.
 */
package com.chaos.customer.module.found.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseFragment;
import com.chaos.customer.module.found.adapter.NoServiceMapAdapter;
import com.chaos.customer.module.found.bean.ViPointInfoBean;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.AppConstants;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.ChaosMapView;
import com.fenmemex.map.MapDelegate;
import com.fenmemex.map.MapPoint;

import java.util.HashMap;
import java.util.List;

/**
 * One page of NoServiceMapActivity: a map and the list of points of one address type (11, 12 or
 * 13; type 0 sends no type filter). The points come from address/page/get.do around the default
 * city centre and are shown both as markers and as list rows.
 */
public class NoSericeMapFragment extends BaseFragment {

    int type;
    ChaosMapView mapView;
    RecyclerView recyclerView;
    TextView emptyTv;
    NoServiceMapAdapter pointAdapter;
    /**
     * Saved state from onCreate, held until setupViews passes it to initMap.
     */
    Bundle mapState;

    public static Fragment newInstance(int type) {
        NoSericeMapFragment fragment = new NoSericeMapFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_no_service_map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapState = savedInstanceState;
        // Missing arguments give type 0.
        type = getArguments() != null ? getArguments().getInt("type", 0) : 0;
    }

    @Override
    protected void setupViews() {
        mapView = rootView.findViewById(R.id.mapView);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyTv = rootView.findViewById(R.id.empty_tv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        pointAdapter = new NoServiceMapAdapter(activity);
        recyclerView.setAdapter(pointAdapter);
        // A tap on a row centres the map on that point once the map is ready.
        pointAdapter.setOnItemClickListener(position -> {
            ViPointInfoBean bean = pointAdapter.getItem(position);
            // Taps made before the map is ready are ignored, not queued.
            if (mapView.isMapReady()) {
                mapView.moveCamera(bean.getLatitude(), bean.getLongitude());
            }
        });
        mapView.initMap(mapState, new ChaosMapView.MapCallback() {
            @Override
            public void init() {
                mapView.moveCamera(AppConstants.LATITUDE, AppConstants.LONGITUDE);
            }

            @Override
            public void onPointCreated(Object o, MapPoint mapPoint) {
            }
        });
        loadPoints();
    }

    private void loadPoints() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("addressAbility", "12");
        // Only addressType changes between pages; every other parameter below is the same for all
        // of them.
        if (type != 0) {
            map.put("addressType", type + "");
        }
        map.put("cityCode", "855120000");
        map.put("latitude", AppConstants.LATITUDE);
        map.put("longitude", AppConstants.LONGITUDE);
        // A single request for page 1 with a page size of 999, so there is no load-more.
        map.put("rangeLevel", 0);
        map.put("pageNum", 1);
        map.put("pageSize", 999);
        ApiManager.INSTANCE.sendRequest("address/page/get.do", map, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String data) {
                // Once the fragment is detached its views may be gone, so a late answer is
                // dropped.
                if (!isAdded()) {
                    return;
                }
                List<ViPointInfoBean> list = JsonUtils.parseNested(data, "list", new com.google.gson.reflect.TypeToken<List<ViPointInfoBean>>() {
                }.getType());
                // Rows are cleared before the emptiness check, so an empty answer leaves no old
                // rows behind.
                pointAdapter.clear();
                if (!ValidateUtils.isListNotEmpty(list)) {
                    emptyTv.setVisibility(View.VISIBLE);
                    return;
                }
                emptyTv.setVisibility(View.GONE);
                pointAdapter.addAll(list);
                // The same parsed list goes to the map as markers.
                mapView.addViPoints(list, false);
            }

            @Override
            public void onError(String error) {
                if (!isAdded()) {
                    return;
                }
                // A failed request shows the same empty text as an empty answer.
                emptyTv.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle step of the fragment is passed on to the map view through
        // dispatchLifecycle.
        mapView.dispatchLifecycle(MapDelegate.LifecycleEvent.ONRESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.dispatchLifecycle(MapDelegate.LifecycleEvent.ONPAUSE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ONDESTROY is sent when the fragment's view is destroyed, not the fragment itself, since
        // the map view belongs to that view hierarchy.
        mapView.dispatchLifecycle(MapDelegate.LifecycleEvent.ONDESTROY);
    }
}

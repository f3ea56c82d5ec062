/*
 * Reads the place from the launching bundle before touching any view, fills the header from it,
 * and then starts the map. The map's init callback adds the user's cached position and, when the
 * place has coordinates, centres on it and adds a point. onPointCreated later fills that point
 * from the same fields readExtras set. The activity forwards its resume, pause and destroy events
 * to the map view, each after the superclass call.
 */
package com.chaos.customer.module.found.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.ads.CustomerApi;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.home.bean.LocationBean;
import com.chaos.customer.utils.ImageUrlHelper;
import com.chaos.customer.utils.LocationUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.ChaosMapView;
import com.fenmemex.map.MapDelegate;
import com.fenmemex.map.MapPoint;

/**
 * One place on the map, with its name, address and logo, and a button that hands
 * the coordinates to a navigation app. The extras come as strings, so lat and lng are parsed here;
 * a value that does not parse leaves the map at its default centre with no marker.
 */
public class LocationMapActivity extends BaseActivity {

    ChaosMapView mapView;
    TextView titleTv;
    TextView nameTv;
    TextView addressTv;
    ImageView logoIv;

    double lat;
    double lng;
    /**
     * True only when both lat and lng parsed. The navigate button and the map marker both depend
     * on it.
     */
    boolean hasPosition;
    String locationName = "";
    String addressDetail = "";
    String merchantLogo = "";

    /**
     * extras: lat, lng (strings), locationName, addressDetail, merchantLogo.
     */
    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, LocationMapActivity.class);
        intent.putExtra("bundle", extras);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_map);
        // readExtras fills the fields that the setters and map callbacks below read, so it has to
        // run first.
        readExtras();
        mapView = findViewById(R.id.mapView);
        titleTv = findViewById(R.id.title_tv);
        nameTv = findViewById(R.id.name_tv);
        addressTv = findViewById(R.id.address_tv);
        logoIv = findViewById(R.id.logo_iv);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        // Without coordinates, a tap on navigate does nothing.
        findViewById(R.id.navigate_tv).setOnClickListener(v -> {
            if (hasPosition) {
                CustomerApi.openNavigation(context, lat, lng, locationName);
            }
        });

        // The name appears twice, in the title bar and on the card.
        titleTv.setText(locationName);
        nameTv.setText(locationName);
        addressTv.setText(addressDetail);
        // An empty address hides the line so no blank row is left.
        addressTv.setVisibility(ValidateUtils.isNotEmpty(addressDetail) ? View.VISIBLE : View.GONE);
        if (ValidateUtils.isNotEmpty(merchantLogo)) {
            logoIv.setVisibility(View.VISIBLE);
            ImageLoader.INSTANCE.loadCircleImage(logoIv, ImageUrlHelper.buildThumbnailUrl(merchantLogo, 7), R.mipmap.icon_default_image, R.color.color_BEBECB);
        } else {
            logoIv.setVisibility(View.GONE);
        }
        initMap(savedInstanceState);
    }

    private void readExtras() {
        Bundle extras = getIntent().getBundleExtra("bundle");
        if (extras == null) {
            return;
        }
        // A missing or empty value becomes "", so these fields are never null when setText and the
        // point setters read them.
        locationName = ValidateUtils.isNotEmpty(extras.getString("locationName")) ? extras.getString("locationName") : "";
        addressDetail = ValidateUtils.isNotEmpty(extras.getString("addressDetail")) ? extras.getString("addressDetail") : "";
        merchantLogo = ValidateUtils.isNotEmpty(extras.getString("merchantLogo")) ? extras.getString("merchantLogo") : "";
        // Double.parseDouble throws NullPointerException when an extra is missing and
        // NumberFormatException for text such as "abc", and both mean there is no position.
        // Example: lat "11.56" with no lng sets lat but leaves hasPosition false, so neither the
        // marker nor navigation uses it.
        try {
            lat = Double.parseDouble(extras.getString("lat"));
            lng = Double.parseDouble(extras.getString("lng"));
            hasPosition = true;
        } catch (NullPointerException | NumberFormatException e) {
            hasPosition = false;
        }
    }

    private void initMap(Bundle savedInstanceState) {
        mapView.initMap(savedInstanceState, new ChaosMapView.MapCallback() {
            @Override
            public void init() {
                // The user's own position is shown as well when one is cached.
                if (LocationUtils.hasCachedLocation(context)) {
                    LocationBean locationBean = UserPrefs.getUserLocation();
                    mapView.addLocationMarker(Double.parseDouble(locationBean.getLatitude()),
                            Double.parseDouble(locationBean.getLongitude()));
                }
                // Without a position, both the camera move and the point are skipped, and the map
                // stays where it starts.
                if (hasPosition) {
                    mapView.moveCamera(lat, lng);
                    mapView.addPoint(LocationMapActivity.this);
                }
            }

            @Override
            public void onPointCreated(Object o, MapPoint mapPoint) {
                // The only point this screen adds is the place itself, drawn as a merchant marker
                // with the logo as its icon.
                mapPoint.setKey(locationName);
                mapPoint.setTitle(merchantLogo);
                mapPoint.setType(10);
                mapPoint.setLat(lat);
                mapPoint.setLng(lng);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.dispatchLifecycle(MapDelegate.LifecycleEvent.ONRESUME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.dispatchLifecycle(MapDelegate.LifecycleEvent.ONPAUSE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.dispatchLifecycle(MapDelegate.LifecycleEvent.ONDESTROY);
    }
}

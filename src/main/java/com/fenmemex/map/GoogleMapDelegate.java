/*
 * Implements MapDelegate on the Google Maps Android SDK MapView. bindView finds the MapView, and
 * onCreate drives its lifecycle and requests the map asynchronously; isReady returns 0 until that
 * callback stores googleMap. The callback then wires camera and marker-click events to the
 * inherited listeners, applies UI settings and fires the init listener. setLanguage, moveCamera,
 * addMarker and the three position getters use googleMap without a null check, so they need the
 * map ready first.
 */
package com.fenmemex.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.chaos.customer.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GoogleMapDelegate extends MapDelegate {
    MapView mapView;
    Context context;
    GoogleMap googleMap;

    @Override
    public int getLayoutId() {
        return R.layout.layout_map;
    }

    @Override
    public void bindView(View view) {
        // The layout from getLayoutId must contain a MapView with this id. Its context is later
        // passed to MapsInitializer.
        mapView = view.findViewById(R.id.google_map);
        context = mapView.getContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        // Resuming right after creating lets the map start drawing without waiting for an ONRESUME
        // event.
        mapView.onResume();
        try {
            // A failure here is only printed, and the async map request still goes ahead.
            MapsInitializer.initialize(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;
                // Listener fields are read each time an event fires, so listeners set after the
                // map is ready still receive events.
                googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        if(moveListener != null) {
                            moveListener.onCameraIdle();
                        }
                    }
                });
                // The reason code is ignored, so gestures and programmatic moves both report a
                // move start.
                googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
                    @Override
                    public void onCameraMoveStarted(int reason) {
                        if(moveListener != null) {
                            moveListener.onMoveStarted();
                        }
                    }
                });
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        if(pointListener != null) {
                            pointListener.onPointClick(marker);
                        }
                        // Returning false keeps the map's default click handling, which centers on
                        // the marker and opens its info window.
                        return false;
                    }
                });
                // Settings and the init callback come after googleMap is assigned, so an init
                // listener can already call into the map.
                configureMap();

                if(initListener != null) {
                    initListener.init();
                }
            }
        });
    }

    @Override
    public void dispatchLifecycle(LifecycleEvent lifecycleEvent) {
        // Only these three events reach the MapView.
        switch (lifecycleEvent) {
            case ONRESUME:
                mapView.onResume();
                break;
            case ONPAUSE:
                mapView.onPause();
                break;
            case ONDESTROY:
                mapView.onDestroy();
                break;
        }
    }

    private void configureMap() {
        googleMap.setBuildingsEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    @Override
    public void setLanguage(MapLanguage mapLanguage) {
        // Each call adds another 256x256 tile overlay on top of any earlier ones. Rows are flipped
        // before formatting: at zoom 2 there are 4 rows, so y 0 becomes 3.
        UrlTileProvider tileProvider = new UrlTileProvider(256, 256) {
            @Override
            public synchronized URL getTileUrl(int x, int y, int zoom) {
                // the tile server counts rows from the bottom
                y = (1 << zoom) - y - 1;
                Locale locale = null;
                // The chosen locale goes only to String.format, where it affects just how the
                // zoom, x and y numbers are written.
                switch(mapLanguage) {
                    case CHINESE:
                        locale = Locale.SIMPLIFIED_CHINESE;
                        break;
                    case KM:
                        locale = new Locale("km", "KH");
                        break;
                    default:
                    case ENGLISH:
                        locale = Locale.ENGLISH;
                        break;
                }
                String  s = String.format(locale,
                        "http://my.image.server/images/%d/%d/%d.png", zoom, x, y);
                try {
                    return new URL(s);
                } catch (MalformedURLException e) {
                    // getTileUrl cannot throw the checked MalformedURLException, so it is rethrown
                    // as an AssertionError.
                    throw new AssertionError(e);
                }
            }
        };
        googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(tileProvider));
    }

    @Override
    public void moveCamera(double lat, double lng) {
        LatLng pos = new LatLng(lat, lng);
        // Animates to the point at zoom level 15. The finish and cancel callbacks do nothing.
        animateCamera(CameraUpdateFactory.newLatLngZoom(pos, 15), new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void setMarkerVisible(Object marker, boolean visible) {
        if(marker == null) {
            return;
        }
        // Objects that are not Marker instances are ignored.
        if(marker instanceof Marker) {
            ((Marker)marker).setVisible(visible);
        }
    }

    @Override
    public Object addMarker(MapPoint p) {
        LatLng pos = new LatLng(p.getLat(), p.getLng());
        MarkerOptions markerOpt = new MarkerOptions();
        markerOpt.position(pos);
        Marker marker = googleMap.addMarker(markerOpt);
        // Without an icon the marker keeps the SDK's default pin. A null result from addMarker is
        // returned as is.
        if(marker != null && p.getIcon() != null) {
            setMarkerIcon(marker, p.getIcon());
        }
        return marker;
    }

    @Override
    public void setMarkerIcon(Object marker, Bitmap bitmap) {
        if(marker == null) {
            return;
        }
        if(bitmap == null) {
            return;
        }
        // Unlike setMarkerVisible, there is no type check, so a non-Marker object throws
        // ClassCastException.
        Marker marker2 = (Marker)marker;
        marker2.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    @Override
    public void bringToFront(Object marker) {
        if(marker == null) {
            return;
        }
        Marker marker2 = (Marker)marker;
        // A z-index of 1000 draws this marker above markers left at the default z-index of 0.
        marker2.setZIndex(1000.0f);
    }

    @Override
    public void removeMarker(Object marker) {
        if(marker == null) {
            return;
        }
        if(marker instanceof Marker) {
            Marker m = (Marker)marker;
            m.remove();
        }
    }

    private void animateCamera(CameraUpdate cameraUpdate, GoogleMap.CancelableCallback cancelableCallback) {
        googleMap.animateCamera(cameraUpdate, cancelableCallback);
    }

    @Override
    public List<Double> getCenterLatLng() {
        // Each getter returns a new two-element list with latitude first, then longitude.
        List<Double> center = new ArrayList<>();
        LatLng pos = googleMap.getCameraPosition().target;
        center.add(pos.latitude);
        center.add(pos.longitude);
        return center;
    }

    @Override
    public List<Double> getLeftLatLng() {
        // nearLeft and nearRight are the bottom corners of the visible region.
        LatLng pos = googleMap.getProjection().getVisibleRegion().nearLeft;
        List<Double> left = new ArrayList<>();
        left.add(pos.latitude);
        left.add(pos.longitude);
        return left;
    }

    @Override
    public List<Double> getRightLatLng() {
        LatLng pos = googleMap.getProjection().getVisibleRegion().nearRight;
        List<Double> right = new ArrayList<>();
        right.add(pos.latitude);
        right.add(pos.longitude);
        return right;
    }

    @Override
    public int isReady() {
        // BaseMapView treats only 1 as ready.
        return googleMap == null ? 0 : 1;
    }
}

/*
 * Builds a ChaosMapView on a Robolectric activity and checks the view it holds. It then registers
 * a callback that records every call, sends pause and resume, and drains the main looper. Last, it
 * confirms that the map never became ready, that the callback stayed silent and that a point can
 * be neither added nor found.
 */
package com.fenmemex.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.chaos.customer.R;
import com.chaos.customer.widget.ChaosMapView;
import com.google.android.gms.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The map view as the map screens use it, here without Google Play services: it holds the SDK's
 * MapView from layout_map, takes the lifecycle, and adds no point while the map is not ready.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseMapViewTest {

    @Test
    public void holdsMapViewTakesLifecycleAndAddsNoPointBeforeReady() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChaosMapView map = new ChaosMapView(activity);
        assertEquals(1, map.getChildCount());
        // findViewById searches the whole subtree, so this holds whether the MapView is that
        // single child or sits inside it.
        assertTrue(map.findViewById(R.id.google_map) instanceof MapView);

        final List<String> inits = new ArrayList<>();
        // Both callback methods add to the same list, so an empty list below proves that neither
        // of them ran.
        map.initMap(null, new ChaosMapView.MapCallback() {
            @Override
            public void init() {
                inits.add("init");
            }

            @Override
            public void onPointCreated(Object markerObj, MapPoint mapPoint) {
                inits.add("point");
            }
        });
        map.dispatchLifecycle(MapDelegate.LifecycleEvent.ONPAUSE);
        map.dispatchLifecycle(MapDelegate.LifecycleEvent.ONRESUME);
        // The paused main looper keeps posted work until it is idled; draining it here means a
        // readiness report the map posted would already have arrived before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(map.isMapReady());
        assertTrue(inits.isEmpty());

        MapPoint point = new MapPoint();
        point.setLat(11.5564);
        point.setLng(104.9282);
        point.setKey("store");
        // With no ready map, adding gives null, and a lookup by the point's marker then finds
        // nothing either.
        assertNull(map.addPoint(point));
        assertNull(map.findPoint(point.getMarker()));
        map.dispatchLifecycle(MapDelegate.LifecycleEvent.ONDESTROY);
    }
}

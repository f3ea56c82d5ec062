/*
 * Reads the device position through LocationManager and stores the latitude and longitude as
 * strings in the LocationBean kept by UserPrefs. getBestLastLocation picks one fix from the
 * providers' last known fixes. startLocating calls it first, so a cached position is there at
 * once, and then asks each enabled non-passive provider for one new fix. The callback for that fix
 * saves it and posts the event.
 */
package com.chaos.customer.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.module.home.bean.LocationBean;
import com.chaos.customer.module.home.bean.LocationSuccessEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The device location, cached in UserPrefs (userLocation) for the merchant lists and maps. A fresh
 * fix from startLocating is announced with a LocationSuccessEvent.
 */
public class LocationUtils {

    public static boolean hasLocationPermission(Context context) {
        // Either fine or coarse permission is enough.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * true when a location with both coordinates is cached.
     */
    public static boolean hasCachedLocation(Context context) {
        LocationBean location = UserPrefs.getUserLocation();
        return location != null && ValidateUtils.isNotEmpty(location.getLatitude()) && ValidateUtils.isNotEmpty(location.getLongitude());
    }

    /**
     * Caches the best last known location of the device's providers.
     */
    public static void getBestLastLocation(Context context) {
        if (!hasLocationPermission(context)) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location best = null;
        try {
            // getProviders(true) lists only enabled providers.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location == null) {
                    continue;
                }
                // The newer fix wins; of two fixes within a minute, the more accurate one.
                if (best == null || location.getTime() - best.getTime() > 60000
                        || (Math.abs(location.getTime() - best.getTime()) <= 60000 && location.getAccuracy() < best.getAccuracy())) {
                    // For example, with a fix at 0 s and accuracy 50 m, a fix at 30 s with 10 m
                    // replaces it, and one at 120 s with 100 m replaces that. A fix more than a
                    // minute older than the current best never wins.
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // Permission can be withdrawn after the check; then nothing is cached, even if a fix
            // was already chosen.
            return;
        }
        if (best != null) {
            saveLocation(best);
        }
    }

    /**
     * Caches the last known location, then asks the providers for a fresh fix once.
     */
    public static void startLocating(Context context) {
        getBestLastLocation(context);
        if (!hasLocationPermission(context)) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        // One listener serves every provider, so each provider that answers saves a position and
        // posts its own event.
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                saveLocation(location);
                // Tells the screens waiting for a position (discover list, maps) that one is cached.
                LocationSuccessEvent event = new LocationSuccessEvent();
                event.setLocationSuccess(true);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            for (String provider : manager.getProviders(true)) {
                // The passive provider is left out, so only providers that produce fixes
                // themselves are asked.
                if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    continue;
                }
                // Each request delivers at most one fix, on the main thread.
                manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // An exception ends the loop, so the remaining providers are not asked.
            e.printStackTrace();
        }
    }

    /**
     * Distance in metres between two points.
     */
    public static float calculateDistance(double latitudeStart, double longitudeStart, double latitudeEnd, double longitudeEnd) {
        float[] results = new float[1];
        // distanceBetween writes the distance into results[0]; a one-element array leaves out the
        // bearings it fills in longer arrays.
        Location.distanceBetween(latitudeStart, longitudeStart, latitudeEnd, longitudeEnd, results);
        return results[0];
    }

    private static void saveLocation(Location location) {
        // An existing bean is reused, so its other fields are kept and only the coordinates
        // change.
        LocationBean bean = UserPrefs.getUserLocation();
        if (bean == null) {
            bean = new LocationBean();
        }
        bean.setLatitude(String.valueOf(location.getLatitude()));
        bean.setLongitude(String.valueOf(location.getLongitude()));
        UserPrefs.saveUserLocation(bean);
    }
}

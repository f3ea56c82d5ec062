/*
 * Hands out one lazily created, shared provider whose type is MapProvider.GOOGLE. Its init needs
 * no setup and does nothing.
 */
package com.fenmemex.map;

import android.content.Context;

public class GoogleMapProvider extends MapDefinitions {
    private static GoogleMapProvider instance;

    public static GoogleMapProvider getInstance() {
        if (instance == null) {
            instance = new GoogleMapProvider();
        }
        return instance;
    }

    @Override
    public void init(Context ctx) {
    }

    @Override
    public MapProvider getProviderType() {
        return MapProvider.GOOGLE;
    }
}

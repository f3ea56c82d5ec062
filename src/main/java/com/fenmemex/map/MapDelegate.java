/*
 * Defines the operations BaseMapView needs from a map backend, passing markers as plain Objects
 * that only the implementation understands. An implementation supplies a layout through
 * getLayoutId, receives the inflated view in bindView, and starts the map in onCreate; isReady
 * returns 1 once markers can be added. The three public listener fields are read when events fire,
 * so listeners can be swapped at any time. The nested enums list the lifecycle events and tile
 * languages an implementation handles.
 */
package com.fenmemex.map;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import java.util.List;

public abstract class MapDelegate {
    public abstract int getLayoutId();
    public abstract void bindView(View view);
    public abstract void onCreate(Bundle savedInstanceState);
    public abstract void dispatchLifecycle(LifecycleEvent lifecycleEvent);
    public abstract void setLanguage(MapLanguage mapLanguage);
    public abstract void moveCamera(double lat, double lng);
    public abstract void setMarkerVisible(Object marker, boolean visible);
    public abstract Object addMarker(MapPoint mapPoint);
    public abstract void setMarkerIcon(Object marker, Bitmap bitmap);
    public abstract void bringToFront(Object marker);
    public abstract void removeMarker(Object marker);
    public abstract List<Double> getCenterLatLng();
    public abstract List<Double> getLeftLatLng();
    public abstract List<Double> getRightLatLng();
    public abstract int isReady();
    public MoveListener moveListener;
    public PointClickListener pointListener;
    public InitListener initListener;

    public void setInitListener(InitListener listener) {
        this.initListener = listener;
    }

    public void setMoveListener(MoveListener listener) {
        this.moveListener = listener;
    }

    public void setPointListener(PointClickListener listener) {
        this.pointListener = listener;
    }

    public interface InitListener {
        void init();
    }
    public interface MoveListener {
        void onMoveStarted();
        void onCameraIdle();
    }
    public interface PointClickListener {
        void onPointClick(Object marker);
    }
    public enum LifecycleEvent {
        ONRESUME,
        ONPAUSE,
        ONDESTROY
    }
    public enum MapLanguage {
        ENGLISH,
        CHINESE,
        KM
    }
}

/*
 * Hosts a map inside a ConstraintLayout and keeps its own record of which points already have
 * markers. Map operations are forwarded to a MapDelegate, which initMapView creates as a
 * GoogleMapDelegate and inflates once. addPoints splits a list into delayed batches posted on this
 * view. Each batch runs on the UI thread and adds markers through addPoint, which skips recorded
 * points and returns null until the delegate reports ready after onCreate. Detaching cancels
 * queued batches and makes any that still run do nothing.
 */
package com.fenmemex.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseMapView extends ConstraintLayout {
    private MapDelegate mapDelegate;
    /**
     * Batch size for addPoints. It must be positive: with zero, the batching loop's modulo throws
     * ArithmeticException once a second point is reached.
     */
    private int maxPointSize = 30;
    private int addPointsWaitingTime = 4000;
    private List<MapPoint> points = new ArrayList<>();
    /**
     * Maps a marker back to its point for findPoint. Unlike points, it also holds the my-location
     * point.
     */
    private HashMap<Object, MapPoint> pointsByMarker = new HashMap<>();
    public BatchAddedListener batchAddedListener;
    private Object lastPoint;
    /**
     * Tasks are added here and never removed, so clearPendingTasks goes over every task scheduled
     * so far.
     */
    private List<AddPointsTask> pendingTasks = new ArrayList<>();
    private boolean detached = false;

    /**
     * Chains through the three-argument constructor, which already calls initMapView. The repeated
     * call here returns early because mapDelegate is set, so the map layout is inflated only once.
     */
    public BaseMapView(Context context) {
        this(context, null);
        initMapView(context);
    }

    protected void removePointObject(Object marker) {
        mapDelegate.removeMarker(marker);
    }

    /**
     * Returns the marker of the first recorded point with the same position and key, or null if
     * there is none. Recorded points without a marker are skipped.
     */
    protected Object findExistingMarker(MapPoint tmpPoint) {
        for (MapPoint p : points) {
            if (p == null) {
                continue;
            }
            boolean same = isSamePoint(p, tmpPoint);
            if (same && p.getMarker() != null) {
                Object marker = p.getMarker();
                return marker;
            }
        }
        return null;
    }

    public Object getLastPointObject() {
        return lastPoint;
    }

    public boolean isMapReady() {
        return mapDelegate.isReady() == 1;
    }

    public void dispatchLifecycle(MapDelegate.LifecycleEvent lifecycleEvent) {
        mapDelegate.dispatchLifecycle(lifecycleEvent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        mapDelegate.onCreate(savedInstanceState);
    }

    protected void setLanguage(MapDelegate.MapLanguage mapLanguage) {
        mapDelegate.setLanguage(mapLanguage);
    }

    public void moveCamera(double lat, double lng) {
        mapDelegate.moveCamera(lat, lng);
    }

    protected void setMarkerVisible(Object marker, boolean visible) {
        mapDelegate.setMarkerVisible(marker, visible);
    }

    protected void setMarkerIcon(Object marker,Bitmap bitmap) {
        mapDelegate.setMarkerIcon(marker, bitmap);
    }

    /**
     * Only affects points added through addPoint. The my-location marker is not in this list and
     * keeps its visibility.
     */
    public void setAllMarkersVisible(boolean visible) {
        for(MapPoint point : points) {
            mapDelegate.setMarkerVisible(point.getMarker(), visible);
        }
    }

    /**
     * Coordinates are compared as decimal strings, so 0.0 and -0.0 count as different while NaN
     * matches NaN. The key of p1 must be non-null or equals throws NullPointerException; a null
     * key on p2 just gives false.
     */
    protected boolean isSamePoint(MapPoint p1, MapPoint p2) {
        if (p1 == null || p2 == null) {
            return false;
        }
        if (("" + p1.getLat()).equals("" + p2.getLat()) && ("" + p1.getLng()).equals("" + p2.getLng())
                && p1.getKey().equals(p2.getKey())) {
            return true;
        }
        return false;
    }

    public List<Double> getMapCenterLatLng() {
        return mapDelegate.getCenterLatLng();
    }

    public List<Double> getMapLeftLatLng() {
        return mapDelegate.getLeftLatLng();
    }

    public List<Double> getMapRightLatLng() {
        return mapDelegate.getRightLatLng();
    }

    public interface MarkerCreatedListener {
        public void onMarkerCreated(Object marker);
    }

    protected MarkerCreatedListener markerCreatedListener;

    /**
     * Cancels batches that have not run yet, and the new listener replaces the old one. Up to
     * maxPointSize points run as one batch after 1 ms. Otherwise a batch closes at each non-zero
     * index divisible by maxPointSize, so the first batch holds one extra point. Example with 70
     * points, size 30 and wait 4000: indices 0..30 run at 0 ms, 31..60 at 4000 ms, and 61..69 at
     * ((70 - 1) / 30) * 4000 = 8000 ms.
     */
    protected void addPoints(List<MapPoint> pointsTemp, boolean visible, MarkerCreatedListener listener) {
        if (pointsTemp == null || pointsTemp.isEmpty()) {
            return;
        }
        this.markerCreatedListener = listener;
        clearPendingTasks();

        if(pointsTemp.size() <= maxPointSize) {
            scheduleBatch(pointsTemp, visible, 1);
            return;
        }
        List<MapPoint> tmpList = new ArrayList<>();
        for (int i = 0; i < pointsTemp.size(); i++) {
            tmpList.add(pointsTemp.get(i));
            if (i != 0 && i % maxPointSize == 0) {
                scheduleBatch(tmpList, visible, (i / maxPointSize) * addPointsWaitingTime - addPointsWaitingTime);
                tmpList = new ArrayList<>();
            }
        }
        // points left over after the last full batch
        if (!tmpList.isEmpty() && maxPointSize > 0) {
            scheduleBatch(tmpList, visible, ((pointsTemp.size() - 1) / maxPointSize) * addPointsWaitingTime);
        }
    }

    public void setMaxPointSize(int maxPointSize) {
        this.maxPointSize = maxPointSize;
    }

    /**
     * Returns null and records nothing while the map is not ready. For a duplicate point it
     * returns the recorded marker, so no second marker is created. tmpPoint must be non-null
     * because createMarker reads its coordinates.
     */
    protected Object addPoint(MapPoint tmpPoint) {
        if (!isMapReady()) {
            return null;
        }
        Object marker = findExistingMarker(tmpPoint);
        if (marker != null) {
            return marker;
        }
        marker = createMarker(tmpPoint);
        // Linking the marker back into the point is what lets findExistingMarker match this point
        // on later calls.
        tmpPoint.setMarker(marker);
        pointsByMarker.put(marker, tmpPoint);
        points.add(tmpPoint);
        return marker;
    }

    public void setAddPointsListener(BatchAddedListener addPointsListener) {
        this.batchAddedListener = addPointsListener;
    }

    public void setAddPointsWaitingTime(int addPointsWaitingTime) {
        this.addPointsWaitingTime = addPointsWaitingTime;
    }

    protected void bringToFront(Object marker) {
        mapDelegate.bringToFront(marker);
    }

    /**
     * The wrapper lets the delegate call its listener unconditionally; a null listener here just
     * makes the event do nothing. The move and click setters below work the same way.
     */
    protected void setInitListener(final InitListener listener) {
        mapDelegate.setInitListener(new MapDelegate.InitListener() {
            @Override
            public void init() {
                if(listener != null) {
                    listener.init();
                }
            }
        });
    }

    public void setMoveListener(final MoveListener listener) {
        mapDelegate.setMoveListener(new MapDelegate.MoveListener() {
            @Override
            public void onMoveStarted() {
                if(listener != null) {
                    listener.onMoveStarted();
                }
            }

            @Override
            public void onCameraIdle() {
                if(listener != null) {
                    listener.onCameraIdle();
                }
            }
        });
    }

    protected void setPointListener(final PointClickListener listener) {
        mapDelegate.setPointListener(new MapDelegate.PointClickListener() {
            @Override
            public void onPointClick(Object marker) {
                if(listener != null) {
                    listener.onPointClick(marker);
                }
            }
        });
    }

    protected void setSelectPoint(Object tag) {
        lastPoint = tag;
    }

    /**
     * Resolves a marker to its point, including the my-location point. Unknown markers give null.
     */
    protected MapPoint findPoint(Object object) {
        if (object == null) {
            return null;
        }
        return pointsByMarker.get(object);
    }

    private Object myLocationObject;
    private MapPoint myLocation;

    public MapPoint getMyLocation() {
        return myLocation;
    }

    /**
     * A zero latitude or longitude counts as no fix and returns the current marker, which is null
     * before the first fix. Otherwise the old marker is removed and a new one is drawn in front.
     * The new point is registered only in pointsByMarker, so addPoint's duplicate check never sees
     * it.
     */
    protected Object setMyLocation(double lat, double lng, Bitmap bitmap) {
        if (lat == 0D || lng == 0D) {
            return myLocationObject;
        }
        removePointObject(myLocationObject);
        myLocation = new MapPoint();
        myLocation.setLat(lat);
        myLocation.setLng(lng);
        myLocation.setIcon(bitmap);
        myLocationObject = createMarker(myLocation);
        bringToFront(myLocationObject);
        myLocation.setMarker(myLocationObject);
        pointsByMarker.put(myLocationObject, myLocation);
        return myLocationObject;
    }

    private Object createMarker(MapPoint p) {
        return mapDelegate.addMarker(p);
    }

    private class AddPointsTask implements Runnable {
        List<MapPoint> points;
        boolean visible = false;

        public AddPointsTask(List<MapPoint> points, boolean visible) {
            this.points = points;
            this.visible = visible;
        }

        @Override
        public void run() {
            if(detached) {
                return;
            }
            for (MapPoint mapPoint : points) {
                Object marker = addPoint(mapPoint);
                // The listener is called even when marker is null because the map was not ready,
                // so it must accept null. The batch listener below receives the whole batch,
                // including points that got no marker.
                if(markerCreatedListener != null) {
                    markerCreatedListener.onMarkerCreated(marker);
                }
                if(marker != null) {
                    mapDelegate.setMarkerVisible(marker, visible);
                }
            }
            if (batchAddedListener != null) {
                batchAddedListener.onBatchAdded(points);
            }
        }
    }

    public BaseMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initMapView(context);
    }

    public BaseMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMapView(context);
    }

    /**
     * Creates a GoogleMapDelegate on the first call. The early return keeps a second call from
     * inflating a second map layout.
     */
    private void initMapView(Context ctx) {
        if (mapDelegate == null) {
            mapDelegate = new GoogleMapDelegate();
        } else {
            return;
        }
        // Inflating without a parent drops the root's XML layout params before addView.
        View mapView = LayoutInflater.from(ctx).inflate(mapDelegate.getLayoutId(), null);
        addView(mapView);
        mapDelegate.bindView(mapView);
    }

    /**
     * removeCallbacks drops only runs that are still queued; tasks that already ran are not
     * affected.
     */
    private void clearPendingTasks() {
        if(pendingTasks != null && !pendingTasks.isEmpty()) {
            for(AddPointsTask task : pendingTasks) {
                if(task != null) {
                    this.removeCallbacks(task);
                }
            }
        }
    }

    private void scheduleBatch(List<MapPoint> points, boolean visible, long delay) {
        AddPointsTask task = new AddPointsTask(points, visible);
        pendingTasks.add(task);
        postDelayed(task, delay);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag is set before cancelling, so no batch can add markers to a detached view.
        detached = true;
        clearPendingTasks();
    }

    public interface BatchAddedListener {
        void onBatchAdded(List<MapPoint> points);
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
}

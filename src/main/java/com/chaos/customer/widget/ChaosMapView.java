/*
 * Extends a base map view so that app objects become typed map points, and picks each marker's
 * bitmap from the point's type. Type 1 is the user's location, 11 and 12 use fixed drawables, and
 * 10 is a merchant whose picture is loaded from a URL built from the point's title. initMap must
 * run first, because it stores the context and callback and builds the fixed icons the other
 * methods read. Selecting a point puts the previous one back to its default icon before the
 * selected icon goes in. Image loads that finish late check the current selection before changing
 * a marker.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.module.found.bean.ViPointInfoBean;
import com.chaos.customer.module.home.bean.MerchantBean;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.DrawableUtils;
import com.chaos.customer.utils.ImageUrlHelper;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.fenmemex.map.BaseMapView;
import com.fenmemex.map.GoogleMapProvider;
import com.fenmemex.map.MapDelegate;
import com.fenmemex.map.MapPoint;
import com.fenmemex.map.MapDefinitions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChaosMapView extends BaseMapView {
    private static final String TAG = ChaosMapView.class.getSimpleName();
    /**
     * Assigned only in initMap. initIcons and resizeIcon read it, so icons cannot be built before
     * then.
     */
    Context context;

    /**
     * Optional. toMapPoint lets it fill in each MapPoint made from an app object, and its init
     * runs from the map's init listener.
     */
    private MapCallback listener;


    private LayoutInflater inflater;

    private View calloutView = null;


    /**
     * Selected-state icons captured from marker views in initIcons. myLocationIcon also serves the
     * location point in the default state.
     */
    Bitmap myLocationIcon;
    Bitmap viPaySelectedIcon;
    Bitmap payGoSelectedIcon;
    Bitmap merchantSelectedIcon;

    /**
     * Merchant bitmaps are stored under two keys. The thumbnail URL holds the 35dp scaled picture,
     * and "bg-" plus the URL holds that picture drawn inside a marker view for the selected state.
     * This class only ever adds entries.
     */
    HashMap<String, Bitmap> iconCache = new HashMap<>();


    /**
     * Default-state icons: the raw drawables scaled to 35dp by 35dp.
     */
    Bitmap payGoIcon;
    Bitmap viPayIcon;
    Bitmap merchantIcon;

    public ChaosMapView(Context context) {
        super(context);
    }

    public ChaosMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChaosMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Language code 1 selects Chinese and 3 selects KM; 2 and any other value stay English.
     */
    private void applyMapLanguage() {
        int userLanguage = UserPrefs.getUserLanguage();
        MapDelegate.MapLanguage mapLanguage = MapDelegate.MapLanguage.ENGLISH;
        switch (userLanguage) {
            case 1:
                mapLanguage = MapDelegate.MapLanguage.CHINESE;
                break;
            case 3:
                mapLanguage = MapDelegate.MapLanguage.KM;
                break;
        }
        setLanguage(mapLanguage);

    }


    /**
     * The fixed icons are built before the base onCreate call. The language and the caller's init
     * run later, from the init listener, not here.
     */
    public void initMap(Bundle savedInstanceState, ChaosMapView.MapCallback callback) {
        context = getContext();
        this.listener = callback;
        initIcons();
        setInitListener(() -> {
            applyMapLanguage();
            if (callback != null) {
                callback.init();
            }
        });
        onCreate(savedInstanceState);
    }

    /**
     * Sets the selected-state icon for the point's type. Types other than 1, 10, 11 and 12 keep
     * their current icon.
     */
    private void setPointSelectedIcon(MapPoint point) {
        Object marker = findExistingMarker(point);
        int userType = point.getType();
        switch (userType) {
            case 1:
                setMarkerIcon(marker, myLocationIcon);
                break;
            case 12:
                setMarkerIcon(marker, payGoSelectedIcon);
                break;
            case 11:
                setMarkerIcon(marker, viPaySelectedIcon);
                break;
            case 10:
                String viPointMerchant = ImageUrlHelper.buildThumbnailUrl(point.getTitle(), 11);
                LogUtils.logTagged(TAG, "setPointSelectedIconurl:" + viPointMerchant);
                // A merchant icon is found in three steps. First comes a cached composite under
                // "bg-" plus the URL. Failing that, a cached scaled picture is wrapped in a marker
                // view, captured and cached as the composite. Otherwise the picture is loaded
                // asynchronously.
                if (iconCache.containsKey("bg-" + viPointMerchant)) {
                    LogUtils.logTagged(TAG, "setPointSelectedIconurl--containsKey--bg");
                    setMarkerIcon(marker, iconCache.get("bg-" + viPointMerchant));
                } else {
                    LogUtils.logTagged(TAG, "setPointSelectedIconurl:" + viPointMerchant);
                    if (iconCache.containsKey(viPointMerchant)) {
                        LogUtils.logTagged(TAG, "setPointSelectedIconurl--containsKey--url");
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), iconCache.get(viPointMerchant));
                        ViPointMarker markView = new ViPointMarker(MainApplication.getAppContext());
                        markView.getMarkerIv().setBackground(drawable);
                        Bitmap markBgItem = captureView(markView);
                        iconCache.put("bg-" + viPointMerchant, markBgItem);
                        setMarkerIcon(marker, markBgItem);
                    } else {
                        loadBitmapAsync(viPointMerchant, new BitmapLoadCallback() {
                            @Override
                            public void onReady(Bitmap resource) {
                                LogUtils.logTagged(TAG, "setPointSelectedIcononResourceReady:" + point.getTitle());
                                Bitmap changeScaleBtiamp = resizeIcon(resource);
                                LogUtils.logTagged(TAG, "setPointSelectedIconchangeScale:" + changeScaleBtiamp.getWidth() + "," + changeScaleBtiamp.getHeight());
                                BitmapDrawable drawable = new BitmapDrawable(getResources(), changeScaleBtiamp);
                                ViPointMarker markView = new ViPointMarker(MainApplication.getAppContext());
                                markView.getMarkerIv().setBackground(drawable);
                                Bitmap bgBtiamp = captureView(markView);
                                LogUtils.logTagged(TAG, "setPointSelectedIconbgBtiamp:" + bgBtiamp.getWidth() + "," + bgBtiamp.getHeight());
                                iconCache.put("bg-" + viPointMerchant, bgBtiamp);
                                // The load may finish after another point was selected. The
                                // composite is cached either way, but it is applied only if this
                                // point still matches the last selected point.
                                if (getLastPointObject() == null || !isSamePoint(point, findPoint(getLastPointObject()))) {
                                    return;
                                }
                                setMarkerIcon(marker, bgBtiamp);
                            }

                            @Override
                            public void onFailed() {
                                // Same check as onReady, so a late failure cannot overwrite the
                                // icon of a newer selection.
                                if (getLastPointObject() == null || !isSamePoint(point, findPoint(getLastPointObject()))) {
                                    return;
                                }
                                setMarkerIcon(marker, merchantSelectedIcon);
                            }
                        });

                    }

                }

                break;
        }
    }

    /**
     * Null or empty input adds nothing. toMapPoint keeps each bean as its point's tag, so clicks
     * can report it back. Each created marker then gets its default icon.
     */
    public void addViPoints(List<ViPointInfoBean> markers, boolean isInitLocation) {
        if (markers == null || markers.isEmpty()) return;
        List<MapPoint> points = new ArrayList<>();
        for (ViPointInfoBean item : markers) {
            points.add(toMapPoint(item));
        }

        addPoints(points, isInitLocation, new BaseMapView.MarkerCreatedListener() {
            @Override
            public void onMarkerCreated(Object o) {
                setPointDefaultIcon(o);
            }
        });
    }

    public void addMerchants(List<MerchantBean> markers, boolean isInitLocation) {
        if (markers == null || markers.isEmpty()) return;
        List<MapPoint> points = new ArrayList<>();
        for (MerchantBean item : markers) {
            points.add(toMapPoint(item));
        }

        addPoints(points, isInitLocation, new BaseMapView.MarkerCreatedListener() {
            @Override
            public void onMarkerCreated(Object o) {
                setPointDefaultIcon(o);
            }
        });
    }

    @Override
    public void removePointObject(Object pointObject) {
        // Only objects that resolve to a known MapPoint are removed. The base class receives that
        // point's marker, not the object passed in.
        MapPoint point = findPoint(pointObject);
        if (point == null) return;

        super.removePointObject(point.getMarker());
    }

    /**
     * Returns the distance in metres between the map's left and right edge coordinates, each read
     * as [latitude, longitude]. Returns 0 if either list is null.
     */
    public double getWidthToDistance() {
        double dis = 0;
        List<Double> leftLatLng = getMapLeftLatLng();
        List<Double> rightLatLng = getMapRightLatLng();
        if (leftLatLng != null && rightLatLng != null) {
            dis = calculateDistance(leftLatLng.get(0), leftLatLng.get(1), rightLatLng.get(0), rightLatLng.get(1));
        }
        return dis;
    }


    public Object addPoint(Object point) {

        // Returns null and adds nothing until the map is ready. Otherwise it returns the new
        // marker after giving it its default icon.
        if (!isMapReady()) return null;
        MapPoint mapPoint = toMapPoint(point);
        Object marker = addPoint(mapPoint);

        setPointDefaultIcon(marker);
        return marker;
    }



    /**
     * A point that cannot be found is ignored. A merchant here needs only the scaled picture,
     * cached under the bare URL.
     */
    public void setPointDefaultIcon(Object pointObject) {
        MapPoint point = findPoint(pointObject);
        if (point == null) return;
        int userType = point.getType();
        switch (userType) {
            case 1:
                LogUtils.logTagged(TAG, "setPointDefaultIcon--------viPointMyLocation-------");
                setMarkerIcon(pointObject, myLocationIcon);
                break;
            case 12:
                LogUtils.logTagged(TAG, "setPointDefaultIcon--------viPointPayGo-------");
                setMarkerIcon(pointObject, payGoIcon);
                break;
            case 11:
                LogUtils.logTagged(TAG, "setPointDefaultIcon--------viPointViPay-------");
                setMarkerIcon(pointObject, viPayIcon);
                break;
            case 10:
                String viPointMerchant = ImageUrlHelper.buildThumbnailUrl(point.getTitle(), 11);
                LogUtils.logTagged(TAG, "setPointDefaultIcon--------viPointMerchant-------" + viPointMerchant);
                if (iconCache.containsKey(viPointMerchant)) {
                    setMarkerIcon(pointObject, iconCache.get(viPointMerchant));
                } else {
                    loadBitmapAsync(viPointMerchant, new BitmapLoadCallback() {
                        @Override
                        public void onReady(Bitmap resource) {
                            LogUtils.logTagged(TAG, "setPointDefaultIcon--onResourceReady:" + point.getTitle());
                            Bitmap scaleBitmap = resizeIcon(resource);
                            iconCache.put(viPointMerchant, scaleBitmap);
                            // If this point became the selected one while loading, its selected
                            // icon is left in place. The scaled picture is cached either way.
                            if (getLastPointObject() != null) {
                                if (isSamePoint(point, findPoint(getLastPointObject()))) {
                                    return;
                                }
                            }
                            setMarkerIcon(pointObject, scaleBitmap);
                        }

                        @Override
                        public void onFailed() {
                            // On failure the plain store icon is set without checking the
                            // selection.
                            setMarkerIcon(pointObject, merchantIcon);
                        }
                    });
                }
                break;
        }
    }

    public void setPointHighlighted(Object pointObject, boolean highlighted) {
        // toMapPoint wraps a non-MapPoint object in a new point, calling onPointCreated, so it can
        // be matched to an existing marker. The flag then goes straight to setMarkerVisible.
        MapPoint point = toMapPoint(pointObject);
        if (point == null) return;
        Object marker = findExistingMarker(point);
        if (marker == null) return;
        setMarkerVisible(marker, highlighted);
    }

    public void setSelect(Object pointObject) {
        if (pointObject == null) return;
        MapPoint point = toMapPoint(pointObject);
        // Choosing a different point first restores the previous one's default icon and clears the
        // selection. Reselecting the same point skips this step.
        if (getLastPointObject() != null && !isSamePoint(findPoint(getLastPointObject()), point)) {
            clearPendingTasks();
        }
        Object marker = findExistingMarker(point);
        if (marker == null) {
            LogUtils.logTagged(TAG, "setSelect-------------没有找到图标");
            return;
        }
        setPointHighlighted(pointObject, true);

        // setSelectPoint runs before setPointSelectedIcon, whose late callbacks apply a bitmap
        // only when the point matches getLastPointObject.
        setSelectPoint(marker);
        setPointSelectedIcon(point);
    }

    public interface OnPointClickListener {
        void onPointClick(Object pointObject);
    }

    /**
     * Clicks on the location point (type 1), or on objects with no MapPoint, are not reported.
     * Otherwise the listener gets the point's tag, which is the original app object, or the
     * MapPoint itself when no tag is set. With the BAIDU provider the camera first moves to any
     * clicked point that has a MapPoint.
     */
    public void setPointListener(OnPointClickListener clickListener) {
        setPointListener(new BaseMapView.PointClickListener() {
            @Override
            public void onPointClick(Object o) {
                MapPoint point = findPoint(o);
                Object target = point;
                if (GoogleMapProvider.getInstance().getProviderType().equals(MapDefinitions.MapProvider.BAIDU)) {
                    if (target != null) {
                        moveCamera(point.getLat(), point.getLng());
                    }
                }
                if (target == null) return;
                if (point.getType() == 1) {
                    return;
                }
                if (point.getTag() != null) {
                    target = point.getTag();
                }
                if (clickListener != null) {
                    if (target != null) {
                        clickListener.onPointClick(target);
                    }
                }
            }
        });
    }

    public Object addLocationMarker(double lat, double lng) {
        // Setting type 1 makes click handling skip this point. myLocationIcon must already exist,
        // so initMap must run before this.
        Object marker = super.setMyLocation(lat, lng, myLocationIcon);
        getMyLocation().setType(1);
        return marker;
    }


    /**
     * Selected icons are captured marker views. myLocationIcon is the callout layout, with its
     * title given a rounded 8dp coloured background. The default icons are the drawables scaled by
     * resizeIcon.
     */
    private void initIcons() {
        ViPointMarker myLocationItem = new ViPointMarker(context);
        ViPointMarker payGoItem = new ViPointMarker(context);
        ViPointMarker viPayItem = new ViPointMarker(context);
        ViPointMarker merchantItem = new ViPointMarker(context);
        ViPointMarker viPointItem = new ViPointMarker(context);
        myLocationItem.getMarkerIv().setBackgroundResource(R.drawable.icon_my_position);
        payGoItem.getMarkerIv().setBackgroundResource(R.drawable.vi_maker_paygo_s);
        viPayItem.getMarkerIv().setBackgroundResource(R.drawable.vi_maker_vipay_s);
        merchantItem.getMarkerIv().setBackgroundResource(R.drawable.icon_store_s);
        viPointItem.getMarkerIv().setBackgroundResource(R.drawable.icon_store);

        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        if (calloutView == null) {
            calloutView = inflater.inflate(R.layout.popup_callout, null);
        }
        TextView tv = calloutView.findViewById(R.id.text_title);
        DrawableUtils.GradientBuilder builderTv = DrawableUtils.newGradientBuilder();
        builderTv.setCornerRadiusDp(context, 8f);
        builderTv.setColor("#F83460");
        builderTv.buildInto(tv);


        myLocationIcon = captureView(calloutView);


        payGoSelectedIcon = captureView(payGoItem);
        viPaySelectedIcon = captureView(viPayItem);
        merchantSelectedIcon = captureView(merchantItem);
        captureView(viPointItem);

        payGoIcon = resizeIcon(getBitmapFromResource(R.drawable.vi_maker_paygo_s));
        viPayIcon = resizeIcon(getBitmapFromResource(R.drawable.vi_maker_vipay_s));
        merchantIcon = resizeIcon(getBitmapFromResource(R.drawable.icon_store));


    }

    /**
     * A view with no parent has no size yet. It is measured with UNSPECIFIED specs to get its
     * wanted size, then laid out at that size, before its drawing cache becomes a bitmap.
     */
    private Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return Bitmap.createBitmap(view.getDrawingCache());
    }

    /**
     * A MapPoint is used as it is, and any other object is wrapped in a new MapPoint tagged with
     * it. createMarker runs after onPointCreated, so the type the callback sets chooses the icon.
     * Null gives null.
     */
    private MapPoint toMapPoint(Object o) {
        if (o == null) return null;
        MapPoint mapPoint;
        if (o instanceof MapPoint) {
            mapPoint = (MapPoint) o;
            createMarker(mapPoint);
            return mapPoint;
        }
        mapPoint = new MapPoint();
        mapPoint.setTag(o);
        if (listener != null) {
            listener.onPointCreated(o, mapPoint);
        }
        createMarker(mapPoint);
        return mapPoint;
    }

    private Bitmap getBitmapFromResource(int resId) {
        // The cast needs a bitmap resource; any other drawable kind throws ClassCastException.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(resId);
        return bitmapDrawable.getBitmap();
    }

    private MapPoint createMarker(MapPoint mapPoint) {
        // Type 10 and any unknown type get merchantIcon. Before initIcons runs, every icon field
        // is still null.
        int type = mapPoint.getType();
        switch (type) {
            case 11:
                mapPoint.setIcon(viPayIcon);
                break;
            case 12:
                mapPoint.setIcon(payGoIcon);
                break;
            case 10:
                mapPoint.setIcon(merchantIcon);
                break;
            case 1:
                mapPoint.setIcon(myLocationIcon);
                break;
            default:
                mapPoint.setIcon(merchantIcon);
                break;
        }
        return mapPoint;
    }

    public Bitmap resizeIcon(Bitmap bitmap) {
        // Both sides become 35dp, ignoring aspect ratio. At density 2, a 100x50 px picture becomes
        // 70x70 px, scaled 0.7 across and 1.4 down.
        return scaleBitmap(bitmap, DensityUtils.dpToPx(context, 35), DensityUtils.dpToPx(context, 35));
    }

    private void loadBitmapAsync(String url, final BitmapLoadCallback callback) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .dontTransform();
        // Glide is given the application context, not this view, and preload fetches the bitmap
        // without a view target, so the result arrives only through the listener.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(MainApplication.getAppContext())
                .asBitmap();
        requestBuilder.load(url);
        RequestBuilder<Bitmap> optionsBuilder = requestBuilder.apply(requestOptions);
        optionsBuilder.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onFailed();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // A zero-sized bitmap is reported as a failure so it never reaches scaleBitmap,
                // where the scale would divide by zero.
                if (resource.getWidth() == 0 || resource.getHeight() == 0) {
                    if (callback != null) {
                        callback.onFailed();
                    }
                    return false;
                }
                if (callback != null) {
                    callback.onReady(resource);
                }
                return false;
            }
        });
        optionsBuilder.preload();
    }

    public interface BitmapLoadCallback {
        void onReady(Bitmap resource);

        void onFailed();
    }

    /**
     * Puts the last selected marker back to its default icon and passes null to setSelectPoint.
     */
    public void clearPendingTasks() {
        if (ValidateUtils.isNotNull(getLastPointObject())) {
            setPointDefaultIcon(getLastPointObject());
        }
        setSelectPoint(null);
    }

    /**
     * Scales each axis on its own to hit the exact target size, with filtering on.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
                true);
        return newBM;
    }

    /**
     * Haversine distance in metres on a sphere of radius 6378137, rounded to four decimals. Two
     * equator points one degree of longitude apart give lonDiff 0.0174533 rad, h about 7.615e-5
     * and g 0.0174533, so about 111319.49 m.
     */
    public static double calculateDistance(double latitudeStart, double longitudeStart, double latitudeEnd, double longitudeEnd) {
        double radiusEarth = 6378137;

        double latRad1 = toRadians(latitudeStart);
        double latRad2 = toRadians(latitudeEnd);
        double lonDiff = toRadians(longitudeStart) - toRadians(longitudeEnd);

        double x = Math.sin((latRad1 - latRad2) / 2);
        double y = Math.sin(lonDiff / 2);

        x = Math.pow(x, 2);
        y = Math.pow(y, 2);

        double h = x + (Math.cos(latRad1) * Math.cos(latRad2) * y);
        double g = 2 * Math.asin(Math.sqrt(h));
        double distance = radiusEarth * g;   //单位：米

        double distanceDetail = Math.round(distance * 10000) / 10000.0;

        return distanceDetail;
    }

    private static double toRadians(double d) {
        return d * Math.PI / 180;
    }

    /**
     * Implemented by initMap's caller. init runs after the map language is set. onPointCreated
     * fills each new MapPoint from its app object, and it must set the type before createMarker
     * picks the icon.
     */
    public interface MapCallback {
        void init();

        void onPointCreated(Object markerObj, MapPoint mapPoint);
    }
}

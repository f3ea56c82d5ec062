/*
 * Holds one map point's coordinates, key and display data, plus a back-reference to the marker a
 * map delegate created for it. BaseMapView sets the marker when it adds the point and matches
 * duplicates by latitude, longitude and key. A recorded point therefore needs a non-null key, or
 * later comparisons against it throw. The marker and tag are untyped Objects whose meaning depends
 * on the delegate and the caller.
 */
package com.fenmemex.map;

import android.graphics.Bitmap;

public class MapPoint {
    private double lat;
    private double lng;
    private int type;
    private String key;
    private String title;
    private String address;
    private Object marker;
    private Object tag;
    private Bitmap icon;

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public Object getMarker() {
        return marker;
    }

    public Object getTag() {
        return tag;
    }

    public void setMarker(Object marker) {
        this.marker = marker;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}

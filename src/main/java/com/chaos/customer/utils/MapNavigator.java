/*
 * Builds a driving-directions URI for the Baidu Map app and opens it, and can check whether that
 * app's package is installed. openBaiduMapNavigation passes a nonzero origin through
 * gcjToBdCoordinate before writing it into the URI, while the destination is appended as given.
 */
package com.chaos.customer.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.chaos.customer.base.MainApplication;

public class MapNavigator {
    /**
     * 是否安装了百度地图，然后可以打开路线
     */
    public static boolean isBaiduMapInstalled() {
        return isAppInstalled("com.baidu.BaiduMap");
    }

    private static boolean isAppInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is turned into false.
            MainApplication.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static double[] gcjToBdCoordinate(double lat, double lon) {
        // Adds small sine and cosine terms to the point's polar radius and angle, then shifts
        // latitude by 0.006 and longitude by 0.0065; the array holds {lat, lon}.
        double z = Math.sqrt(lat * lat + lon * lon) + 0.00002 * Math.sin(lat * 52.35987755982988);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * 52.35987755982988);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    /**
     * @param context 上下文
     * @param slat    起点纬度，传入0表示不指定起点
     * @param slon    起点经度
     */
    public static void openBaiduMapNavigation(Context context, double slat, double slon, String sname,
                                              double dlat, double dlon, String dname) {
        double[] coordinate = null;
        StringBuilder urlSb = new StringBuilder().append("baidumap://map/direction?mode=driving&");
        // A start latitude of exactly 0 leaves out the origin parameter, so the URI names only the
        // destination.
        if (slat != 0) {
            coordinate = gcjToBdCoordinate(slat, slon);
            slat = coordinate[0];
            slon = coordinate[1];
            urlSb.append("origin=latlng:").append(slat).append(",").append(slon)
                    .append("|name:").append(sname);
        }
        urlSb.append("&destination=latlng:").append(dlat).append(",")
                .append(dlon).append("|name:").append(dname);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Binding the intent to the Baidu Map package means startActivity throws
        // ActivityNotFoundException when that app is missing, so callers can check
        // isBaiduMapInstalled first.
        intent.setPackage("com.baidu.BaiduMap");
        intent.setData(Uri.parse(urlSb.toString()));
        context.startActivity(intent);
    }


}

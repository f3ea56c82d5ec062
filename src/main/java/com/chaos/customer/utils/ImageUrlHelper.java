/*
 * Rewrites http image URLs so the file name carries a requested size and the current network type,
 * turning "pic.jpg" into a name like "pic__width_W__height_H__networkType_WIFI.jpg". The size
 * comes from a numbered layout type, worked out from the screen size MainApplication reports and
 * dp conversions. The tag comes from MainApplication's network state. Empty or non-http URLs,
 * names without a dot, and names whose part after the first dot is not png, jpg or jpeg come back
 * unchanged.
 */
package com.chaos.customer.utils;

import android.text.TextUtils;

import com.chaos.customer.base.MainApplication;

public class ImageUrlHelper {

    /**
     * Matched against the lowercased extension, so "JPG" also counts.
     */
    private static final String[] imageExtensions = {"png", "jpg", "jpeg"};

    /**
     * 缩略图
     */
    public static String buildThumbnailUrl(String originalImageUrl, int type){

        // Width and height are zero, so only the type decides the size.
        return resizeUrl(originalImageUrl, type, 0, 0);
    }

    private static String resizeUrl(String originalImageUrl, int type, int width, int height) {

        String size = "";
        if (TextUtils.isEmpty(originalImageUrl) || !originalImageUrl.startsWith("http"))
            return originalImageUrl;
        // A non-zero type overrides explicit dimensions; with type 0, both dimensions must be
        // non-zero or no size is added.
        if(type!=0){
            size = sizeForType(type);
        }else{
            if(width !=0 && height !=0){
                size = formatSize(width, height);
            }
        }

        String imageTag = getNetworkTypeTag();
        // The prefix is added only when a network type was found, so an unknown network adds
        // nothing to the name.
        if (!TextUtils.isEmpty(imageTag)) {
            imageTag = "__networkType_" + imageTag;
        }

        String newUrl = insertSuffix(originalImageUrl, size, imageTag);
        return newUrl;
    }

    /**
     * The screen size string is split on "x" into width and height. Example: type 3 on a 1080-wide
     * screen gives w = 1080 * 275 / 375 = 792 and h = 792 * 157 / 275 = 452.16, truncated to 452.
     * Types without a branch, such as 5, leave both at zero.
     */
    private static String sizeForType(int type) {

        String DeviceWXH = MainApplication.getDeviceInfo().getWxH();
        String wh[] = DeviceWXH.split("x");
        int deviceW = Integer.parseInt(wh[0]); // 屏幕宽度
        String dwh[] = MainApplication.getDeviceInfo().getWxH().split("x");
        int deviceH = Integer.parseInt(dwh[1]); // 屏幕高度

        int w = 0; // 缩略图宽度
        int h = 0; // 缩略图高度

        if (type == 1) {
            w = deviceW;
            h = deviceH;
        }
        if (type == 2) {
            w = ScreenUtils.dpToPx(MainApplication.getAppContext(), 50);
            h = w;
        }

        if (type == 3) {
            w = (int) (deviceW * 275f / 375f);
            h = (int) (w * 157f / 275f);
        }

        if (type == 4) {
            w = deviceW - ScreenUtils.dpToPx(MainApplication.getAppContext(), 26);
            h = (int) (w * 20f / 35f);
        }

        // 宽高都取屏幕宽度
        if (type == 6) {
            w = deviceW;
            h = deviceW;
        }

        if (type == 7) {
            w = ScreenUtils.dpToPx(MainApplication.getAppContext(), 90);
            h = w;
        }

        if (type == 8) {
            w = ScreenUtils.dpToPx(MainApplication.getAppContext(), 38);
            h = w;
        }

        if (type == 9) {
            w = deviceW / 3;
            h = (int) (w * 11f / 13f);
        }

        if (type == 10) {
            w = deviceW - ScreenUtils.dpToPx(MainApplication.getAppContext(), 32);
            h = (int) (w * 11f / 13f);
        }

        if (type == 11) {
            w = ScreenUtils.dpToPx(MainApplication.getAppContext(), 30);
            h = w;
        }

        if (type == 12) {
            w = ScreenUtils.dpToPx(MainApplication.getAppContext(), 65);
            h = w;
        }

        if (type == 13) {
            w = ScreenUtils.dpToPx(MainApplication.getAppContext(), 35);
            h = w;
        }

        if (type == 14) {
            w = deviceW - ScreenUtils.dpToPx(MainApplication.getAppContext(), 30);
            h = DensityUtils.dpToPx(MainApplication.getAppContext(),80f);
        }

        if (type == 15) {
            w = deviceW - ScreenUtils.dpToPx(MainApplication.getAppContext(), 30);
            h = DensityUtils.dpToPx(MainApplication.getAppContext(),45f);
        }

        if (type == 16) {
            w = deviceW - ScreenUtils.dpToPx(MainApplication.getAppContext(), 86);
            h = (int) (w * 177f / 310f);
        }

        // An unmatched type gives an empty size, so the name then carries only the network tag.
        return (w == 0 || h == 0) ? "" : formatSize(w, h);
    }

    private static String formatSize(int w, int h) {
        return "__width_" + w + "__height_" + h;
    }

    private static String insertSuffix(String imageUrl, String size, String imageTag) {

        // The file name is taken as the last segment after splitting on "/".
        String[] urls = imageUrl.split("/");
        String imageName = urls[urls.length - 1];
        String imageNameWithoutExtension = "";
        String extension = "";
        if (imageName.contains(".")) {
            // Only the parts before the first dot and between the first and second dots are kept.
            imageNameWithoutExtension = imageName.split("\\.")[0];
            extension = imageName.split("\\.")[1];

            if (!isImageExtension(extension)) {
                return imageUrl;
            }

            String newImageName = imageNameWithoutExtension + size + imageTag + "." + extension;
            // String.replace swaps every occurrence of the file name in the URL, not just the last
            // segment.
            return imageUrl.replace(imageName, newImageName);
        } else {
            return imageUrl;
        }
    }

    private static boolean isImageExtension(String extension) {

        for (String ext : imageExtensions) {
            if (ext.equals(extension.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 2G(2), 3G(3), 4G(4), WIFI
     */
    private static String getNetworkTypeTag() {
        // Wifi takes precedence over mobile; on mobile, types 2, 3 and 4 map to tags and any other
        // value leaves the tag empty.
        String netType = "";
        // The 2G, 3G or 4G tag is only used on a mobile network, so WIFI is kept as is.
        if (MainApplication.getNetworkState().isWifi()) {
            netType = "WIFI";
        }
        if (!MainApplication.getNetworkState().isWifi() && MainApplication.getNetworkState().isMobile()) {
            switch (MainApplication.getNetworkState().getNetworkType()) {
                case 2:
                    netType = "2G";
                    break;
                case 3:
                    netType = "3G";
                    break;
                case 4:
                    netType = "4G";
                    break;
            }

        }
        return netType;
    }
}

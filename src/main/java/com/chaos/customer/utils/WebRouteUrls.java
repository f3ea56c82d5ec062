package com.chaos.customer.utils;

import android.net.Uri;
import android.text.TextUtils;

public class WebRouteUrls {


    /**
     * The vipay web route RouterActivity handles; url and title are encoded, so a url with its
     * own query survives getQueryParameter.
     */
    public static String buildWebUrl(String url, String title) {
        // Uri.encode escapes '?', '=' and '&', so for example "a?x=1" becomes "a%3Fx%3D1".
        return TextUtils.isEmpty(title) ? "vipay://web/internal?url=" + Uri.encode(url)
                : "vipay://web/internal?url=" + Uri.encode(url) + "&title=" + Uri.encode(title);
    }
}

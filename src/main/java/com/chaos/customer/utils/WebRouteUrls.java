package com.chaos.customer.utils;

import android.text.TextUtils;

public class WebRouteUrls {


    public static String buildWebUrl(String url, String title) {
        return TextUtils.isEmpty(title) ? "walletapp://web/internal?url=" + url
                : "walletapp://web/internal?url=" + url + "&title=" + title;
    }
}

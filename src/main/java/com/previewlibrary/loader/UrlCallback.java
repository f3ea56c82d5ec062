/*
 * Callback that receives a URL once it has been resolved.
 */
package com.previewlibrary.loader;

public interface UrlCallback {
    void onUrlResolved(String url);
}

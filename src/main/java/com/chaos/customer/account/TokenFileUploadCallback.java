/*
 * Receives the upload token for one step of the sequential upload, then posts the file at filePath
 * and passes itself to FileUploadCallback so that step can read the chain state. The fields hold
 * that state: urls is the single list shared by every step, files and index locate the current
 * file, and callback receives the final result.
 */
package com.chaos.customer.account;

import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TokenFileUploadCallback extends ApiResponseCallback<ApiSucResult<Map<String, String>>> {

    final String filePath;
    final List urls;
    final int index;
    final List files;
    final MediaUploader.BatchUploadCallback callback;

    TokenFileUploadCallback(Type modelType,
                            String filePath,
                            List urls,
                            int index,
                            List files,
                            MediaUploader.BatchUploadCallback callback) {
        super(modelType);
        this.filePath = filePath;
        this.urls = urls;
        this.index = index;
        this.files = files;
        this.callback = callback;
    }

    @Override
    public void handleData(ApiSucResult<Map<String, String>> tokenResult) {
        String token = tokenResult.getData().get("token");
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", token);
        // Every step sends its own fresh token as accessToken, plus a fixed group value.
        params.put("group", "boss");
        ApiManager.INSTANCE.uploadWithFile("file-service/file/upload.do",
                "file", new File(filePath), params,
                new FileUploadCallback(this, ApiSucResult.class));
    }

    @Override
    public void handleError(String errorCode, String msg) {
        super.handleError(errorCode, msg);
        // A token error ends the chain, so later files are never uploaded.
        callback.onFailure(msg);
    }
}

/*
 * Handles the response to one upload in the one-file-at-a-time chain. It adds the returned URL to
 * the shared list, then either reports every URL or starts the next file's token-and-upload step
 * through MediaUploader.uploadSequentially.
 */
package com.chaos.customer.account;

import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.network.ApiResponseCallback;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.reflect.Type;

class FileUploadCallback extends ApiResponseCallback<ApiSucResult<String>> {
    final TokenFileUploadCallback outer;

    FileUploadCallback(TokenFileUploadCallback outer, Type dataType) {
        super(dataType);
        this.outer = outer;
    }

    @Override
    public void handleData(ApiSucResult<String> initialResult) {
        outer.urls.add(initialResult.getData());
        //如果不是最后一张就上传下一张
        if (outer.index + 1 == outer.files.size()) {
            //上传完成返回上传链接
            outer.callback.onSuccess(outer.urls);
        } else {
            // With 3 files, indexes 0 and 1 continue here, while index 2 meets 2 + 1 == 3 and
            // reports 3 URLs.
            LocalMedia nextFile = (LocalMedia) outer.files.get(outer.index + 1);
            MediaUploader.uploadSequentially(outer.urls, outer.files, nextFile.getCompressPath(), outer.index + 1, outer.callback);
        }
    }

    @Override
    public void handleError(String errorCode, String msg) {
        super.handleError(errorCode, msg);
        // An error ends the chain, and URLs collected so far are not passed on.
        outer.callback.onFailure(msg);
    }
}

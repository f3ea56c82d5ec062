/*
 * Bridges the image picker to the upload service and back to the comment detail screen. A chosen
 * local path is wrapped as a single LocalMedia, uploaded as a batch of one, and the returned URL
 * is handed to the activity for sharing. Every exit (upload success, upload failure, picker
 * dismissal) calls activity.findPreviousActivity, so that call runs whichever way the flow ends.
 */
package com.chaos.customer.module.found.ui;

import com.chaos.customer.account.MediaUploader;
import com.chaos.customer.utils.ShareImageHelper;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

class CommentDetailUploadCallback implements ShareImageHelper.ImageSelectListener {

    final CommentDetailActivity activity;

    CommentDetailUploadCallback(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageSelected(final String localPath) {
        List<LocalMedia> localMediaList = new ArrayList<>();
        LocalMedia localMedia = new LocalMedia();
        localMedia.setCompressPath(localPath);
        localMediaList.add(localMedia);
        MediaUploader.uploadAll(localMediaList,
                new MediaUploader.BatchUploadCallback() {
                    @Override
                    public void onSuccess(List<String> urls) {
                        activity.findPreviousActivity();
                        // The batch holds one item, so urls.get(0) is the URL uploaded for
                        // localPath; the local path is passed along with it.
                        activity.shareImage(urls.get(0), localPath);
                    }

                    @Override
                    public void onFailure(String error) {
                        activity.findPreviousActivity();
                    }
                });
    }

    @Override
    public void onDismiss() {
        activity.findPreviousActivity();
    }
}

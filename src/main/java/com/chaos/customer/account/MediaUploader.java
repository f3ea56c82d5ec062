/*
 * Lets a user shoot or pick images through PictureSelector and uploads local files to the file
 * service. The pick methods only open a dialog, and the chosen media comes back to the activity
 * under the request code given to forResult. Uploads come in three forms. uploadFile posts one
 * file with caller-supplied parameters. uploadAll fetches one token and posts every file in a
 * single batch request. uploadMedia starts a chain in which uploadSequentially,
 * TokenFileUploadCallback and FileUploadCallback fetch a fresh token and post one file per step.
 * Results reach callers only through the callback interfaces.
 */
package com.chaos.customer.account;

import android.app.Activity;

import com.chaos.customer.R;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.module.found.bean.MultipleFileResultBean;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.ValidateUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaUploader {


    /**
     * Offers camera or gallery for one image. Both paths crop to a 1:1 square and compress, and
     * results arrive under PictureConfig.CHOOSE_REQUEST.
     */
    public static void pickImage(final Activity activity) {
        DialogHelper.showFourFieldDialog(activity, activity.getString(R.string.selectPicture), activity.getString(R.string.fromPhoto), activity.getString(R.string.photographUpload), activity.getString(R.string.fromAlbum_UpLoad),
                new DialogHelper.DualChoiceListener() {
                    @Override
                    public void onTitleClick() {
                        // 拍照
                        PictureSelector.create(activity)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .scaleEnabled(true)
                                .enableCrop(true)
                                .withAspectRatio(1, 1)//裁切比例
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }

                    @Override
                    public void onContentClick() {
                        // 进入相册
                        PictureSelector.create(activity)
                                .openGallery(PictureMimeType.ofImage())
                                .selectionMode(PictureConfig.SINGLE)
                                .compress(true)
                                .enableCrop(true)
                                .scaleEnabled(true)
                                .withAspectRatio(1, 1)//裁切比例
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                });
    }

    /**
     * Multi-image variant in which maxCount caps the selection and crop output is compressed at
     * quality 50. Results also arrive under PictureConfig.CHOOSE_REQUEST, the same code pickImage
     * uses.
     */
    public static void pickImages(final Activity activity, final int maxCount) {
        DialogHelper.showTwoButtonDialog(activity, activity.getString(R.string.photographUpload), activity.getString(R.string.fromAlbum_UpLoad),
                new DialogHelper.DualChoiceListener() {
                    @Override
                    public void onTitleClick() {
                        // 拍照
                        PictureSelector.create(activity)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .selectionMode(PictureConfig.MULTIPLE)
                                .maxSelectNum(maxCount)// 最大图片选择数量
                                .cropCompressQuality(50)
                                .scaleEnabled(true)
                                .withAspectRatio(1, 1)//裁切比例
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }

                    @Override
                    public void onContentClick() {

                        // 进入相册
                        PictureSelector.create(activity)
                                .openGallery(PictureMimeType.ofImage())
                                .selectionMode(PictureConfig.SINGLE)
                                .maxSelectNum(maxCount)// 最大图片选择数量
                                .selectionMode(PictureConfig.MULTIPLE)
                                .compress(true)
                                .cropCompressQuality(50)
                                .scaleEnabled(true)
                                .withAspectRatio(1, 1)//裁切比例
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                });
    }

    /**
     * The camera path opens with PictureMimeType.ofMask() and no cropping or scaling, while the
     * gallery path picks one image. The caller's requestCode is passed through so its result
     * handler can route the media.
     */
    public static void pickMedia(final Activity activity, final int requestCode, final int maxCount) {
        DialogHelper.showFourFieldDialog(activity, activity.getString(R.string.fromPhoto), activity.getString(R.string.formVideo), activity.getString(R.string.photographUpload), activity.getString(R.string.fromAlbum_UpLoad),
                new DialogHelper.DualChoiceListener() {

                    @Override
                    public void onTitleClick() {

                        // 拍照
                        PictureSelector.create(activity)
                                .openCamera(PictureMimeType.ofMask())
                                .compress(true)
                                .maxSelectNum(maxCount)
                                .scaleEnabled(false)
                                .enableCrop(false)
                                .withAspectRatio(1, 1)//裁切比例
                                .forResult(requestCode);
                    }

                    @Override
                    public void onContentClick() {
                        // 进入相册
                        PictureSelector.create(activity)
                                .openGallery(PictureMimeType.ofImage())
                                .selectionMode(PictureConfig.SINGLE)
                                .compress(true)
                                .enableCrop(false)
                                .scaleEnabled(false)
                                .forResult(requestCode);
                    }
                });
    }

    /**
     * Single-file upload where stringHashMap supplies every form parameter, because no token is
     * fetched or added here. onSuccess2 receives the response's data string, and handleError runs
     * the base handling before forwarding the message.
     */
    public static void uploadFile(String filePath, final UploadCallback callback, HashMap<String, Object> stringHashMap) {
        ApiManager.INSTANCE.uploadWithFile("file-service/file/upload.do", "file", new File(filePath),
                stringHashMap, new ApiResponseCallback<ApiSucResult<String>>(ApiSucResult.class) {
                    @Override
                    public void handleData(ApiSucResult<String> initialResult) {
                        callback.onSuccess2(initialResult.getData());
                    }

                    @Override
                    public void handleError(String errorCode, String msg) {
                        super.handleError(errorCode, msg);
                        callback.onFailure(msg);
                    }
                });
    }

    /**
     * onSuccess2 receives the URL string of the one uploaded file.
     */
    public interface UploadCallback {
        void onSuccess2(String url);

        void onFailure(String msg);
    }

    /**
     * Used by uploadAll and uploadMedia. In uploadMedia the urls list follows the order of files.
     */
    public interface BatchUploadCallback {
        //urls 上传的所有media的url链接
        void onSuccess(List<String> urls);

        void onFailure(String msg);
    }

    /**
     * One step of the chain: it requests a new upload token with bizType "17", then hands
     * filePath, the shared urls list, index and files to TokenFileUploadCallback, which uploads
     * once the token arrives. filePath should be the compressed path of files.get(index), because
     * FileUploadCallback uses index to pick the next file.
     */
    static void uploadSequentially(final List<String> urls,
                                   final List<LocalMedia> files,
                                   String filePath,
                                   final int index, final BatchUploadCallback callback) {
        // Get temporary upload token before upload files
        HashMap<String, Object> map = new HashMap<>();
        map.clear();
        map.put("bizType", "17");
        ApiManager.INSTANCE.sendPost("token/create.do",
                map, new TokenFileUploadCallback(ApiSucResult.class, filePath, urls, index, files, callback));
    }

    /**
     * Uploads every file in one request: a single token covers the batch, and each LocalMedia
     * contributes its compressed path. Success needs an empty failure list and a non-empty result
     * list. A partial batch, for example 2 of 3 files stored, is reported as a failure with a
     * localized message instead of the 2 URLs.
     */
    public static void uploadAll(final List<LocalMedia> files, final BatchUploadCallback callback) {
        // Get temporary upload token before upload files
        HashMap<String, Object> map = new HashMap<>();
        map.clear();
        map.put("bizType", "17");
        ApiManager.INSTANCE.sendPost("token/create.do",
                map, new ApiResponseCallback<ApiSucResult<Map<String, String>>>(ApiSucResult.class) {
                    @Override
                    public void handleData(ApiSucResult<Map<String, String>> tokenResult) {
                        // Unlike the sequential path, only accessToken is sent here, with no group
                        // parameter.
                        String token = tokenResult.getData().get("token");
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("accessToken", token);
                        List<File> fileList = new ArrayList<>();
                        for (int i = 0; i < files.size(); i++) {
                            fileList.add(new File(files.get(i).getCompressPath()));
                        }
                        ApiManager.INSTANCE.uploadFiles("file-service/file/batch-upload.do", "files",
                                fileList, params, new ApiResponseCallback<ApiSucResult<MultipleFileResultBean>>(ApiSucResult.class) {
                                    @Override
                                    public void handleData(ApiSucResult<MultipleFileResultBean> result) {
                                        MultipleFileResultBean resultBean = result.getData();
                                        if (!ValidateUtils.isListNotEmpty(resultBean.getUploadFailFileList()) && ValidateUtils.isListNotEmpty(resultBean.getUploadResultDTOList())) {
                                            ArrayList<String> urls = new ArrayList<>();
                                            // URLs follow the order of the server's result list,
                                            // not necessarily the order of files.
                                            for (MultipleFileResultBean.UploadResultDTOListBean bean : resultBean.getUploadResultDTOList())
                                                urls.add(bean.getUrl());
                                            callback.onSuccess(urls);
                                        } else
                                            callback.onFailure(MainApplication.getAppContext().getString(R.string.please_check_completeness));
                                    }

                                    @Override
                                    public void handleError(String errorCode, String msg) {
                                        super.handleError(errorCode, msg);
                                        callback.onFailure(msg);
                                    }
                                });
                    }

                    @Override
                    public void handleError(String errorCode, String msg) {
                        // A token error stops here, and no file is sent.
                        super.handleError(errorCode, msg);
                        callback.onFailure(msg);
                    }
                });
    }

    /**
     * Starts the chain at index 0 with an empty URL list. files must not be empty, because get(0)
     * throws IndexOutOfBoundsException otherwise. For 3 files this makes 3 token requests and 3
     * uploads, one after another.
     */
    public static void uploadMedia(List<LocalMedia> files, BatchUploadCallback callback) {
        ArrayList<String> urls = new ArrayList<>();
        String filePath = files.get(0).getCompressPath();
        uploadSequentially(urls, files, filePath, 0, callback);
    }
}

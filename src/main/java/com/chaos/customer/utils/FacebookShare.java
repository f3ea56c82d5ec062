/*
 * Shares a ShareBean to Facebook or Messenger through the Facebook SDK's dialogs and reports the
 * outcome to a ShareListener. share first calls onStart. For any share mode other than 17 it sends
 * the bean's URL as a link; mode 17 shares the image file at the bean's thumb path as a photo.
 * Each instance owns one CallbackManager that every dialog registers with, and the host activity
 * must forward its results to handleActivityResult or no outcome callback arrives. initSdk
 * initialises the SDK with automatic app-event logging turned off.
 */
package com.chaos.customer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import common.state.store.AppStateStore;

import com.chaos.customer.R;
import com.chaos.customer.web.bean.ShareBean;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;

public class FacebookShare {

    /**
     * WEIXIN and WEIXIN_CIRCLE start no dialog on either path, so after onStart the listener hears
     * nothing more.
     */
    public enum SharePlatform {
        WEIXIN, WEIXIN_CIRCLE, FACEBOOK, MESSAGE
    }

    /**
     * Created once per instance and shared by every dialog it opens. It routes results passed to
     * handleActivityResult to the callbacks those dialogs registered.
     */
    CallbackManager callbackManager;

    public static class ShareParams {
    }

    /**
     * share always calls onStart first. The other three methods relay a dialog's outcome, and
     * onError also reports that the needed app is missing.
     */
    public interface ShareListener {
        void onStart();

        void onSuccess();
        void onCancel();
        void onError(String msg);
    }

    public FacebookShare() {
        callbackManager = CallbackManager.Factory.create();
    }

    public static void initSdk(Context context){
        FacebookSdk.sdkInitialize(context);
        // disable auto-logging of app events.
        FacebookSdk.setAutoLogAppEventsEnabled(false);
    }

    public void share(Activity activity, SharePlatform sharePlatform, ShareBean vShareBean,
                      ShareListener listener) {
        if(listener!=null) {
            listener.onStart();
        }
        // Mode 17 is the photo path. Every other mode shares the bean's URL as a link.
        if (vShareBean.getShareMode() != 17) {
            ShareParams shareParams;
            shareParams = new ShareParams();

            if (vShareBean.getLocalImage() != 0) {
                vShareBean.getLocalImage();
            } else {
                vShareBean.getThumb();
            }
            dispatchShare(activity, sharePlatform, vShareBean.getUrl(), shareParams,
                    vShareBean.getDescription(), vShareBean.getTitle(), listener);
        } else {
            shareByPlatform(activity, sharePlatform, vShareBean, listener);
        }
    }

    private void dispatchShare(Activity activity, SharePlatform sharePlatform, String url,
                               ShareParams shareParams, String songLyricsText, String bitmapPath,
                               ShareListener listener) {
        switch (sharePlatform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                break;
            case FACEBOOK:
            case MESSAGE:
                // FACEBOOK opens the Facebook share dialog and MESSAGE opens the Messenger dialog,
                // both with the same link content.
                if (sharePlatform.equals(SharePlatform.FACEBOOK))
                    shareLink(activity, callbackManager, url,listener);
                else
                    shareLinkViaMessenger(activity, callbackManager, url,listener);
                break;
        }
    }

    /**
     * The callback is registered before canShow is checked. If a link dialog cannot be shown, the
     * listener gets onError with the not-installed text and no dialog opens.
     */
    private static void shareLink(final Activity activity, CallbackManager callbackManager, String url, final ShareListener listener) {

        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .build();

        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                if(listener!=null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onCancel() {
                if(listener!=null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onError(FacebookException error) {
                if(listener!=null) {
                    listener.onError(error.getMessage());
                }
            }
        });

        if (!ShareDialog.canShow(ShareLinkContent.class)) {
            listener.onError(activity.getString(R.string.facebook_not_installed));
            return ;
        } else {
            shareDialog.show(content);
        }

    }

    /**
     * This Messenger variant's onError always reports the not-installed text to the listener. The
     * SDK's own message goes only to LogUtils.
     */
    private static void shareLinkViaMessenger(final Activity activity, CallbackManager callbackManager, String url, final ShareListener listener) {

        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .build();

        MessageDialog messageDialog = new MessageDialog(activity);
        messageDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                if(listener!=null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onCancel() {
                if(listener!=null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onError(FacebookException error) {
                if(listener!=null) {
                    listener.onError(activity.getString(R.string.messenger_not_installed));
                }
                LogUtils.log(error.getMessage());
            }
        });

        if (!MessageDialog.canShow(ShareLinkContent.class)) {
            listener.onError(activity.getString(R.string.messenger_not_installed));
            return ;
        } else {
            messageDialog.show(content);
        }

    }

    /**
     * Must be called from the host activity's onActivityResult. The CallbackManager then delivers
     * the result to the dialog callbacks registered with it.
     */
    public void handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * MESSAGE reports onError with the text "MSG" and shows nothing, so photos only ever go to
     * Facebook.
     */
    public void shareByPlatform(Activity activity, SharePlatform sharePlatform, ShareBean vShareBean,
                                ShareListener listener) {
        switch (sharePlatform) {
            case MESSAGE:
                listener.onError("MSG");
                break;
            case FACEBOOK:
                sharePhoto(activity, callbackManager, vShareBean,listener);
                break;
        }
    }

    /**
     * Decodes the file at the bean's thumb path into a Bitmap and shares it as a single photo.
     * decodeFile returns null when the file is missing or unreadable.
     */
    public void sharePhoto(final Activity activity, CallbackManager callbackManager, ShareBean shareInfo, final ShareListener listener) {

        final Bitmap bitmap = BitmapFactory.decodeFile(shareInfo.getThumb());

        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();

        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                if(listener!=null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onCancel() {
                if(listener!=null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onError(FacebookException error) {
                if(listener!=null) {
                    listener.onError(error.getMessage());
                }
                // Errors are logged through AppStateStore as well as passed to the listener.
                AppStateStore.log(error.getMessage());
            }
        });
        // If the SDK reports that a photo dialog cannot be shown, the listener gets the Facebook
        // not-installed text instead.
        if (!ShareDialog.canShow(SharePhotoContent.class)) {
            listener.onError(activity.getString(R.string.facebook_not_installed));
            return ;
        } else {
            shareDialog.show(content);
        }
    }

}

/*
 * Wraps the Facebook SDK login. setLoginCallback registers a result handler on the shared
 * LoginManager, startLogin opens the login flow asking for public profile and email, and the
 * hosting activity must forward onActivityResult through handleActivityResult so the callback
 * manager can deliver the result. On success a Graph API request fetches the user's profile, and
 * the caller's callback fires only after that request completes, with token, user id and profile
 * together in one LoginInfo. Only LoginType.FACEBOOK is acted on; the other types do nothing.
 */
package com.chaos.customer.utils;

import android.app.Activity;
import android.content.Intent;

import common.state.store.AppStateStore;

import com.chaos.customer.module.login.bean.FacebookInfoBean;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

public class FacebookLoginHelper {


    public enum LoginType {
        WEIXIN, WEIXIN_CIRCLE, FACEBOOK
    }

    /**
     * Each helper instance has one callback manager, and that same instance must receive both the
     * callback registration and the forwarded activity results.
     */
    CallbackManager facebookCallbackManager = CallbackManager.Factory.create();


    public void setLoginCallback(LoginType type, final LoginCallback callback) {
        switch (type) {
            case FACEBOOK:
                // The handler is registered on the LoginManager singleton, so call this before
                // startLogin for the login outcome to reach this callback.
                LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        AppStateStore.log(loginResult);
                        final LoginInfo info = new LoginInfo();
                        info.setAccessToken(loginResult.getAccessToken().getToken());
                        info.setUserId(loginResult.getAccessToken().getUserId());
                        // Asks the Graph API for the fields FacebookInfoBean is filled from,
                        // including a large picture URL. The profile is parsed from the response
                        // JSON.
                        GraphRequest request = GraphRequest.newGraphPathRequest(loginResult.getAccessToken(), "me?fields=name,id,email,locale,first_name,last_name,gender,timezone,picture.type(large){url}", new GraphRequest.Callback() {
                            @Override
                            public void onCompleted(GraphResponse response) {
                                FacebookInfoBean infoBean = JsonUtils.fromJson(response.getJSONObject().toString(), FacebookInfoBean.class);
                                info.setProfile(infoBean);
                                callback.onSuccess(info);
                            }
                        });
                        // The request runs asynchronously, so callback.onSuccess fires later, from
                        // the request's completion callback.
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        // The exception reaches the caller only as its toString text.
                        callback.onError(error.toString());
                    }
                });
                break;
            default:
                break;
        }
    }


    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);

    }

    public void startLogin(Activity activity, LoginType type) {
        switch (type) {
            case FACEBOOK:
                LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
                break;
            default:
                break;
        }
    }


    /**
     * Holds the access token string and user id from the login result, together with the profile
     * parsed from the Graph request.
     */
    public static class LoginInfo {
        String userId;
        String accessToken;

        FacebookInfoBean profile;

        public FacebookInfoBean getProfile() {
            return profile;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setProfile(FacebookInfoBean profile) {
            this.profile = profile;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }


    public interface LoginCallback {
        void onSuccess(LoginInfo result);

        void onCancel();

        void onError(String error);
    }


}

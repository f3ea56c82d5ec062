/*
 * Runs the sign-in entry screen, which offers message login, fast registration, a language picker,
 * a server-environment picker and Facebook sign-in. For Facebook, a consent dialog starts
 * FacebookLoginHelper, onActivityResult hands the result back to it, and its success callback
 * stores loginResult and calls checkBindStatus. A bound account goes on to authLogin, which saves
 * the session, opens MainActivity, finishes every tracked activity and posts a LOGIN event; an
 * unbound one is sent to fast registration. Both requests reuse the base class's extras map, and
 * onResume refreshes the language and environment labels on every return to the screen.
 */
package com.chaos.customer.module.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.SessionHolder;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.module.home.bean.ServerEnvironmentBean;
import com.chaos.customer.module.login.bean.FacebookInfoBean;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.module.main.ui.MainActivity;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.FacebookLoginHelper;
import com.chaos.customer.utils.LanguageUtils;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.utils.SnackbarUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Implements the AutoSize CustomAdapt hooks below: adaptation is based on screen height rather
 * than width, and a size of 0 leaves the design size to the library's global setting.
 */
public class LoginEntranceActivity extends BaseActivity implements CustomAdapt {
    @BindView(R.id.cover_iv)
    ImageView coverIv;
    @BindView(R.id.change_lng_iv)
    ImageView changeLngIv;
    @BindView(R.id.loginTv)
    TextView loginTv;
    @BindView(R.id.current_language_tv)
    TextView currentLanguageTv;

    @BindView(R.id.environmentTv)
    TextView environmentTv;
    /**
     * Created in onCreate, which must run before onActivityResult can forward anything to it.
     */
    FacebookLoginHelper facebookLogin;

    /**
     * Null until the Facebook success callback runs; checkBindStatus reads the access token and
     * user id from it when the account is already bound.
     */
    FacebookLoginHelper.LoginInfo loginResult;


    /**
     * Shows the flag and label for the stored language code: 1 gives the Chinese flag, 3 the Khmer
     * flag, and any other value (for example 2, or an unknown code) falls through to English.
     */
    private void syncDeviceIfWhitelisted() {
        int language = UserPrefs.getUserLanguage();
        if (language == 1) {
            ImageLoader.INSTANCE.loadResourceImageIfVisible(changeLngIv, R.drawable.language_chn);
            currentLanguageTv.setText("中文");
        } else if (language == 3) {
            ImageLoader.INSTANCE.loadResourceImageIfVisible(changeLngIv, R.drawable.language_cam);
            currentLanguageTv.setText("ភាសាខ្មែរ");
        } else {
            ImageLoader.INSTANCE.loadResourceImageIfVisible(changeLngIv, R.drawable.language_en);
            currentLanguageTv.setText("English");
        }

    }
    /**
     * Suppresses the exit animation, to match the zero transition set in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so the helper can finish a login started from the consent dialog.
        facebookLogin.handleActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        configureWindow(false);
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_login_entrance);
        ButterKnife.bind(this);
        // Listed in both stacks so authLogin can finish this screen together with the others once
        // sign-in succeeds.
        ActivityStacks.activityStack.add(this);
        ActivityStacks.loginActivityStack.add(this);
        closeWithoutAnimation();

        facebookLogin = new FacebookLoginHelper();
        LogUtils.logError("devlog", "LoginEntranceActivity" + getTaskId());
        facebookLogin.setLoginCallback(FacebookLoginHelper.LoginType.FACEBOOK, new FacebookLoginHelper.LoginCallback() {
            @Override
            public void onSuccess(FacebookLoginHelper.LoginInfo loginInfo) {
                loginResult = loginInfo;

                FacebookInfoBean facebookInfoBean = loginResult.getProfile();
                // Without a profile, no bind check is made and no message is shown.
                if (ValidateUtils.isNotNull(facebookInfoBean)) {
                    // The bind check is sent before the profile is saved; its answer arrives
                    // later, in the request callback.
                    checkBindStatus("Facebook", facebookInfoBean.getId());
                    UserPrefs.saveFbUserInfo(loginResult);
                }

            }

            @Override
            public void onError(String error) {
                // The snackbar is anchored to the cover image, which is always bound.
                SnackbarUtils.showSnack(coverIv, getString(R.string.verify_error));
            }

            @Override
            public void onCancel() {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background instead of finishing, so this screen is
        // still there when the app is reopened.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done in onResume rather than onCreate so that a language or environment chosen on
        // another screen shows up on return.
        syncDeviceIfWhitelisted();
        showEnvironment(UserPrefs.getServerEnvironment());
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 0;
    }

    /**
     * Both language views share one branch, and every choice here only opens a screen or a dialog.
     */
    @OnClick({R.id.loginTv, R.id.fastRegisterTv, R.id.change_lng_iv, R.id.current_language_tv, R.id.facebookTv, R.id.environmentTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginTv:
                startActivityByClass(MessageLoginActivity.class);

                break;

            case R.id.fastRegisterTv:
                startActivityByClass(FastRegisterStep1Activity.class);

                break;
            case R.id.change_lng_iv:
            case R.id.current_language_tv:
                AnalyticsUtils.onEvent(context, "引导语言选择_点击");
                DialogHelper.showLanguageDialog(context, new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                        // Applies the newly stored language, then starts a fresh instance of this
                        // screen without animation so its layout is inflated with the new
                        // resources, and finishes the old one.
                        LanguageUtils.applyLanguage(context, UserPrefs.getUserLanguage());
                        Intent intent = new Intent(context, LoginEntranceActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        finish();

                    }
                });
                break;
            case R.id.facebookTv: {

                // Login starts only when the user confirms the consent dialog; cancelling just
                // closes it.
                DialogHelper.showTitledDialog(context, getString(R.string.facebook_permission), getString(R.string.cancel_txt), getString(R.string.consent), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                        facebookLogin.startLogin(LoginEntranceActivity.this, FacebookLoginHelper.LoginType.FACEBOOK);
                    }
                });

                // Logged as soon as the dialog is shown, whether or not the user consents.
                AnalyticsUtils.onEvent(context, "Facebook授权_点击 v1.11.00");
            }

            break;
            case R.id.environmentTv: {

                startActivityByClass(EnvironmentChangeActivity.class);
            }
            break;

        }

    }

    /**
     * Clears the shared extras first so keys left by an earlier request are not sent; a null or
     * empty userId is sent as an empty string.
     */
    void checkBindStatus(String channel, String userId) {
        showDefaultLoading();
        extras.clear();
        extras.put("userId", ValidateUtils.isNotEmpty(userId) ? userId : "");
        extras.put("channel", channel);
        ApiManager.INSTANCE.sendPost("login/bindStatus.do", extras, new ApiResponseCallback<ApiSucResult<HashMap<String, String>>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<HashMap<String, String>> mdata) {
                findPreviousActivity();
                HashMap<String, String> map = mdata.getData();
                String status = map.get("bindStatus");

                // "11" means the account is already bound
                if (status.equals("11")) {
                    /**
                     * 进入首页
                     */
                    authLogin(loginResult.getAccessToken(), "YOUR_FACEBOOK_APP_ID", "Facebook", loginResult.getUserId());
                } else {
                    // Any status other than "11" starts fast registration through its static
                    // starter with mode scene 161.
                    FastRegisterStep1Activity.startWithModeScene(context, 161);
                }
            }
            @Override
            public void handleError(String failure_code, String message) {
                super.handleError(failure_code, message);
                findPreviousActivity();
                // Shows the server's message with a single cancel button, which only closes the
                // dialog.
                DialogHelper.showTitledDialog(context, message, "", getString(R.string.cancel_txt), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });
            }
        });
    }
    /**
     * The label is hidden and disabled before its text is chosen, and nothing in this method shows
     * it again. The base URL must match a case exactly, including the trailing slash; any other
     * value gets the backup-line text.
     */
    private void showEnvironment(ServerEnvironmentBean serverEnvironment) {
        environmentTv.setVisibility(View.GONE);
        environmentTv.setEnabled(false);
        String serverHead = serverEnvironment.getServerHead();
        LogUtils.logError("devlog  环境为", serverHead);
        switch (serverHead) {
            // 测试环境
            case "https://sit.testgate.example/gateway_web/":
                environmentTv.setText("Sit环境");
                break;

            case "https://uat.testgate.example/gateway_web/":
                environmentTv.setText("Uat环境");
                break;
            case "https://uat2.appgate.example/gateway_web/":
                environmentTv.setText("Uat2环境");
                break;
            case "https://appgateway.appgate.example/gateway_web/":
                environmentTv.setText("生产环境");
                break;
            case "https://appgateway-pre.appgate.example/gateway_web/":
                environmentTv.setText("Pre环境");
                break;
            case "http://127.0.0.2:8088/gateway_web/":
                environmentTv.setText("Mock环境");
                break;
            default:
                environmentTv.setText("备用线路");
                break;
        }
    }

    /**
     * Sends the device info as JSON, together with the Facebook token, app id, channel and user
     * id, after clearing the shared extras.
     */
    private void authLogin(String accessToken, String appId, String channel, String userId) {
        showDefaultLoading();
        extras.clear();
        extras.put("deviceInfo", MainApplication.getDeviceInfo().toJson());
        extras.put("accessToken", accessToken);
        extras.put("appId", appId);
        extras.put("channel", channel);
        extras.put("userId", userId);
        ApiManager.INSTANCE.sendPost("login/authLogin.do", extras, new ApiResponseCallback<ApiSucResult<LoginBean>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<LoginBean> mdata) {
                findPreviousActivity();
                LoginBean loginBean = mdata.getData();
                // Only a non-null bean saves the session, opens the main screen and finishes the
                // login stack first and then the general stack; this activity is in both lists.
                if (ValidateUtils.isNotNull(loginBean)) {
                    UserPrefs.saveLogin(loginBean);
                    MainActivity.launch(context);
                    for (Activity activity : ActivityStacks.loginActivityStack) {
                        activity.finish();
                    }
                    for (Activity activity : ActivityStacks.activityStack) {
                        activity.finish();
                    }
                }
                // Posted on every successful response, including one that carries no login data.
                EventBus.getDefault().post(SessionHolder.LoginStatus.LOGIN);
            }


            @Override
            public void handleError(String failure_code, String message) {
                super.handleError(failure_code, message);
                findPreviousActivity();
                // The bare listener just lets the dialog close.
                DialogHelper.showTitledDialog(context, message, "", getString(R.string.cancel_txt), new DialogHelper.ConfirmCancelListener());
            }
        });
    }
}

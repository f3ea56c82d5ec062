/*
 * Builds the account page: a profile header, an invite code with a copy action, an ad-driven share
 * entrance, the authentication level and status panel, and entries that open other screens through
 * route strings, web pages or activities. Views are bound with ButterKnife in onCreateView and
 * released in onDestroyView, while the EventBus registration lasts from setupViews to onDestroy,
 * so an UpdateUserInfoEvent can arrive while the views are unbound. Profile and level data come
 * from two POST queries; each result is saved in UserPrefs and then drawn by showUserInfo or
 * showAuthenState. Both draw methods return early when the activity is not alive or the views are
 * gone. bindListeners redraws the header from the UserPrefs cache alone, both from the base hooks
 * and after each UpdateUserInfoEvent.
 */
package com.chaos.customer.module.mine.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseFragment;
import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.ads.CustomerApi;
import com.chaos.customer.home.RefreshLayoutConfig;
import com.chaos.customer.module.home.bean.GeneralAdsBean;
import com.chaos.customer.module.mine.bean.AuthenStateBean;
import com.chaos.customer.module.mine.bean.UserInfoBean;
import com.chaos.customer.module.mine.event.UpdateUserInfoEvent;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.utils.ActivityUtils;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.HighlightUtils;
import com.chaos.customer.utils.ImageUrlHelper;
import com.chaos.customer.utils.PhoneUtils;
import com.chaos.customer.utils.SnackbarUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.web.ui.WebViewActivity;
import com.chaos.customer.widget.GeneralContainerShadow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment {

    /**
     * Request code for the CALL_PHONE permission request made from the hotline dialog;
     * onRequestPermissionsResult acts only on this value.
     */
    private static final int CALL_REQUEST_CODE = 0x001;
    private static final String URL = "https://baidu.com&title=baidu";
    /**
     * Route strings in the app's own scheme; the ones used here go to RouterActivity.open or
     * CustomerApi.routeAfterTradePwdCheck with their query text exactly as written.
     */
    private static final String MALL_URL = "vipay://app/market?id=com.chaos.customer";
    private static final String LOGIN_URL = "vipay://pwdLogin";
    private static final String LOGIN_URL_SMS = "vipay://smsLogin";
    private static final String LOGIN_URL_REGISTER = "vipay://register";
    private static final String MINE_URL = "vipay://myAccount";
    private static final String MESSAGE_URL = "vipay://message";
    private static final String SCAN_URL = "vipay://scan";
    private static final String COLLECTION_URL = "vipay://collection";
    private static final String ACCOUNT_URL = "vipay://account";
    private static final String REMITTANCE_URL = "vipay://transfer";
    private static final String REMITTANCE_URL_VIPAY = "vipay://transfer/vipay";
    private static final String EXCHANGE_URL = "vipay://exchange";
    private static final String INTERNATIONAL_REMITTANCE_URL = "vipay://accountRecord?type=XXX";
    private static final String POINT_OFINTEREST = "vipay://map?type=XXX";
    private static final String LOCATION = "vipay://map/location?lat=XXX&lon=XXX&name=XXX&address=XXX";
    private static final String PHONE_TOP_UP = "vipay://phoneTopUp";
    private static final String Cashcard = "vipay://cashCard?cardBin=xxxxx";
    private static final String storeDetails = "vipay://foundDetail?storeNo=XXXXX&storeName=xx&merchantNo&lon=12.0&lat=123&requestSource=xx";
    private static final String myAccountOne = "vipay://accountInformation";
    private static final String myAccountTwo = "vipay://userUpgrade";
    private static final String languageSettings = "vipay://languageSetting";
    private static final String passwordSettings = "vipay://passwordSetting/login";
    private static final String paymentSettings = "vipay://passwordSetting/pay";
    private static final String myQuestion = "vipay://question";
    private static final String about = "vipay://about";
    private static final String version = "vipay://version";
    private static final String cashierFragment = "vipay://cashier?orderNo=11111&orderAmt=100&orderCy=USD&showResult=1&userInfo=jsonStr";
    private static final String resetPaymentPasswordFragment = "vipay://resetPaymentPwd";
    private static final String couponTicket = "vipay://couponTicket";
    private static final String tvAndNetWork = "vipay://tvAndNetWork";
    private static final String cashCode = "vipay://paymentCode";
    private static final String searchPaygo = "vipay://map/Paygo";
    private static final String memberCard = "vipay://memberCard";
    private static final String couponCard = "vipay://myCouponCard";
    private static final String authentication = "vipay://certification";
    private static final String infoDetails = "vipay://notificationDetails";
    private static final String merchantMap = "vipay://merchantMap";
    private static final String storeInfoReport = "vipay://storeDetail?storeNo=XXXXX&storeName=xx&sourceType=xxx";
    private static final String cashInBank = "vipay://cashInBank";

    /**
     * Fields filled by ButterKnife.bind in onCreateView; unbind in onDestroyView sets them back to
     * null, which is why the async callbacks below test views for null before use.
     */
    @BindView(R.id.image_user_info) ImageView avatarIv;
    @BindView(R.id.mine_name) TextView mineNameTv;
    @BindView(R.id.mine_id) TextView IDTv;
    @BindView(R.id.layout_info) ConstraintLayout headAreaRll;
    @BindView(R.id.general_share_button) ImageView generalShareTv;
    @BindView(R.id.text_invite_code) TextView inviteCodeTv;
    @BindView(R.id.text_copy) TextView copyTv;
    @BindView(R.id.text_share_entrance) ConstraintLayout shareEntranceCl;
    @BindView(R.id.image_share_entrance) ImageView shareEntranceIv;
    @BindView(R.id.general_function) TextView generalTv;
    @BindView(R.id.text_bill_record) TextView billTv;
    @BindView(R.id.text_language) TextView languageTv;
    @BindView(R.id.text_password_setting) TextView passwordTv;
    @BindView(R.id.text_question) TextView faqTv;
    @BindView(R.id.text_authentication) TextView authenticationTv;
    @BindView(R.id.text_hot_line) TextView mineHotlineTv;
    @BindView(R.id.text_title) TextView tileTv;
    @BindView(R.id.layout_content) NestedScrollView contentLl;
    @BindView(R.id.layout_top) LinearLayout topLl;
    @BindView(R.id.text_auth_status) TextView authStateTv;
    @BindView(R.id.layout_authen_zone) GeneralContainerShadow authenZoneCll;
    @BindView(R.id.text_auth_state_info) TextView authenStateInfoTv;
    @BindView(R.id.text_authen_option) TextView authenOptionTv;
    @BindView(R.id.text_authen_expanded) TextView authenExpandedTv;
    @BindView(R.id.text_level) TextView levelTv;
    @BindView(R.id.view_gap_line) View gapLineV;
    @BindView(R.id.smart_Refresh) SmartRefreshLayout smartRefresh;
    @BindView(R.id.scroll) RelativeLayout scroll;
    @BindView(R.id.image_user_detail) ImageView userInfoTv;

    /**
     * Handle returned by ButterKnife.bind in onCreateView and released in onDestroyView; it is
     * replaced on each new view.
     */
    Unbinder unbinder;
    private String[] routes = {URL, "vipay://app/homepage", MALL_URL, LOGIN_URL, LOGIN_URL_SMS, LOGIN_URL_REGISTER, MINE_URL, MESSAGE_URL,
            SCAN_URL, COLLECTION_URL, ACCOUNT_URL, REMITTANCE_URL, REMITTANCE_URL_VIPAY, EXCHANGE_URL, INTERNATIONAL_REMITTANCE_URL, POINT_OFINTEREST, LOCATION,
            PHONE_TOP_UP, Cashcard, storeDetails, myAccountOne, myAccountTwo, languageSettings, passwordSettings, paymentSettings, myQuestion, about, version, cashierFragment,
            resetPaymentPasswordFragment, couponTicket, tvAndNetWork, cashCode, searchPaygo, memberCard, couponCard, authentication, infoDetails, merchantMap, storeInfoReport, cashInBank};


    /**
     * Audit status from the most recent successful level query; it stays empty until the first
     * one. loadAuthenLevel sets it and reads it right away to choose where to navigate.
     */
    private String auditStatus = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void setupViews() {
        // Paired with the unregister in onDestroy rather than onDestroyView, so events keep
        // arriving while the views are unbound between those two calls.
        EventBus.getDefault().register(this);
    }

    /**
     * One handler for all listed ids. Each case may log an analytics event under the page label,
     * then opens its target.
     */
    @OnClick({R.id.image_user_info,
            R.id.layout_info,
            R.id.layout_authen_zone,
            R.id.text_bill_record,
            R.id.text_language,
            R.id.text_password_setting,
            R.id.text_question,
            R.id.text_authen_option,
            R.id.general_function,
            R.id.text_invite_faq,
            R.id.text_copy,
            R.id.text_hot_line,
            R.id.text_collect,
            R.id.text_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_info:
                AnalyticsUtils.onEvent(activity, "我的账号_进入", "我的");
                RouterActivity.open(activity, MINE_URL);
                break;
            case R.id.layout_authen_zone:
                // Shows progress and navigates once the result arrives. showAuthenState makes this
                // zone clickable only for the APPLYING and SUCCESS statuses.
                loadAuthenLevel(true, true);
                break;
            case R.id.text_bill_record:
                AnalyticsUtils.onEvent(activity, "账单记录_进入", "我的");
                // The record route is opened with an empty type value, unlike the
                // INTERNATIONAL_REMITTANCE_URL constant.
                RouterActivity.open(activity, "vipay://accountRecord?type=");
                break;
            case R.id.text_language:
                AnalyticsUtils.onEvent(activity, "选择语言_进入", "我的");
                RouterActivity.open(activity, languageSettings);
                break;
            case R.id.text_password_setting:
                AnalyticsUtils.onEvent(activity, "密码设置_进入", "我的");
                RouterActivity.open(activity, "vipay://passwordSetting");
                break;
            case R.id.text_question:
                AnalyticsUtils.onEvent(activity, "我有疑问_进入", "我的");
                RouterActivity.open(activity, myQuestion);
                break;
            case R.id.text_authen_option:
                // The certification route opens only after CustomerApi runs its trade-password
                // check. The FAILURE status later replaces this binding with its own listener.
                CustomerApi.routeAfterTradePwdCheck(activity, authentication);
                break;
            case R.id.text_hot_line:
                // The call starts only after the user confirms the dialog. Without permission the
                // fragment asks for it, and onRequestPermissionsResult places the same call once
                // it is granted.
                DialogHelper.showTitledDialog(this.activity, "010 000 0000",getString(R.string.information_call_phone),
                        getString(R.string.phone), new DialogHelper.ConfirmCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                super.onConfirmClick();
                                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    // The fragment's own requestPermissions is used, so the result
                                    // comes back to this fragment's onRequestPermissionsResult
                                    // rather than to the activity's.
                                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_REQUEST_CODE);
                                } else {
                                    // ACTION_CALL dials at once without opening the dialer, which
                                    // is why CALL_PHONE must be granted first.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "0100000000"));
                                    startActivity(intent);
                                }
                            }
                        });

                break;
            case R.id.text_invite_faq:
                WebViewActivity.start(activity, "app-h5/user/faq/detail?id=08&isFromNative=true");
                break;
            case R.id.text_collect:
                navigateTo(FavoriteMerchantActivity.class);
                break;
            case R.id.general_function:
                navigateTo(GeneralFunctionActivity.class);
                break;
            case R.id.text_copy:
                // getSystemService can return null, so the clip is set only after the null check.
                // The shared text combines the download link with whatever invite code the view
                // currently shows.
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("WalletApp", getString(R.string.invite_code_share_content, "https://app.example/h5-html/download", inviteCodeTv.getText()));
                if (ValidateUtils.isNotNull(cmb)) {
                    cmb.setPrimaryClip(clipData);
                }
                // This case can only fire while the copy button is visible, and showUserInfo shows
                // it only alongside a non-empty invite code.
                SnackbarUtils.showSnackWithStyle(tileTv, getString(R.string.copy_success), 34);
                break;
            case R.id.text_comment:
                navigateTo(MyCommentActivity.class);
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void initParams() {
        // Nested scrolling is turned off for the content scroll view here.
        contentLl.setNestedScrollingEnabled(false);
        smartRefresh.b(R.color.colorTranslucent, R.color.colorTextHint);
        smartRefresh.d(false);
        // A refresh through this callback reloads profile and level with both flags false, so it
        // shows no progress dialog and never navigates. loadUserInfo ends the refresh on both
        // success and error.
        smartRefresh.a(refreshLayout -> {
            loadUserInfo();
            loadAuthenLevel(false, false);

        });
        // Ads are requested once, when the parameters are set up, and not again on later
        // refreshes.
        loadGeneralAds();
        applyStatusBarPadding(topLl);
        // The label plus colon is both the start of the shown hotline text and the match string
        // given to HighlightUtils.highlightExact.
        mineHotlineTv.setText(HighlightUtils.highlightExact(getString(R.string.mine_get_help) + ":010 000 0000", getString(R.string.mine_get_help) + ":", false, 15,
                R.color.colorBgMainOpacity80));
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Also reached from onEvent, which can run after onDestroyView has set the bound fields to
        // null; this check stops the redraw then.
        if (smartRefresh == null) {
            return;
        }
        // Logged in, the header is drawn from the cached UserInfoBean, and nothing is drawn if
        // none is cached yet. Logged out, it shows a login prompt, the default avatar and an empty
        // ID.
        if (UserPrefs.isLoggedIn()) {
            smartRefresh.a(0, 0, 0.0F, false);
            if (ValidateUtils.isNotNull(UserPrefs.getCurrentUserInfo())) {
                showUserInfo(UserPrefs.getCurrentUserInfo());
            }
        } else {
            // INVISIBLE hides the badge but keeps its space in the layout, unlike the GONE used in
            // showAuthenState.
            authStateTv.setVisibility(View.INVISIBLE);
            mineNameTv.setText(R.string.account_login_now);
            ImageLoader.INSTANCE.loadResourceImageWithoutTransform(avatarIv, R.mipmap.ic_general_avatar);
            IDTv.setText("");
        }
    }

    private void loadGeneralAds() {
        // Asks for the ads of location "6". The first ad, if any, supplies the entrance image and
        // its link; otherwise the entrance falls back to the default image and the invite-friends
        // page.
        CustomerApi.loadAdsByLocation("6", new CustomerApi.AdsCallback() {
            @Override
            public void onSuccess(List<GeneralAdsBean> adList) {
                // Ads may arrive after the fragment has left the screen, so the views are touched
                // only while the activity is alive and the views are still bound.
                if (!ActivityUtils.isAlive(activity) || shareEntranceIv == null) {
                    return;
                }
                if (ValidateUtils.isListNotEmpty(adList)) {
                    showShareEntrance(true, adList.get(0));
                    // The listener captures adList, so a tap opens the jump link of the first ad
                    // from this response.
                    shareEntranceIv.setOnClickListener(view -> WebViewActivity.start(activity, adList.get(0).getJumpLink()));
                } else {
                    showShareEntrance(false, null);
                    shareEntranceIv.setOnClickListener(view -> WebViewActivity.start(activity, "h5-html/InviteFriends"));
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the hotline call request is handled; other request codes fall through untouched.
        if (requestCode == CALL_REQUEST_CODE) {
            // grantResults can be empty when the permission request is interrupted, so the length
            // is checked before reading the first entry.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许拨打电话
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "0100000000"));
                // The grant is checked again before startActivity; if it fails, the method returns
                // without calling.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            } else {
                // After a denial, a false rationale flag means the system will not ask again. In
                // that case the dialog offers the app's settings page instead; if the flag is
                // true, nothing is shown and the user can tap the hotline again.
                boolean b = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE);
                if (!b) {
                    DialogHelper.showTitledDialog(this.activity, getString(R.string.scan_limited_access), getString(R.string.information_call_phone),
                            getString(R.string.setting), new DialogHelper.ConfirmCancelListener() {
                                @Override
                                public void onConfirmClick() {
                                    super.onConfirmClick();
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);//"android.settings.APPLICATION_DETAILS_SETTINGS"
                                    // A package URI such as package:<this app's name> makes the
                                    // settings action open this app's own details page.
                                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            });
                }
            }
        }
    }

    @Subscribe
    public void onEvent(UpdateUserInfoEvent e) {
        // Redraws the header only from the UserPrefs cache; no network request is made.
        bindListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after the base class has created the view, so every @BindView field points
        // into this fragment's current view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls the bound fields and removes the @OnClick listeners, which
        // the null checks elsewhere rely on.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration ends here, after the views are gone; see the guard in bindListeners.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any progress dialog still open when the fragment comes back to the foreground,
        // such as one shown by loadAuthenLevel(true, ...).
        dismissProgress();
    }

    private void loadUserInfo() {
        Map<String, Object> params = new HashMap<>();
        ApiManager.INSTANCE.sendPost("userinfo/info/query.do", params, new ApiResponseCallback<ApiSucResult<UserInfoBean>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<UserInfoBean> openApiResult) {
                // When the activity is gone, the response is dropped before the refresh is
                // finished and before anything is cached.
                if (!ActivityUtils.isAlive(activity)) {
                    return;
                }
                // The success and error paths pass the same arguments except the second one, which
                // is true here and false in handleError.
                RefreshLayoutConfig.finishRefreshing(smartRefresh, true, true, false);
                UserInfoBean userInfoBean = openApiResult.getData();
                if (ValidateUtils.isNotNull(userInfoBean)) {
                    // Saved before drawing, so a later bindListeners call, for example from
                    // UpdateUserInfoEvent, draws this same data.
                    UserPrefs.saveCurrentUserInfo(userInfoBean);
                    showUserInfo(userInfoBean);
                }
            }


            @Override
            public void handleError(String code, String message) {
                super.handleError(code, message);
                RefreshLayoutConfig.finishRefreshing(smartRefresh, true, false, false);
            }
        });
    }

    private void showUserInfo(UserInfoBean userInfoBean) {
        // inviteCodeTv stands in for all bound views here: copyTv and avatarIv are used later
        // without their own checks, while the name and ID views are also tested one by one.
        if (!ActivityUtils.isAlive(activity) || inviteCodeTv == null) {
            return;
        }
        // The two nickname branches are complementary. A non-empty nickname is shown; otherwise
        // the unnamed placeholder string is set, so the name never keeps a value from the previous
        // user.
        if (ValidateUtils.isNotEmpty(userInfoBean.getNickName())) {
            if (mineNameTv != null) {
                mineNameTv.setText(userInfoBean.getNickName());
            }
        }
        if (!ValidateUtils.isNotEmpty(userInfoBean.getNickName())) {
            if (mineNameTv != null) {
                mineNameTv.setText(getString(R.string.mine_unnamed));
            }

        }

        // The ID is written only when a login name is present; otherwise it keeps its earlier
        // text, for example the empty string from the logged-out state.
        if (ValidateUtils.isNotEmpty(userInfoBean.getLoginName())) {
            if (IDTv != null) {
                IDTv.setText(PhoneUtils.formatWithTrunkZero(userInfoBean.getLoginName()));
            }
        }
        // The avatar is requested whatever headUrl holds; the thumbnail URL comes from
        // ImageUrlHelper with argument 2.
        ImageLoader.INSTANCE.loadImageWithCache(avatarIv, ImageUrlHelper.buildThumbnailUrl(userInfoBean.getHeadUrl(), 2));
        // The code and its copy button are shown or hidden together, since the copy handler reads
        // the code from inviteCodeTv.
        if (ValidateUtils.isNotEmpty(userInfoBean.getInvitationCode())) {
            inviteCodeTv.setText(userInfoBean.getInvitationCode());
            inviteCodeTv.setVisibility(View.VISIBLE);
            copyTv.setVisibility(View.VISIBLE);
        } else {
            inviteCodeTv.setVisibility(View.GONE);
            copyTv.setVisibility(View.GONE);
        }
    }

    /**
     * Called with (true, true) from a tap on the authentication zone and with (false, false) from
     * pull-to-refresh; the first flag shows progress and error dialogs, the second allows
     * navigation after success.
     */
    private void loadAuthenLevel(boolean showLoading, boolean isNavigate) {
        if (showLoading) {
            showProgress("");
        }

        Map<String, Object> params = new HashMap<>();
        ApiManager.INSTANCE.sendPost("userinfo/levelInfo/query.do", params, new ApiResponseCallback<ApiSucResult<AuthenStateBean>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<AuthenStateBean> openApiResult) {
                // Progress is dismissed whatever showLoading was, and before the data is checked,
                // so null data still closes the dialog.
                dismissProgress();
                AuthenStateBean bean = openApiResult.getData();
                // With null data nothing is saved or drawn and no navigation happens, even when
                // isNavigate is true.
                if (ValidateUtils.isNotNull(bean)) {
                    auditStatus = bean.getAuditStatus();
                    UserPrefs.saveUserRank(bean);
                    showAuthenState(bean);
                    if (isNavigate) {
                        // The constant is on the left, so a null status goes to the else branch
                        // instead of throwing. For example, status SUCCESS with isNavigate opens
                        // the authentication route after the trade-password check, while APPLYING
                        // opens AuthenResultActivity.
                        if ("APPLYING".equals(auditStatus)) {
                            navigateTo(AuthenResultActivity.class);
                        } else {
                            CustomerApi.routeAfterTradePwdCheck(activity, "vipay://authentication");
                        }
                    }
                }
            }

            @Override
            public void handleError(String code, String message) {
                super.handleError(code, message);
                dismissProgress();
                // An error dialog with the server message appears only for the user-started load;
                // a refresh fails without a dialog.
                if (showLoading) {
                    DialogHelper.showTitledDialog(activity, message, "", getString(R.string.setting),
                            new DialogHelper.ConfirmCancelListener() {
                                @Override
                                public void onConfirmClick() {
                                    super.onConfirmClick();
                                }
                            });
                }
            }
        });
    }

    /**
     * @param isLoadSuccess 判断是否已经加载成功
     */
    void showShareEntrance(boolean isLoadSuccess, GeneralAdsBean generalAdsBean) {
        if (!ActivityUtils.isAlive(activity)) {
            return;
        }
        if (isLoadSuccess) {
            // An ad without an image URL falls back to the bundled invite image, still rounded
            // with the same radius, and the generic share view is hidden in both cases.
            if (ValidateUtils.isNotEmpty(generalAdsBean.getAdvertisementUrl())) {
                ImageLoader.INSTANCE.loadRoundImage(shareEntranceIv, ImageUrlHelper.buildThumbnailUrl(generalAdsBean.getAdvertisementUrl(), 15), 10);
            } else {
                ImageLoader.INSTANCE.loadRoundResourceImage(shareEntranceIv, R.mipmap.invite_share, 10);
            }
            generalShareTv.setVisibility(View.GONE);
        } else {
            ImageLoader.INSTANCE.loadResourceImageIfVisible(shareEntranceIv, R.mipmap.icon_share_default_bottom);
            generalShareTv.setVisibility(View.VISIBLE);
            // Without an ad, the generic share image depends on the stored language code: 1 picks
            // mine_share_one, 3 picks mine_share_two, and any other value picks mine_share_three.
            int currLanguage = UserPrefs.getUserLanguage();
            switch (currLanguage) {
                case 1:
                    generalShareTv.setImageResource(R.mipmap.mine_share_one);
                    break;
                case 3:
                    generalShareTv.setImageResource(R.mipmap.mine_share_two);
                    break;
                default:
                    generalShareTv.setImageResource(R.mipmap.mine_share_three);
                    break;
            }
        }
    }

    /**
     * 显示我的等级状态
     */
    void showAuthenState(AuthenStateBean authenStateBean) {
        if (!ActivityUtils.isAlive(activity) || authenZoneCll == null) {
            return;
        }
        if (authenStateBean == null) {
            return;
        }
        // Every optional view is reset to hidden and the zone to non-clickable first, so each
        // status case only turns on what it needs and nothing lingers from an earlier status.
        authenZoneCll.setClickable(false);
        authenStateInfoTv.setVisibility(View.GONE);
        authenOptionTv.setVisibility(View.GONE);
        authStateTv.setVisibility(View.GONE);
        gapLineV.setVisibility(View.GONE);
        authenExpandedTv.setVisibility(View.GONE);
        // Switching on a null String throws NullPointerException, so a null status stops here,
        // with the panel views left hidden by the reset above.
        if (authenStateBean.getAuditStatus() == null) {
            return;
        }
        // Levels 100, 200 and 300 set the level text and make it visible. Any other value leaves
        // levelTv as it was, since the reset above does not touch it.
        switch (authenStateBean.getAccountLevel()) {
            case 100:
                levelTv.setVisibility(View.VISIBLE);
                levelTv.setText(getString(R.string.lite_member));
                break;
            case 200:
                levelTv.setVisibility(View.VISIBLE);
                levelTv.setText(getString(R.string.normal_member));
                break;
            case 300:
                levelTv.setVisibility(View.VISIBLE);
                levelTv.setText(getString(R.string.premium_member));
                break;
        }
        // A status outside these four cases leaves every panel view hidden and the zone
        // non-clickable.
        switch (authenStateBean.getAuditStatus()) {
            case "NOAPPLYING":
                authStateTv.setText(getString(R.string.not_certified));
                authStateTv.setBackgroundResource(R.drawable.hm_bg_status_gray);
                authenStateInfoTv.setText(getString(R.string.not_certified_info));
                authenStateInfoTv.setVisibility(View.VISIBLE);
                authenOptionTv.setVisibility(View.VISIBLE);
                authenOptionTv.setText(getString(R.string.active_my_account));
                authStateTv.setVisibility(View.VISIBLE);
                gapLineV.setVisibility(View.VISIBLE);
                break;
            case "APPLYING":
                authStateTv.setText(getString(R.string.in_review));
                authStateTv.setBackgroundResource(R.drawable.hm_bg_status_red);
                // The wait_hour message receives a count word chosen by language code: 1 gives
                // "一", 3 gives the escaped string below, and any other code gives "one".
                String currLanguageName = "one";
                int currLanguage = UserPrefs.getUserLanguage();
                switch (currLanguage) {
                    case 1:
                        currLanguageName = "一";
                        break;
                    case 3:
                        currLanguageName = "\u1798\u17bd\u1799";
                        break;
                    default:
                        currLanguageName = "one";
                        break;
                }
                authenStateInfoTv.setText(getString(R.string.wait_hour, currLanguageName));
                authStateTv.setVisibility(View.VISIBLE);
                authenStateInfoTv.setVisibility(View.VISIBLE);
                authenExpandedTv.setVisibility(View.VISIBLE);
                // Making the zone clickable lets a tap refetch the level; with status APPLYING
                // that tap then opens AuthenResultActivity.
                authenZoneCll.setClickable(true);
                break;
            case "FAILURE":
                authStateTv.setText(getString(R.string.failure_certified));
                authenOptionTv.setText(getString(R.string.re_certification));
                authStateTv.setBackgroundResource(R.drawable.hm_bg_status_red);
                // The server's remark is appended on its own line after the failure tip.
                authenStateInfoTv.setText(getString(R.string.auth_failure_tip) + "\n" + authenStateBean.getRemark());
                authenStateInfoTv.setVisibility(View.VISIBLE);
                gapLineV.setVisibility(View.VISIBLE);
                authStateTv.setVisibility(View.VISIBLE);
                authenOptionTv.setVisibility(View.VISIBLE);
                // This replaces the listener that ButterKnife bound to this view, and it stays in
                // place for later statuses drawn into the same view, so a tap then opens
                // AuthenResultActivity instead of the trade-password route.
                authenOptionTv.setOnClickListener(view -> {
                    navigateTo(AuthenResultActivity.class);
                });
                break;
            case "SUCCESS":
                authStateTv.setText(getString(R.string.certified));
                authenStateInfoTv.setText(getString(R.string.auth_success_tip));
                authenStateInfoTv.setVisibility(View.VISIBLE);
                authenExpandedTv.setVisibility(View.VISIBLE);
                authStateTv.setVisibility(View.VISIBLE);
                authStateTv.setBackgroundResource(R.drawable.hm_bg_status_red);
                // Once verified the zone becomes clickable, and since the status is not APPLYING,
                // a tap leads through the trade-password check to the authentication route.
                authenZoneCll.setClickable(true);
                int currentLevel = authenStateBean.getAccountLevel();
                // Level 300 hides the success tip; levels 100 and 200 keep it visible.
                switch (currentLevel) {
                    case 100:
                    case 200:
                        break;
                    case 300:
                        authenStateInfoTv.setVisibility(View.GONE);
                        break;
                }
                break;
            default:
                break;
        }
    }
}

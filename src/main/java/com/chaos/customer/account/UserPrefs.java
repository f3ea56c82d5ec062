/*
 * Keeps per-user and cached app state as static getters and savers over Prefs under fixed keys.
 * Strings go through Prefs.getEncryptedString and putEncryptedString, beans and lists are stored
 * as JSON via JsonUtils, and ints, longs and booleans use the Prefs methods ending in 2. Each
 * getter supplies its own default, and several bean getters replace a null parse result with a new
 * empty bean so callers can chain calls. saveLogin and logout bracket a session: saveLogin writes
 * the token, login bean and session time and then posts a LOGIN SessionHolder on the EventBus,
 * while logout resets user data, posts LOGINOUT and cancels tracked notifications. A getter and
 * its saver must use the same key string, or data already stored is no longer found.
 */
package com.chaos.customer.account;

import android.app.NotificationManager;
import android.content.Context;

import com.chaos.customer.base.MainApplication;
import com.chaos.customer.module.found.bean.MerchantCategoryBean;
import com.chaos.customer.module.found.bean.MerchantCircleBean;
import com.chaos.customer.module.home.bean.GeneralAdsBean;
import com.chaos.customer.module.home.bean.HomeFunctionBean;
import com.chaos.customer.module.home.bean.LocationBean;
import com.chaos.customer.module.home.bean.MainTabSourceBean;
import com.chaos.customer.module.home.bean.MerchantBean;
import com.chaos.customer.module.home.bean.ServerEnvironmentBean;
import com.chaos.customer.module.home.bean.TotalBonusBean;
import com.chaos.customer.module.home.event.UserLinkCodeBean;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.module.main.bean.IntroduceHintRecordBean;
import com.chaos.customer.module.main.bean.LauncherAdsBean;
import com.chaos.customer.module.mine.bean.AuthenStateBean;
import com.chaos.customer.module.mine.bean.AuthenticationLocalBean;
import com.chaos.customer.module.mine.bean.AuthenticationOnlineBean;
import com.chaos.customer.module.mine.bean.BillsBean;
import com.chaos.customer.module.mine.bean.SmsCodeBean;
import com.chaos.customer.module.mine.bean.UserInfoBean;
import com.chaos.customer.utils.DateFormatUtils;
import com.chaos.customer.utils.FacebookLoginHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.utils.Prefs;
import com.chaos.customer.utils.ValidateUtils;

import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * UserPrefs stores the user info
 */
public class UserPrefs extends UserTokenStore {

    /**
     * Both parts must hold: a token alone is not enough, the stored login bean must also carry a
     * non-empty login name. getLoginBean falls back to a new bean instead of null, so getLoginName
     * can be called on its result without a null check.
     */
    public static boolean isLoggedIn() {
        return ValidateUtils.isNotEmpty(getToken()) && ValidateUtils.isNotEmpty(getLoginBean().getLoginName());
    }

    public static String getIgnoredVersion() {
        return Prefs.getEncryptedString("USER_IGNORE_VERSON", "");
    }

    public static String getSdkOrder() {
        return Prefs.getEncryptedString("SDK_ORDER", "");
    }

    public static void saveIgnoredVersion(String version) {
        Prefs.putEncryptedString("USER_IGNORE_VERSON", version);
    }

    public static void saveSdkOrder(String sdkOrder) {
        Prefs.putEncryptedString("SDK_ORDER", sdkOrder);
    }

    /**
     * Returns -1 when no message value has been saved.
     */
    public static int getCurrentUserMessage() {
        return Prefs.getInt2("CURRENT_USER_MESSAGE", -1);
    }

    /**
     * Returns -1 when no language has been saved, so callers can tell an unset choice from any
     * saved int.
     */
    public static int getUserLanguage() {
        return Prefs.getInt2("USER_LANGUAGE", -1);
    }

    public static void saveUserLanguage(int language) {
        Prefs.putInt2("USER_LANGUAGE", language);
    }

    public static void saveCurrentUserMessage(int message) {
        Prefs.putInt2("CURRENT_USER_MESSAGE", message);
    }

    public static String getPaymentCodeStatus() {
        return Prefs.getEncryptedString("paymentCodeStatus", "");
    }

    public static void savePaymentCodeStatus(String status) {
        Prefs.putEncryptedString("paymentCodeStatus", status);
    }

    /**
     * Defaults to false, and logout writes false again so the next user starts from the same
     * state.
     */
    public static boolean shouldShowNewFunctionHint() {
        return Prefs.getBoolean2("showNewFunctionHint", false);
    }

    public static void saveNewFunctionHintShown(boolean isShown) {
        Prefs.putBoolean2("showNewFunctionHint", isShown);
    }

    /**
     * isFirstLaunch reads this key with a default of true; nothing in this class writes true back,
     * so once cleared it stays false here.
     */
    public static void clearFirstLaunch() {
        Prefs.putBoolean2("CURRENT_USER_FIRST_LAUNCH", false);
    }

    public static void saveUnhandledRouter(String router) {
        Prefs.putEncryptedString("unHandleRouter", router);
    }

    /**
     * Returns an empty string when no router was saved by saveUnhandledRouter.
     */
    public static String getUnhandledRouter() {
        return Prefs.getEncryptedString("unHandleRouter", "");
    }

    /**
     * Parses the JSON written by saveLoginBean; when the parse gives null, a new empty LoginBean
     * is returned instead, so callers never receive null from this method.
     */
    public static LoginBean getLoginBean() {
        LoginBean result = JsonUtils.fromJson(Prefs.getEncryptedString("current_user_login_bean", ""), LoginBean.class);
        if (!ValidateUtils.isNotNull(result))
            result = new LoginBean();
        return result;
    }

    public static void saveLoginBean(LoginBean loginBean) {
        Prefs.putEncryptedString("current_user_login_bean", JsonUtils.toJson(loginBean));
    }

    /**
     * Precondition: loginBean and its login name are non-null and the name has at least three
     * characters, or substring throws. Example: a login name 85512345678 of length 11 is stored as
     * 12345678.
     */
    public static void saveLogin(LoginBean loginBean) {
        String phoneStr = loginBean.getLoginName();
        int pos = phoneStr.length();
        // the stored last login name drops the first three characters
        saveLastLoginName(loginBean.getLoginName().substring(3, pos));
        LogUtils.logError("castor", "LoginName=" + UserPrefs.getLastLoginName());
        saveToken(loginBean.getMobileToken());
        saveLoginBean(loginBean);
        // The session time is kept in seconds, e.g. 1700000000123 ms becomes 1700000000.
        saveLastSessionKeyTime(System.currentTimeMillis() / 1000);
        // Posted last so subscribers that read UserPrefs on LOGIN already see the new token, bean
        // and session time.
        EventBus.getDefault().post(new SessionHolder(SessionHolder.LoginStatus.LOGIN));
    }

    /**
     * This will remove all the User info just only will keep the Serial info
     */
    public static void logout() {
        // Each piece of account state is reset through its own saver with an empty bean, null or
        // empty string, rather than by removing keys.
        clearToken();
        saveLoginBean(new LoginBean());
        saveAuthenticationOnline(null);
        saveBills(null);
        clearUserInfo();
        saveFirebaseId(null);
        saveSearchMerchantHistory(null);
        // Posted after the account data is reset, so subscribers reacting to LOGINOUT read the
        // logged-out state; notification and domain cleanup below runs after the event.
        EventBus.getDefault().post(new SessionHolder(SessionHolder.LoginStatus.LOGINOUT));
        NotificationManager nm = (NotificationManager) MainApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels with the tag com.chaos.customer: id 0 once, then every id recorded in
        // MainApplication.numericIds, after which the list is emptied so those ids are not
        // cancelled again later. When the list is empty, id 0 is not cancelled either.
        if (MainApplication.numericIds.size() > 0 && null != nm) {
            nm.cancel("com.chaos.customer", 0);
            for (int i = 0; i < MainApplication.numericIds.size(); i++) {
                int id = MainApplication.numericIds.get(i);
                nm.cancel("com.chaos.customer", id);
            }
            MainApplication.numericIds.clear();
        }

        saveNewFunctionHintShown(false);
        Prefs.putEncryptedString("domains", "");//本地缓存的域名置空
        Prefs.putEncryptedString("domains_file", "");//本地缓存的域名置空
        Prefs.putEncryptedString("domains_H5", "");//本地缓存的域名置空
        savePaymentCodeStatus("");
    }

    public static String getLastLoginName() {
        return Prefs.getEncryptedString("Last_Login_Name", "");
    }

    public static void saveLastLoginName(String lastLoginName) {
        Prefs.putEncryptedString("Last_Login_Name", lastLoginName);
    }

    /**
     * Returns 0 when no login has saved a session time yet.
     */
    public static long getLastSessionKeyTime() {
        return Prefs.getLong2("lastSessionKeyTime", 0l);
    }

    /**
     * Callers pass seconds, as saveLogin does; the log line formats the current clock in seconds,
     * not the argument.
     */
    public static void saveLastSessionKeyTime(long time) {
        Prefs.putLong2("lastSessionKeyTime", time);
        LogUtils.logError("castor",

                "setTime" + DateFormatUtils.formatDateTimeWithSeconds(System.currentTimeMillis() / 1000 + ""));
    }

    /**
     * Defaults to true, so a fresh install counts as a first launch until clearFirstLaunch runs.
     */
    public static boolean isFirstLaunch() {
        return Prefs.getBoolean2("CURRENT_USER_FIRST_LAUNCH", true);
    }

    public static void saveSearchMerchantHistory(List<String> datas) {
        Prefs.putEncryptedString("SEARCH_MERCHANT_HISTORY", JsonUtils.toJson(datas));
    }

    /**
     * The parse result is returned without an empty-list fallback, so callers must handle a
     * missing history themselves; logout saves null here.
     */
    public static List<String> getSearchMerchantHistory() {
        List<String> result = null;
        String datas = Prefs.getEncryptedString("SEARCH_MERCHANT_HISTORY", "");
        result = JsonUtils.fromJsonByType(datas, new TypeToken<List<String>>() {
        }.getType());
        return result;
    }

    public static void saveSmsCodeSituation(List<SmsCodeBean> loginAccounts) {
        Prefs.putEncryptedString("Code_situation", JsonUtils.toJson(loginAccounts));
    }

    /**
     * An empty parsed list is turned into null, so callers see null both when nothing is stored
     * and when an empty list was saved.
     */
    public static List<SmsCodeBean> getSmsCodeSituation() {
        List<SmsCodeBean> loginName = JsonUtils.fromJsonByType(Prefs.getEncryptedString("Code_situation", ""), new TypeToken<List<SmsCodeBean>>() {
        }.getType());
        if (!ValidateUtils.isListNotEmpty(loginName)) loginName = null;
        return loginName;
    }

    public static void saveBills(List<BillsBean> loginAccounts) {
        Prefs.putEncryptedString("CURRENT_BILL_LIST", JsonUtils.toJson(loginAccounts));
    }

    /**
     * Defaults to false until saveFirstRegister writes a value.
     */
    public static boolean isFirstRegister() {
        return Prefs.getBoolean2("firstRegister", false);
    }

    public static void saveFirstRegister(boolean isFirstRegister) {
        Prefs.putBoolean2("firstRegister", isFirstRegister);
    }

    /**
     * Falls back to a new ServerEnvironmentBean when the parse gives null, like getLoginBean does.
     */
    public static ServerEnvironmentBean getServerEnvironment() {
        ServerEnvironmentBean serverBean = JsonUtils.fromJson(Prefs.getEncryptedString("Server_Environment", ""), ServerEnvironmentBean.class);
        if (serverBean == null)
            serverBean = new ServerEnvironmentBean();
        return serverBean;
    }

    public static void saveServerEnvironment(ServerEnvironmentBean serverBean) {
        Prefs.putEncryptedString("Server_Environment", JsonUtils.toJson(serverBean));
    }

    public static void saveAuthenticationOnline(AuthenticationOnlineBean authenticationBean) {
        Prefs.putEncryptedString("CURRENT_USER_AUTHBEAN", JsonUtils.toJson(authenticationBean));
    }

    /**
     * Unlike getLoginBean, the parse result is returned as is, with no empty-bean fallback.
     */
    public static AuthenticationLocalBean getAuthenticationLocal() {

        return JsonUtils.fromJson(Prefs.getEncryptedString("AUTHENLOCALBEAN", ""), AuthenticationLocalBean.class);
    }

    public static void saveAuthenticationLocal(AuthenticationLocalBean authenticationLocalBean) {
        Prefs.putEncryptedString("AUTHENLOCALBEAN", JsonUtils.toJson(authenticationLocalBean));
    }

    public static String getUserSerial() {
        return Prefs.getEncryptedString("userSerial", "");
    }

    public static void saveUserSerial(String serial) {
        Prefs.putEncryptedString("userSerial", serial);
    }

    public static void saveFoundMerchants(List<MerchantBean> objects) {
        Prefs.putEncryptedString("Found_MerchantBean", JsonUtils.toJson(objects));
    }

    /**
     * The cached merchant list is returned straight from the parse, with no fallback list.
     */
    public static List<MerchantBean> getFoundMerchants() {
        return JsonUtils.fromJsonByType(Prefs.getEncryptedString("Found_MerchantBean", ""), new TypeToken<List<MerchantBean>>() {
        }.getType());
    }

    public static boolean isHintSwitchOn() {
        return Prefs.getBoolean2("HINTSWITCHER", false);
    }

    public static void saveHintSwitch(boolean hintSwitchOn) {
        Prefs.putBoolean2("HINTSWITCHER", hintSwitchOn);
    }

    /**
     * Blanks the key instead of removing it; getCurrentUserInfo then returns a new UserInfoBean
     * whenever that blank parses to null.
     */
    public static void clearUserInfo() {
        Prefs.putEncryptedString("current_user_info", "");
    }

    /**
     * The full user info JSON is written to the log before it is stored.
     */
    public static void saveCurrentUserInfo(UserInfoBean userInfoBean) {
        LogUtils.logError("pollux", "保存的登录信息:  " + JsonUtils.toJson(userInfoBean));
        Prefs.putEncryptedString("current_user_info", JsonUtils.toJson(userInfoBean));
    }

    /**
     * Falls back to a new UserInfoBean when the stored text does not parse to a bean.
     */
    public static UserInfoBean getCurrentUserInfo() {
        UserInfoBean result = JsonUtils.fromJson(Prefs.getEncryptedString("current_user_info", ""), UserInfoBean.class);
        if (!ValidateUtils.isNotNull(result))
            result = new UserInfoBean();
        return result;
    }

    public static List<GeneralAdsBean> getHomeBanners() {
        return JsonUtils.fromJsonByType(Prefs.getEncryptedString("HOME_BANNER", ""), new TypeToken<List<GeneralAdsBean>>() {
        }.getType());
    }

    public static void saveHomeBanners(List<GeneralAdsBean> objects) {
        Prefs.putEncryptedString("HOME_BANNER", JsonUtils.toJson(objects));
    }

    public static List<HomeFunctionBean> getHomeFunctions() {
        return JsonUtils.fromJsonByType(Prefs.getEncryptedString("HOME_FUNCTION", ""), new TypeToken<List<HomeFunctionBean>>() {
        }.getType());
    }

    public static void saveHomeFunctions(List<HomeFunctionBean> objects) {
        Prefs.putEncryptedString("HOME_FUNCTION", JsonUtils.toJson(objects));
    }

    /**
     * The rank bean is returned without a fallback, unlike getCurrentUserInfo.
     */
    public static AuthenStateBean getUserRank() {
        return JsonUtils.fromJson(Prefs.getEncryptedString("UserRANKBean", ""), AuthenStateBean.class);
    }

    public static void saveUserRank(AuthenStateBean userRank) {
        Prefs.putEncryptedString("UserRANKBean", JsonUtils.toJson(userRank));
    }

    public static List<IntroduceHintRecordBean> getIntroduceHintRecords() {
        return JsonUtils.fromJsonByType(Prefs.getEncryptedString("IntroduceHintRecordBean", ""), new TypeToken<List<IntroduceHintRecordBean>>() {
        }.getType());
    }

    public static void saveIntroduceHintRecords(List<IntroduceHintRecordBean> introduceHintRecords) {
        Prefs.putEncryptedString("IntroduceHintRecordBean", JsonUtils.toJson(introduceHintRecords));
    }

    public static List<MainTabSourceBean> getMainTabs() {
        return JsonUtils.fromJsonByType(Prefs.getEncryptedString("MAIN_TAB_SOURCE", ""), new TypeToken<List<MainTabSourceBean>>() {
        }.getType());
    }

    public static void saveMainTabs(List<MainTabSourceBean> mainTabs) {
        Prefs.putEncryptedString("MAIN_TAB_SOURCE", JsonUtils.toJson(mainTabs));
    }

    /**
     * Falls back to a new LauncherAdsBean when the parse gives null. The saver below takes a
     * GeneralAdsBean, so both types share this key only through their JSON form.
     */
    public static LauncherAdsBean getLauncherAds() {
        LauncherAdsBean result = JsonUtils.fromJson(Prefs.getEncryptedString("LAUNCHERADS_DATA", ""), LauncherAdsBean.class);
        if (!ValidateUtils.isNotNull(result))
            result = new LauncherAdsBean();
        return result;
    }

    public static void saveLauncherAds(GeneralAdsBean ads) {
        Prefs.putEncryptedString("LAUNCHERADS_DATA", JsonUtils.toJson(ads));
    }

    /**
     * Reads the Facebook login saved by saveFbUserInfo. The result falls back to an empty
     * LoginInfo when nothing is saved.
     */
    public static FacebookLoginHelper.LoginInfo getShareUserInfo() {
        FacebookLoginHelper.LoginInfo result = JsonUtils.fromJson(Prefs.getEncryptedString("fbUserInfoBean", ""), FacebookLoginHelper.LoginInfo.class);
        if (!ValidateUtils.isNotNull(result))
            result = new FacebookLoginHelper.LoginInfo();
        return result;
    }

    public static void saveFbUserInfo(FacebookLoginHelper.LoginInfo fbUserInfo) {
        Prefs.putEncryptedString("fbUserInfoBean", JsonUtils.toJson(fbUserInfo));
    }

    /**
     * Defaults to "-" rather than an empty string when no id is stored.
     */
    public static String getFirebaseId() {
        return Prefs.getEncryptedString("CURRENT_FIREBASE_ID", "-");
    }

    public static void saveFirebaseId(String firebaseId) {
        Prefs.putEncryptedString("CURRENT_FIREBASE_ID", firebaseId);
    }

    /**
     * Returns 0 when no auto-start time has been saved.
     */
    public static long getLastFcmAutoStartTime() {
        return Prefs.getLong2("LAST_FCM_AUTO_START_TIME", 0l);
    }

    public static void saveLastFcmAutoStartTime(long lastFcmAutoStartTime) {
        Prefs.putLong2("LAST_FCM_AUTO_START_TIME", lastFcmAutoStartTime);
    }

    /**
     * Returns 0 when the found list has never been timestamped, so any saved time compares as
     * later.
     */
    public static long getLastFoundListTime() {
        return Prefs.getLong2("lastFoundListTime", 0l);
    }

    public static void saveLastFoundListTime(long lastFoundListTime) {
        Prefs.putLong2("lastFoundListTime", lastFoundListTime);
    }

    /**
     * The matching type list is stored separately under lastFoundTypeData by saveFoundTypes.
     */
    public static void saveLastFoundTypeTime(long lastFoundTypeTime) {
        Prefs.putLong2("lastFoundTypeTime", lastFoundTypeTime);
    }

    /**
     * The category list is returned straight from the parse, with no fallback list.
     */
    public static List<MerchantCategoryBean> getFoundTypes() {
        return JsonUtils.fromJsonByType(Prefs.getEncryptedString("lastFoundTypeData", ""), new TypeToken<List<MerchantCategoryBean>>() {
        }.getType());
    }

    public static void saveFoundTypes(List<MerchantCategoryBean> foundTypes) {
        Prefs.putEncryptedString("lastFoundTypeData", JsonUtils.toJson(foundTypes));
    }

    /**
     * Returns 0 when no banner time has been saved.
     */
    public static long getLastHomeBannerTime() {
        return Prefs.getLong2("lastHomeBannerTime", 0l);
    }

    public static void saveLastHomeBannerTime(long lastHomeBannerTime) {
        Prefs.putLong2("lastHomeBannerTime", lastHomeBannerTime);
    }

    /**
     * The location bean is returned without a fallback, so callers handle an unset location
     * themselves.
     */
    public static LocationBean getUserLocation() {
        return JsonUtils.fromJson(Prefs.getEncryptedString("userLocation", ""), LocationBean.class);
    }

    public static void saveUserLocation(LocationBean locationBean) {
        Prefs.putEncryptedString("userLocation", JsonUtils.toJson(locationBean));
    }

    /**
     * The bonus list is returned straight from the parse, with no fallback list.
     */
    public static List<TotalBonusBean> getUserTotalBonus() {
        return JsonUtils.fromJsonByType(Prefs.getEncryptedString("userTotalBonus", ""), new TypeToken<List<TotalBonusBean>>() {
        }.getType());
    }

    public static void saveUserTotalBonus(List<TotalBonusBean> totalBonus) {
        Prefs.putEncryptedString("userTotalBonus", JsonUtils.toJson(totalBonus));
    }

    public static void saveCircleNames(List<MerchantCircleBean> circleNames) {
        Prefs.putEncryptedString("circleName", JsonUtils.toJson(circleNames));
    }

    /**
     * The circle list is returned straight from the parse, with no fallback list.
     */
    public static List<MerchantCircleBean> getCircleNames() {
        return JsonUtils.fromJsonByType(Prefs.getEncryptedString("circleName", ""), new TypeToken<List<MerchantCircleBean>>() {
        }.getType());
    }

    /**
     *  用户推荐连接数据缓存
     */
    public static List<UserLinkCodeBean> getUserLinkCodes() {
        return JsonUtils.fromJsonByType(Prefs.getEncryptedString("UserLinkCodeBean", ""), new TypeToken<List<UserLinkCodeBean>>() {
        }.getType());
    }

    /**
     * Updates or adds an entry keyed by login name, then writes the whole list back. Example:
     * stored [{A,2},{B,5}] with {B,7} becomes [{A,2},{B,7}], while {C,1} is appended as a third
     * entry. Every stored entry with a matching name takes the new num.
     */
    public static void saveUserLinkCode(UserLinkCodeBean userLinkCodeBean) {
        List<UserLinkCodeBean> userLinkCodeBeans = getUserLinkCodes();
        if (ValidateUtils.isListNotEmpty(userLinkCodeBeans)) {
            boolean isChange = false;
            for (UserLinkCodeBean item : userLinkCodeBeans) {
                if (item.getLoginName().equals(userLinkCodeBean.getLoginName())) {
                    item.setNum(userLinkCodeBean.getNum());
                    isChange = true;
                }
            }
            // Appends only when no stored entry matched the login name, so a name is not added
            // twice by one call.
            if (!isChange)
                userLinkCodeBeans.add(userLinkCodeBean);
        } else {
            // A null or empty stored list is replaced by a fresh list holding just the new entry.
            userLinkCodeBeans = new ArrayList<>();
            userLinkCodeBeans.add(userLinkCodeBean);
        }
        Prefs.putEncryptedString("UserLinkCodeBean", JsonUtils.toJson(userLinkCodeBeans));
    }

    public static void saveUserBonusUrl(String url) {
        Prefs.putEncryptedString("userBonusUrl", url);
    }

    /**
     * Returns 0 when no permission time has been saved.
     */
    public static long getNotificationPermissionTime() {
        return Prefs.getLong2("NotificationPermission", 0l);
    }

    public static void saveNotificationPermissionTime(long time) {
        Prefs.putLong2("NotificationPermission", time);
    }

}

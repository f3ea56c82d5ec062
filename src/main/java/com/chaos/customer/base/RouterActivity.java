/*
 * Routes deep links to app screens or browsers. Callers launch this activity through open or
 * buildIntent with a URI. onCreate then either sends the URI to routeUri or, for a user who is not
 * logged in, stores it through UserPrefs.saveUnhandledRouter and shows the login entrance.
 * routeUri switches on the URI host, and often on its path, and hands query-parameter handling to
 * small helpers. It finishes the router once it has dispatched. isSupportedUri checks whether a
 * link would be accepted without launching anything, so its host list and routeUri's switch are
 * meant to name the same hosts.
 */
package com.chaos.customer.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.hybrid.client.CustomWebViewClient;
import com.chaos.customer.module.component.ui.PayActivity;
import com.chaos.customer.module.found.ui.LocationMapActivity;
import com.chaos.customer.module.found.ui.MapPaygoActivity;
import com.chaos.customer.module.found.ui.MerchantDetail3Activity;
import com.chaos.customer.module.found.ui.MerchantMapActivity;
import com.chaos.customer.module.found.ui.MerchantStoreListActivity;
import com.chaos.customer.module.found.ui.ViPointMapActivity;
import com.chaos.customer.module.home.bean.LocationBean;
import com.chaos.customer.module.home.ui.CashCardActivity;
import com.chaos.customer.module.home.ui.ChargeNoActivity;
import com.chaos.customer.module.home.ui.CodeScanActivity;
import com.chaos.customer.module.home.ui.CollectionActivity;
import com.chaos.customer.module.home.ui.CouponActivity;
import com.chaos.customer.module.home.ui.ExchangeEntranceActivity;
import com.chaos.customer.module.home.ui.MessageActivity;
import com.chaos.customer.module.home.ui.MessageDetailActivity;
import com.chaos.customer.module.home.ui.MyCouponCardActivity;
import com.chaos.customer.module.home.ui.PaymentCodeActivity;
import com.chaos.customer.module.home.ui.TelevisionActivity;
import com.chaos.customer.module.home.ui.TransferEntranceActivity;
import com.chaos.customer.module.home.ui.TransferToAccountActivity;
import com.chaos.customer.module.home.ui.UserAccountActivity;
import com.chaos.customer.module.home.ui.VipCardActivity;
import com.chaos.customer.module.login.ui.FastRegisterStep1Activity;
import com.chaos.customer.module.login.ui.LoginActivity;
import com.chaos.customer.module.login.ui.LoginEntranceActivity;
import com.chaos.customer.module.login.ui.MessageLoginActivity;
import com.chaos.customer.module.mine.bean.AuthenStateBean;
import com.chaos.customer.module.mine.ui.AboutUsActivity;
import com.chaos.customer.module.mine.ui.AuthenStep1Activity;
import com.chaos.customer.module.mine.ui.AuthenticationPageActivity;
import com.chaos.customer.module.mine.ui.BillsActivity;
import com.chaos.customer.module.mine.ui.CompletePayPswStep1Activity;
import com.chaos.customer.module.mine.ui.LanguageActivity;
import com.chaos.customer.module.mine.ui.LoginPswCheckActivity;
import com.chaos.customer.module.mine.ui.PasswordManagerActivity;
import com.chaos.customer.module.mine.ui.PaymentPswCheckActivity;
import com.chaos.customer.module.mine.ui.PaymentPswResetActivity;
import com.chaos.customer.module.mine.ui.QuestionActivity;
import com.chaos.customer.module.mine.ui.UserInfoActivity;
import com.chaos.customer.module.mine.ui.VersionActivity;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.WebRouteUrls;
import com.chaos.customer.web.bean.WebExtraInfoBean;
import com.chaos.customer.web.ui.WebViewActivity;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * deep link入口
 * vipay:/web/external?"url"="https://www.baidu.com" => 使用外部网络浏览器打开此地址
 * <p>
 * vipay://pwdLogin => 密码登陆页
 * vipay://smsLogin => 手机号登陆页
 * vipay://register => 注册页面
 * vipay://myAccount => 我的资料
 * vipay://account => 账户
 * vipay://accountRecord => 账户记录，加type参数
 * vipay://message => 消息列表
 * vipay://scan => 扫描二维码
 * vipay://collection => 收款
 * vipay://transfer => 转账
 * vipay://exchange => 兑换
 * vipay://map => 地图
 * vipay://phoneTopUp => 手机充值
 * vipay://cashCard => Cash Card，可加cardBin参数
 * vipay://storeDetail => 门店详情
 * vipay://foundDetail => 门店列表
 * vipay://accountInformation => 我的账户
 * vipay://authentication => 实名认证
 * vipay://userUpgrade => 用户升级
 * vipay://languageSetting => 切换语言
 * vipay://passwordSetting/login => 登陆密码设置
 * vipay://passwordSetting/pay => 支付密码
 * vipay://resetPaymentPwd => 重置支付密码
 * vipay://question => 常见问题
 * vipay://about => 关于我们
 * vipay://version => 版本更新
 * vipay://cashier => 调收银，参数 orderNo、orderAmt、orderCy，可选 userInfo、showResult
 * vipay://web/internal?url=xxx&title=xxx => 使用内部网络浏览器打开此地址 (another server's page: the browser)
 * vipay://myCouponCard => 我的优惠卡券
 * vipay://couponTicket => 优惠券
 * vipay://tvAndNetWork => 电视与网络充值
 * vipay://paymentCode => 支付码
 * vipay://merchantMap => 商户地图
 * vipay://certification => 认证类型
 * vipay://notificationDetails => 系统公告详情
 */
public class RouterActivity extends BaseActivity {

    /**
     * Log tag shared by every log line this router writes.
     */
    private static final String TAG = RouterActivity.class.getSimpleName();

    /**
     * Convenience overload that passes no channel and no extra bundle.
     */
    public static void open(Context context, String url) {
        open(context, url, null);
    }

    /**
     * 通过路由打开界面。url为uri，或以http开头的地址。
     *
     * @param context Context
     * @param url     href
     */
    public static void open(Context context, String url, String channel) {
        // Delegates with a null bundle, so this router receives no "bundle" extra from this path.
        open(context, url, channel, null);
    }

    /**
     * A null or empty url returns without starting anything, because TextUtils.isEmpty covers both
     * cases.
     */
    public static void open(Context context, String url, String channel, Bundle bundle) {
        if (TextUtils.isEmpty(url)) return;

        Intent intent = new Intent(context, RouterActivity.class);

        // Any url beginning with "http", including "https", is first rewritten by
        // WebRouteUrls.buildWebUrl together with the channel. On this branch the bundle argument
        // is dropped, so only non-http links carry it.
        if (url.startsWith("http")) {
            intent.setData(Uri.parse(WebRouteUrls.buildWebUrl(url, channel)));
        } else {
            intent.setData(Uri.parse(url));
            // The extra key "bundle" must match the key that onCreate reads with getBundleExtra.
            intent.putExtra("bundle", bundle);
        }

        context.startActivity(intent);
    }

    /**
     * @param context Context
     * @param uri     href
     * @return Intent 启动路由的意图
     */
    public static Intent buildIntent(Context context, String uri) {
        // Unlike open, this sets ACTION_VIEW and passes the uri through unchanged, with no http
        // rewriting and no bundle extra, and it leaves starting the intent to the caller.
        Intent intent = new Intent(context, RouterActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        return intent;
    }

    /**
     * Returns true for any http or https URI, and for custom-scheme URIs whose host appears in the
     * list below. A null or empty string, or a URI with no scheme, returns false.
     */
    public static boolean isSupportedUri(String hrefString) {
        if (!ValidateUtils.isNotEmpty(hrefString)) return false;

        Uri uri = Uri.parse(hrefString);

        if (!ValidateUtils.isNotEmpty(uri.getScheme())) return false;

        String scheme = uri.getScheme().toLowerCase();
        LogUtils.logTagged(TAG, "uri: " + scheme + ", " + uri.getHost() + ", " + uri.getPath());

        b.h.a.a_2.a(scheme);

        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            return true;
        } else if ("vipay".equals(uri.getScheme())) {
            String host = uri.getHost();
            if (!ValidateUtils.isNotEmpty(host)) return false;

            // Some hosts accepted here do nothing in routeUri. "cashInACBankV2" and "cashInIPay88"
            // reach an empty case there, so the router simply finishes.
            switch (host) {
                case "app":
                case "web":
                case "pwdLogin":
                case "smsLogin":
                case "register":
                case "myAccount":
                case "account":
                case "message":
                case "scan":
                case "collection":
                case "transfer":
                case "exchange":
                case "accountRecord":
                case "map":
                case "phoneTopUp":
                case "cashCard":
                case "storeDetail":
                case "foundDetail":
                case "accountInformation":
                case "authentication":
                case "userUpgrade":
                case "languageSetting":
                case "passwordSetting":
                case "resetPaymentPwd":
                case "question":
                case "about":
                case "version":
                case "cashier":
                case "myCouponCard":
                case "couponTicket":
                case "tvAndNetWork":
                case "paymentCode":
                case "memberCard":
                case "certification":
                case "notificationDetails":
                case "cashInACBankV2":
                case "cashInIPay88":
                case "cashInBank":
                case "merchantMap":
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Finishes the router and starts the package's launcher intent. If the package manager returns
     * no launch intent, the activity only finishes.
     */
    private void closeWithRestartApp() {
        finish();
        Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (i != null) startActivity(i);
    }

    /**
     * 处理深度连接，仅支持vipay。
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The data URI decides the route. The optional bundle is present only when open was called
        // with a non-http url.
        Uri uri = getIntent().getData();
        Bundle bundle = getIntent().getBundleExtra("bundle");

        if (uri != null) {
            b.h.a.a_2.a(uri.toString());

            // A user who is not logged in never reaches routeUri. The full URI string is saved and
            // the login entrance opens instead, and finish keeps the router out of the back stack.
            if (!UserPrefs.isLoggedIn()) {
                UserPrefs.saveUnhandledRouter(uri.toString());
                startActivityByClass(LoginEntranceActivity.class);
                finish();
            } else {
                routeUri(uri, bundle);
            }
        } else {
            // Without a data URI there is nothing to route, so the app is relaunched from its
            // launcher entry.
            closeWithRestartApp();
        }
    }

    /**
     * @param uri Uri
     */
    private void routeUri(@NonNull Uri uri, @Nullable Bundle bundle) {
        // A URI with no scheme returns before the stored link is cleared and before finish is
        // called.
        if (!ValidateUtils.isNotEmpty(uri.getScheme())) return;

        // A null bundle is replaced with an empty one, so the notificationDetails case can call
        // isEmpty without a null check.
        if (!ValidateUtils.isNotNull(bundle)) {
            bundle = new Bundle();
        }

        // Overwrites any link that onCreate stored for a logged-out user with an empty string,
        // because this link is now being handled.
        UserPrefs.saveUnhandledRouter("");

        String scheme = uri.getScheme().toLowerCase();
        LogUtils.logTagged(TAG, "uri: " + scheme + ", " + uri.getHost() + ", " + uri.getPath());

        b.h.a.a_2.a(scheme);

        // Only the exact lowercase custom scheme is routed. Any other scheme, http included,
        // returns here without calling finish.
        if (!"vipay".equals(uri.getScheme())) return;

        String path = uri.getPath();
        LogUtils.logTagged(TAG, "path: " + path);

        // A null host becomes "", which matches no case. Control then falls through to the finish
        // call after the switch, as it does for any unknown host.
        switch (uri.getHost() == null ? "" : uri.getHost()) {
            // 进入某个应用
            case "app":
                // Only "/homepage" and "/market" act. Any other path under this host starts
                // nothing and just reaches the final finish.
                if ("/homepage".equals(path)) {
                    closeWithRestartApp();
                } else if ("/market".equals(path)) {
                    openMarket(uri);
                }
                break;

            // HTTP Url 请求
            case "web":
                // Paths under web decide between the system browser and the in-app
                // WebViewActivity. Other paths do nothing.
                if ("/external".equals(path)) {
                    openExternalWeb(uri);
                } else if ("/internal".equals(path)) {
                    openInternalWeb(uri);
                }
                break;

            // 密码登陆页
            case "pwdLogin":
                startActivityByClass(LoginActivity.class);
                break;

            // 手机号登陆页
            case "smsLogin":
                startActivityByClass(MessageLoginActivity.class);
                break;

            // 注册页
            case "register":
                startActivityByClass(FastRegisterStep1Activity.class);
                break;

            // 个人信息
            case "myAccount":
                startActivityByClass(UserInfoActivity.class);
                break;

            // 账户
            case "account":
                startActivityByClass(UserAccountActivity.class);
                break;

            // 消息
            case "message":
                startActivityByClass(MessageActivity.class);
                break;

            // 扫码
            case "scan":
                startActivityByClass(CodeScanActivity.class);
                break;

            // 收款
            case "collection":
                startActivityByClass(CollectionActivity.class);
                break;

            // 转账
            case "transfer":
                // Only the exact path "/vipay" opens the direct account transfer. A missing or
                // different path opens the transfer entrance.
                if ("/vipay".equals(path)) {
                    startActivityByClass(TransferToAccountActivity.class);
                } else {
                    startActivityByClass(TransferEntranceActivity.class);
                }
                break;

            // 兑换
            case "exchange":
                startActivityByClass(ExchangeEntranceActivity.class);
                break;

            // 账户流水
            case "accountRecord":
                openBills(uri);
                break;

            // 地图
            case "map":
                // Path matching is case-sensitive, so "/paygo" does not match "/Paygo" and falls
                // to the default map screen.
                if ("/location".equals(path)) {
                    routeLocationMap(uri);
                } else if ("/Paygo".equals(path)) {
                    routePaygoMap(uri);
                } else {
                    startActivityByClass(ViPointMapActivity.class);
                }
                break;

            // 话费充值
            case "phoneTopUp":
                startActivityByClass(ChargeNoActivity.class);
                break;

            // 兑换Cash Card {vipay://cashCard?cardBin=012345}
            case "cashCard":
                openCashCard(uri);
                break;

            // 门店详情 {vipay://storeDetail?storeNo=xxx&storeName=xxx&sourceType=xxx}
            case "storeDetail":
                openStoreDetail(uri);
                break;

            // 门店列表
            case "foundDetail":
                openStoreList(uri);
                break;

            // 我的账户信息
            case "accountInformation":
                // The account page opens only when a cached rank exists and its audit status is
                // exactly "SUCCESS". A missing rank or any other status, for example "PENDING",
                // finishes with no screen shown.
                AuthenStateBean userRank = UserPrefs.getUserRank();

                if (ValidateUtils.isNotNull(userRank)) {
                    if (!TextUtils.isEmpty(userRank.getAuditStatus()) && "SUCCESS".equals(userRank.getAuditStatus())) {
                        startActivityByClass(AuthenticationPageActivity.class);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;

            // 实名认证
            case "authentication":
                startActivityByClass(AuthenticationPageActivity.class);
                break;

            // 用户升级
            case "userUpgrade":
                startActivityByClass(CompletePayPswStep1Activity.class);
                break;

            // 语言切换
            case "languageSetting":
                startActivityByClass(LanguageActivity.class);
                break;

            // 密码管理 支付密码管理
            case "passwordSetting":
                // "/login" opens the login password check, and "/pay" opens the payment password
                // check. Any other path, or no path, opens the password manager.
                if ("/login".equals(path)) {
                    startActivityByClass(LoginPswCheckActivity.class);
                } else if ("/pay".equals(path)) {
                    // When no trade password exists, ensureTradePassword has already started the
                    // setup screen and returns false, so the check screen is skipped.
                    if (ensureTradePassword()) {
                        startActivityByClass(PaymentPswCheckActivity.class);
                    }
                } else {
                    startActivityByClass(PasswordManagerActivity.class);
                }
                break;

            // 重置支付密码
            case "resetPaymentPwd":
                startActivityByClass(PaymentPswResetActivity.class);
                break;

            // 常见问题
            case "question":
                startActivityByClass(QuestionActivity.class);
                break;

            // 关于我们
            case "about":
                startActivityByClass(AboutUsActivity.class);
                break;

            // 版本信息
            case "version":
                startActivityByClass(VersionActivity.class);
                break;

            // 调用开放收银台
            case "cashier":
                String queryParameterNames = uri.getQueryParameterNames() + "";
                String orderNo = uri.getQueryParameter("orderNo");
                String orderAmt = uri.getQueryParameter("orderAmt");
                String orderCy = uri.getQueryParameter("orderCy");
                String userInfo = uri.getQueryParameter("userInfo");
                String showResult = uri.getQueryParameter("showResult");

                // orderNo, orderAmt and orderCy are all required. If any of them is missing or
                // empty, nothing opens and the router just finishes.
                if (ValidateUtils.isNotEmpty(orderNo) && ValidateUtils.isNotEmpty(orderAmt) && ValidateUtils.isNotEmpty(orderCy)) {
                    Bundle cashierBundle = new Bundle();
                    // The query names are mapped onto the cashier's bundle keys: orderNo becomes
                    // tradeNo, orderCy becomes cy and orderAmt becomes cent. The amount is passed
                    // on as the unparsed string.
                    cashierBundle.putString("tradeNo", orderNo);
                    cashierBundle.putString("cy", orderCy);
                    cashierBundle.putString("cent", orderAmt);
                    cashierBundle.putString("modeScene", "cashierModeWebGeneral");

                    if (ValidateUtils.isNotEmpty(userInfo)) {
                        // userInfo is parsed as a JSON list of WebExtraInfoBean. Each title is
                        // then mapped to its desc in a LinkedHashMap, which keeps the list order.
                        // For duplicate titles the later desc wins and the key keeps its first
                        // position, so titles A:1 and A:2 leave A mapped to 2.
                        List<WebExtraInfoBean> userInfoList = JsonUtils.fromJsonByType(userInfo, new TypeToken<List<WebExtraInfoBean>>(){}.getType());
                        LinkedHashMap<String, String> uiMap = new LinkedHashMap<>();

                        for (WebExtraInfoBean webExtraInfoBean : userInfoList) {
                            uiMap.put(webExtraInfoBean.getTitle(), webExtraInfoBean.getDesc());
                        }

                        cashierBundle.putString("additionBean", PayActivity.toAdditionJson(uiMap));
                    }

                    // Only the exact value "0" switches modeScene to the result mode and copies
                    // showResult into the bundle. Any other value keeps the general mode.
                    if (ValidateUtils.isNotEmpty(showResult) && "0".equals(showResult)) {
                        cashierBundle.putString("showResult", showResult);
                        cashierBundle.putString("modeScene", "cashierModeWebResult");
                    }

                    PayActivity.start(context, cashierBundle);
                }
                // incomplete parameters open nothing
                break;

            // 商户地图
            case "merchantMap":
                startActivityByClass(MerchantMapActivity.class);
                break;

            // 我的优惠卡
            case "myCouponCard":
                startActivityByClass(MyCouponCardActivity.class);
                break;

            // 优惠券
            case "couponTicket":
                startActivityByClass(CouponActivity.class);
                break;

            // 电视及宽带
            case "tvAndNetWork":
                startActivityByClass(TelevisionActivity.class);
                break;

            // 支付码
            case "paymentCode":
                startActivityByClass(PaymentCodeActivity.class);
                break;

            // 会员卡
            case "memberCard":
                startActivityByClass(VipCardActivity.class);
                break;

            // 认证类型
            case "certification":
                startActivityByClass(AuthenStep1Activity.class);
                break;

            // 系统公告
            case "notificationDetails":
                String queryParameterNames2 = uri.getQueryParameterNames() + "";
                String title = null;
                String systemMsgTime = null;
                String systemMsgContent = null;

                // A non-empty bundle from open takes precedence, and in that case the query
                // parameters are ignored even when present. Links that arrive without an extra
                // bundle use the query instead.
                if (!bundle.isEmpty()) {
                    title = bundle.getString("title");
                    systemMsgTime = bundle.getString("time");
                    systemMsgContent = bundle.getString("content");
                } else {
                    title =  uri.getQueryParameter("title");
                    systemMsgTime = uri.getQueryParameter("time");
                    systemMsgContent = uri.getQueryParameter("content");
                }

                Bundle systemInfoBundle = new Bundle();
                systemInfoBundle.putString("title", title);
                // Time is stored as a long only when it is non-empty. The text must be a decimal
                // integer such as "12345", because Long.parseLong throws for anything else.
                if (ValidateUtils.isNotEmpty(systemMsgTime)) {
                    systemInfoBundle.putLong("time", Long.parseLong(systemMsgTime));
                }
                systemInfoBundle.putString("content", systemMsgContent);

                MessageDetailActivity.start(context, systemInfoBundle);
                break;

            // 充值到银行账户
            case "cashInBank": {
                // Opens the paygo map screen directly, with the integer extra "tab" set to 2,
                // rather than through MapPaygoActivity.start.
                Intent cashInBankIntent = new Intent(this, MapPaygoActivity.class);
                cashInBankIntent.putExtra("tab", 2);
                startActivity(cashInBankIntent);
                break;
            }

            // ACLEDA Bank v2
            // ipay88
            case "cashInACBankV2":
            // These two hosts are accepted but start nothing. They only reach the finish call
            // below.
            case "cashInIPay88":
                break;
        }

        // Runs after every host that reaches the switch, so the router does not stay on screen.
        // That includes hosts whose helpers already called finish themselves.
        finish();
    }

    /**
     * 打开外部浏览器
     *
     * @param uri Uri
     */
    private void openExternalWeb(Uri uri) {
        // vipay:/web/external?"url"="https://www.baidu.com"

        if (!hasQueryParams(uri, "url")) {
            // A link without a "url" parameter only closes the router.
            finish();
            return;
        }

        finish();
        // The url value goes unchanged into an ACTION_VIEW intent, so the system chooses which app
        // handles it.
        String url = uri.getQueryParameter("url");
        LogUtils.logTagged(TAG, "openWebExternal-url:" + url);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * 打开内部浏览器
     *
     * @param uri Uri
     */
    private void openInternalWeb(Uri uri) {
        // vipay:/web/internal?url=xxx&title=xxx

        if (!hasQueryParams(uri, "url")) {
            // A missing "url" parameter closes the router without opening a page.
            finish();
            return;
        }

        finish();
        String targetUrl = uri.getQueryParameter("url");
        String title = uri.getQueryParameter("title");
        LogUtils.logTagged(TAG, "url:" + targetUrl + ",title:" + title);
        // a page of another server opens in the browser, as web/external does; a path is the app's
        if (targetUrl.startsWith("http") && !CustomWebViewClient.isAppPage(targetUrl)) {
            // Calls openExternalWeb with the same URI, which reads the same "url" parameter and
            // hands it to the system.
            openExternalWeb(uri);
        } else if (TextUtils.isEmpty(title)) {
            // Non-http targets and app pages load in WebViewActivity. The overload with a title is
            // used only when a non-empty title was given.
            WebViewActivity.start(this, targetUrl);
        } else {
            WebViewActivity.start(this, targetUrl, title);
        }
    }

    /**
     * Opens the store entry for the "id" query value through a market: details URI.
     */
    private void openMarket(Uri uri) {
        // vipay://app/market?id=xxx

        if (!hasQueryParams(uri, "id")) {
            finish();
            return;
        }

        // Any exception thrown while building or starting the intent is swallowed. The router has
        // already finished by then, so nothing is shown.
        try {
            String appId = uri.getQueryParameter("id");

            // "?id=" passes hasQueryParams, because only the parameter's presence is checked
            // there, but its empty value lands here and just finishes.
            if (TextUtils.isEmpty(appId)) {
                finish();
            } else {
                // The id is appended to the URI as is, with no encoding.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
                finish();
                startActivity(intent);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 打开帐单界面，支持筛选条件。
     *
     * @param uri Uri
     */
    private void openBills(Uri uri) {
        // Without a "type" parameter the bill list opens unfiltered. routeUri's final finish then
        // closes the router.
        if (!hasQueryParams(uri, "type")) {
            startActivityByClass(BillsActivity.class);
            return;
        }

        finish();
        String query = uri.getQuery();
        // The type is derived from the whole raw query with "type=" removed, so the query
        // "type=IN" yields "IN".
        String type = query.replace("type=", "");
        BillsActivity.start(context, type);
    }

    /**
     * Checks only that each name is present in the query, not what its value is. With no names it
     * returns true, and a URI with no query returns false.
     */
    private boolean hasQueryParams(Uri uri, String... names) {
        if (names == null || names.length == 0) return true;

        Set<String> queryParameterNames = uri.getQueryParameterNames();

        if (queryParameterNames == null || queryParameterNames.size() == 0) return false;

        // This is a shortcut for when there are fewer distinct parameters than requested names.
        // For example, "?lat=1" checked for lat and lng returns false here.
        if (queryParameterNames.size() < names.length) return false;

        for (String name : names) {
            if (!queryParameterNames.contains(name)) return false;
        }

        return true;
    }

    private void openCashCard(Uri uri) {
        // Without "cardBin", CashCardActivity opens with no card bin.
        if (!hasQueryParams(uri, "cardBin")) {
            CashCardActivity.start(context);
            return;
        }

        finish();
        String query = uri.getQuery();
        // Same raw-query derivation as openBills: the query "cardBin=012345" yields "012345".
        String cardBin = query.replace("cardBin=", "");
        CashCardActivity.start(context, cardBin);
    }

    /**
     * 打开门店详情
     *
     * @param uri Uri
     */
    private void openStoreDetail(Uri uri) {
        // storeNo is required. Without it the router only finishes.
        if (!hasQueryParams(uri, "storeNo")) {
            finish();
            return;
        }

        finish();
        String storeNo = uri.getQueryParameter("storeNo");
        String storeName = uri.getQueryParameter("storeName");
        String sourceType = uri.getQueryParameter("sourceType");

        String sourceType2 = uri.getQueryParameter("sourceType");

        // A missing or empty sourceType sends "其他" to analytics but an empty sourceType to the
        // detail screen. Otherwise both receive the URI value.
        if (TextUtils.isEmpty(sourceType)) {
            sourceType = "其他";
            sourceType2 = "";
        }

        AnalyticsUtils.onEvent(context, "发现详情页_进入", sourceType, AnalyticsUtils.singleEntryMap("商户名", storeName));

        Bundle bundle = new Bundle();
        bundle.putString("storeNo", storeNo);
        // The city code is a fixed literal here, whereas openStoreList prefers the user's saved
        // location.
        bundle.putString("cityCode", "855120000");
        bundle.putString("sourceType", sourceType2);

        MerchantDetail3Activity.start(context, bundle);
    }

    /**
     * 打开门店列表
     *
     * @param uri Uri
     */
    private void openStoreList(Uri uri) {
        // storeNo is required, as it is for the store detail.
        if (!hasQueryParams(uri, "storeNo")) {
            finish();
            return;
        }

        finish();
        String storeNo = uri.getQueryParameter("storeNo");
        String storeName = uri.getQueryParameter("storeName");
        String sourceType = uri.getQueryParameter("sourceType");

        AnalyticsUtils.onEvent(context, "门店列表_进入", sourceType);

        Bundle bundle = new Bundle();

        // The city comes from the saved user location when one exists, and otherwise falls back to
        // the same fixed literal that openStoreDetail uses.
        LocationBean locationBean = UserPrefs.getUserLocation();
        if (ValidateUtils.isNotNull(locationBean)) {
            bundle.putString("cityCode", locationBean.getCity());
        } else {
            bundle.putString("cityCode", "855120000");
        }

        bundle.putString("storeNo", storeNo);
        // storeName is put in the bundle only when it is non-empty, so the list screen sees a
        // missing key rather than an empty string.
        if (!TextUtils.isEmpty(storeName)) {
            bundle.putString("storeName", storeName);
        }

        bundle.putBoolean("includeSelf", true);
        bundle.putString("sourceType", sourceType);

        MerchantStoreListActivity.start(context, bundle);
    }

    private void routeLocationMap(Uri uri) {
        // Requires "lat". This helper does not call finish on success, because routeUri's final
        // finish closes the router.
        if (!hasQueryParams(uri, "lat")) {
            finish();
            return;
        }

        String lat = uri.getQueryParameter("lat");
        // the longitude comes as lng or lon (vipay://map/location?lat=&lon=&name=&address=)
        String lng = hasQueryParams(uri, "lng") ? uri.getQueryParameter("lng") : uri.getQueryParameter("lon");
        String locationName = uri.getQueryParameter("name");
        String merchantLogo = uri.getQueryParameter("logo");
        String address = uri.getQueryParameter("address");

        Bundle bundle = new Bundle();
        // Coordinates are forwarded as unparsed strings. The query names name, logo and address
        // are renamed to locationName, merchantLogo and addressDetail.
        bundle.putString("lat", lat);
        bundle.putString("lng", lng);
        bundle.putString("merchantLogo", merchantLogo);
        bundle.putString("locationName", locationName);
        bundle.putString("addressDetail", address);

        LocationMapActivity.start(context, bundle);
    }

    private void routePaygoMap(Uri uri) {
        // Without "lat" the paygo map opens with no coordinates.
        if (!hasQueryParams(uri, "lat")) {
            startActivityByClass(MapPaygoActivity.class);
            finish();
            return;
        }

        String lat = uri.getQueryParameter("lat");
        String lng = uri.getQueryParameter("lng");

        // Both lat and lng must be decimal text such as "11.55". Double.valueOf throws when either
        // one is missing or not numeric.
        MapPaygoActivity.start(context, Double.valueOf(lat), Double.valueOf(lng));
    }

    private boolean ensureTradePassword() {
        // When no trade password exists, the password setup screen is started. The flag is then
        // read again from UserPrefs as the return value, so true means the caller may open the
        // payment password check.
        if (!UserPrefs.getLoginBean().isTradePwdExist()) {
            startActivityByClass(CompletePayPswStep1Activity.class);
        }

        return UserPrefs.getLoginBean().isTradePwdExist();
    }
}

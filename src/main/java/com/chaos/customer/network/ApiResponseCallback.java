/*
 * Receives network responses, parses the JSON body with Gson and dispatches on the server's rspCd.
 * "00000" reaches handleData, several session and device codes raise app-wide prompts or a session
 * refresh, and other codes go to handleError. Transport failures become localized messages chosen
 * by matching the error text. For G1085 and G1083, a worker thread takes the ApiManager lock,
 * renews the session key once the last renewal is 40 seconds old, and resends the stored request
 * through this same callback.
 */
package com.chaos.customer.network;

import b.i.a.l.b.d_2;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.net.netbean.ApiGeneralResult;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.DateFormatUtils;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.utils.ValidateUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.stream.JsonReader;

import okhttp3.Response;
import okhttp3.ResponseBody;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ApiResponseCallback<T> extends b.i.a.d.a_2<T> {
    private Class<T> dataClass;
    private Type dataType;
    /**
     * Null until a(d_2) runs. handleResult reads it for the token retry, the loginName lookup and
     * the lines-list check, so it must be set before a result arrives.
     */
    private d_2 request;
    private ApiResponseCallback<T> self;
    String lastCode = "-1";

    protected ApiResponseCallback() {
        this(ApiSucResult.class);
    }

    @Override
    public void a(d_2<T, ? extends d_2> request) {
        super.a(request);
        this.request = request;
    }

    /**
     * Only a code of 200 with a non-null object reaches handleResult. Anything else goes to
     * handleError with the code as text and the generic message, so a 503 gives handleError("503",
     * generic message).
     */
    @Override
    public void b(b.i.a.k.d_2<T> response) {
        int responseCode = response.b();
        if (responseCode == 200) {
            //请求码为200时，执行成功操作
            T object = response.a();
            if (ValidateUtils.isNotNull(object)) {

                handleResult(object);
            } else {
                handleError(responseCode + "", MainApplication.getAppContext().getString(R.string.string_46880cb0c9d6));
            }
        } else {
            handleError(responseCode + "", MainApplication.getAppContext().getString(R.string.string_46880cb0c9d6));
        }
    }

    /**
     * 子类实现获取结果回调
     */
    public abstract void handleData(T data);

    /**
     * 错误回调
     */
    public void handleError(String code, String msg) {
    }

    /**
     * This constructor keeps the type and sets self (the token refresh retries through it). The
     * no-arg constructor passes ApiSucResult.class; the body is parsed by the subclass's type argument.
     */
    public ApiResponseCallback(Type type) {
        this.dataType = type;
        this.self = this;
    }

    /**
     * Failure text is matched in this order: host resolution, then connection, then timeout. The
     * first match wins, so text holding both "Failed to connect" and "timed out" reports the
     * connection message. Missing or unmatched text gets the generic message.
     */
    @Override
    public void a(b.i.a.k.d_2<T> response) {
        super.a(response);

        String errorCode = response.b() + "";
        //请求出错了，返回错误信息，调用上层处理
        String errorMsg = response.f();
        if (ValidateUtils.isNotEmpty(errorMsg)) {
            if (errorMsg.contains("Unable to resolve host")) {//手机名字解析异常
                handleError(errorCode, MainApplication.getAppContext().getString(R.string.string_46880cb0c9d6));
            } else if (errorMsg.contains("Failed to connect") || errorMsg.contains("failed to connect")) {//手机无法连接到网络异常
                handleError(errorCode, MainApplication.getAppContext().getString(R.string.string_7beac0a1d5cc));
            } else if (errorMsg.contains("timed out") || errorMsg.contains("timeout")) {//手机超时异常
                handleError(errorCode, MainApplication.getAppContext().getString(R.string.string_40d4e8c112cf));
            } else {//其他异常
                handleError(errorCode, MainApplication.getAppContext().getString(R.string.string_46880cb0c9d6));
            }
        } else {
            handleError(errorCode, MainApplication.getAppContext().getString(R.string.string_46880cb0c9d6));
        }
    }

    /**
     * 处理结果
     */
    void handleResult(T data) {
        // data is cast to ApiSucResult, so T must be ApiSucResult or a subclass; any other result
        // type throws ClassCastException here.
        String rspCd = "";
        ApiSucResult apiSucResult = (ApiSucResult) data;
        if (!ValidateUtils.isNotNull(apiSucResult)) {
            handleError(lastCode, MainApplication.getAppContext().getString(R.string.string_46880cb0c9d6));
            return;
        }

        rspCd = apiSucResult.getRspCd();
        String rspInf = apiSucResult.getRspInf();
        // rspCd must be non-null, because a switch on a null String throws NullPointerException.
        switch (rspCd) {
            case "00000":
                    handleData(data);
                break;

            case "G1017":
            case "G1086":
                MainApplication.showLoginExpiredOnTop();
                // Login expiry is reported to handleError after the prompt is shown.
                handleError(rspCd, rspInf);
                break;

            // Nothing reaches handleError on this path right away. The outcome arrives later
            // through the resent request or through the refresh thread's own error calls.
            case "G1085":
            case "G1083":
                // 关联更新session
                TokenRefreshThread thread = new TokenRefreshThread(request, self);
                thread.start();
                break;

            case "G1098":
                // versionInfo is read from the text of getData() and passed when non-empty,
                // otherwise an empty string is passed; getData() must be non-null here.
                MainApplication.showKickedOnTop(rspInf, ValidateUtils.isNotEmpty(JsonUtils.getString(apiSucResult.getData().toString(), "versionInfo")) ? JsonUtils.getString(apiSucResult.getData().toString(), "versionInfo") : "");
                break;

            case "G1016":
                MainApplication.requestDeviceIdFill();
                break;

            case "O1024":
                // The request must carry a loginName parameter and its first value is used. A
                // missing key makes get return null, so the next line throws.
                final Map<String, List<String>> params = request.k().a;
                List<String> stringList = params.get("loginName");
                final String loginName = stringList.get(0);
                MainApplication.showDeviceChange(loginName);
                break;

            case "G1010":
            case "G1011":
            case "G1105":
            case "G1106":
                // Any request other than the lines list shows rspInf as a top-level error. The
                // lines-list request itself always reports "G1106", so a G1010 from it reaches
                // handleError("G1106", rspInf).
                if (isLinesNotLatest(request.n())) {//请求的不是线路列表接口
                    MainApplication.showErrorOnTop(rspInf);
                } else {
                    handleError("G1106", rspInf);
                }
                break;

            default:
                handleError(rspCd, rspInf);
                break;
        }
    }

    private boolean isLinesNotLatest(String url) {
        return !url.equals(ApiManager.INSTANCE.resolveUrl("lines/list.do"));
    }

    /**
     * 解析响应结果
     */
    @Override
    public T a(Response response) throws Throwable {

        // Returns null when there is no body. A non-null dataType routes parsing to parseResponse.
        // A non-null dataClass would then parse the character stream with a plain Gson and replace
        // that result, though neither constructor sets dataClass.
        ResponseBody body = response.body();

        if (body == null) {
            return null;
        }

        T data = null;
        if (dataType != null) {
            data = parseResponse(body);
        }


        if (dataClass != null) {
            Gson gson = new Gson();
            JsonReader jsonReader = new JsonReader(body.charStream());

            data = gson.fromJson(jsonReader, dataClass);
        }

        return data;
    }

    protected T parseResponse(ResponseBody body) {
        Gson gson = null;
        //判断是否包含泛型
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (!(type instanceof ParameterizedType)) {
            //没有填写泛型参数
            b.h.a.a_2.a("没有填写泛型参数");
        }

        // Numbers in untyped data (maps) keep their integer form, an Integer where it fits, as the
        // callers cast them.
        gson = new GsonBuilder().setObjectToNumberStrategy(in -> {
            // Whole numbers arrive as Long and are narrowed when they fit an int. For example, 42
            // becomes Integer 42, 3000000000 stays Long, and 1.5 stays Double.
            Number number = ToNumberPolicy.LONG_OR_DOUBLE.readNumber(in);
            return number instanceof Long && number.longValue() == number.intValue() ? (Number) number.intValue() : number;
        }).create();
        try {
            // body.string() consumes the body, so the same JSON text is parsed twice: once as
            // ApiGeneralResult to check rspType, then as the target type.
            String json = body.string();
            ApiGeneralResult tResult = gson.fromJson(json, ApiGeneralResult.class); //获取ApiResult
            ApiSucResult apiSucResult = new ApiSucResult();

            // An rspType of "1" yields an ApiSucResult holding only rspCd and the filled-in
            // message, with no data, and handleResult routes it by code. A null rspType, an empty
            // body or a failed parse is caught and returns null.
            if (tResult.getRspType().equals("1")) {
                apiSucResult.setRspCd(tResult.getRspCd());
                apiSucResult.setRspInf(fillTemplate(tResult.getRspInf(), tResult.getData()));
                return (T) apiSucResult;
            }
            return gson.fromJson(json, type);
        } catch (Exception e) {
            b.h.a.a_2.a("ApiResult解析异常" + e.getMessage());
            return null;
        }
    }

    /**
     * Times are in seconds. With the last refresh at 1000 and now at 1030, the gap is 30 and the
     * session is not expired. At 1040 the gap is 40 and it is expired. A negative gap, from a
     * clock set back, also counts as expired.
     */
    boolean isSessionExpired() {
        long sessionKeyExpiration = 40;
        long currentTime = System.currentTimeMillis() / 1000;
        long loginTime = UserPrefs.getLastSessionKeyTime(); //上一次刷新session的时间
        long gapTime = currentTime - loginTime;
        LogUtils.logError("tern", "currentTime" + DateFormatUtils.formatDateTimeWithSeconds(currentTime + ""));
        LogUtils.logError("tern", "gapTime" + gapTime);

        return gapTime >= sessionKeyExpiration || gapTime < 0; //超过40秒或者小于0为已过期
    }

    /**
     * 根据参数 将内容中的对应参数替换
     */
    private String fillTemplate(String raw, String msg) {
        // Each listed key present in the data JSON has its {key} placeholder replaced by
        // JsonUtils.getString of that key. For example, with data holding min, "wait {min}
        // minutes" gets {min} swapped for that value. Placeholders for unlisted or absent keys
        // stay as written.
        String[] keys = {"count", "time", "min", "version", "link", "amount", "currency", "channel"};
        Map<String, Object> map = JsonUtils.toMap(msg);
        for (String key : keys) {
            if (ValidateUtils.isNotNull(map.get(key))) {
                String keyStr = "{" + key + "}";
                raw = raw.replace(keyStr, JsonUtils.getString(msg, key));
            }
        }
        return raw;
    }

    /**
     * The ApiManager lock serializes refreshes. When several requests get G1085 together, the
     * first thread renews the session and saves the time. Threads after it find a gap under 40
     * seconds and only resend with the saved key.
     */
    class TokenRefreshThread extends Thread {
        d_2 request;
        ApiResponseCallback callback;

        TokenRefreshThread(d_2 request, ApiResponseCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void run() {
            super.run();
            ApiManager.INSTANCE.getLock().lock();
            try {
                LogUtils.logError("tern", "加锁...");

                // This is checked after taking the lock, so a refresh another thread has just
                // finished is seen and not repeated.
                if (!isSessionExpired()) { //加锁后，判断状态是否已过期
                    b.i.a.k.a_2 newParams = request.j();
                    newParams.a("tokenId", UserPrefs.getLoginBean().getSessionKey());
                    newParams.a("sessionKey", UserPrefs.getLoginBean().getSessionKey());
                    //请求并回调
                    request.a(newParams).a(callback);
                    // Every exit unlocks by hand: here, on the non-200 return, after the switch
                    // and in the catch. Any new exit path must unlock too so the lock is released.
                    ApiManager.INSTANCE.getLock().unlock();
                    LogUtils.logError("tern", "不刷新解锁...");
                } else { //重新登录接口，刷新session

                    HashMap<String, Object> params = new HashMap<>();
                    params.put("deviceInfo", MainApplication.getDeviceInfo().toJson());
                    params.put("loginName", UserPrefs.getLoginBean().getLoginName());
                    params.put("mobileToken", UserPrefs.getLoginBean().getMobileToken());

                    Response response = b.i.a.a_2.a(ApiManager.INSTANCE.resolveUrl("login/mobiletoken/user/update.do"))
                            .a(this)
                            .a(ApiManager.INSTANCE.buildHeaders(params))
                            .b(JsonUtils.toJson(params))
                            .b();

                    String json = response.body().string();
                    int code = response.code();
                    LogUtils.logError("tern code=", code + "");

                    if (code != 200) {
                        if (ValidateUtils.isNotNull(MainApplication.getCurrentActivity())) {
                            // Errors reach the callback on the UI thread of the current activity;
                            // with no current activity, the error is dropped.
                            MainApplication.getCurrentActivity().runOnUiThread(() -> callback.handleError(code + "", MainApplication.getAppContext().getString(R.string.string_46880cb0c9d6)));
                        }
                        ApiManager.INSTANCE.getLock().unlock();
                        return;
                    }

                    String rspCd = JsonUtils.getString(json, "rspCd");
                    LogUtils.logError("tern_code", rspCd);

                    //更新会话
                    switch (rspCd) {
                        // On success, the new session key is saved before the resend so the resent
                        // parameters carry it. The refresh time saved after it is what
                        // isSessionExpired reads next.
                        case "00000"://刷新session成功
                            LogUtils.logError("tern", "刷新session成功...");
                            String sessionKey = JsonUtils.getNestedString(json, "data", "sessionKey");
                            //需要更新的参数sessionKey
                            LoginBean bean = UserPrefs.getLoginBean();
                            bean.setSessionKey(sessionKey);
                            UserPrefs.saveLoginBean(bean);

                            b.i.a.k.a_2 newParams = request.j();
                            newParams.a("tokenId", UserPrefs.getLoginBean().getSessionKey());
                            newParams.a("sessionKey", UserPrefs.getLoginBean().getSessionKey());
                            //请求并回调
                            request.a(newParams).a(callback);

                            UserPrefs.saveLastSessionKeyTime(System.currentTimeMillis() / 1000);
                            break;

                        case "G1017":
                        case "G1086":
                            MainApplication.showLoginExpiredOnTop();
                            break;

                        case "G1083":
                            MainApplication.requestDeviceIdFill();
                            break;
                        default:
                            if (ValidateUtils.isNotNull(MainApplication.getCurrentActivity())) {
                                MainApplication.getCurrentActivity().runOnUiThread(() -> callback.handleError(code + "", MainApplication.getAppContext().getString(R.string.string_46880cb0c9d6)));
                            }
                            break;
                    }
                    String threadName = Thread.currentThread().getName();
                    LogUtils.logError("tern", "网络请求后线程名字..." + threadName);
                    LogUtils.logError("tern", "请求后解锁...");
                    ApiManager.INSTANCE.getLock().unlock();
                }
            } catch (Exception e) {

                // Any exception, including a null body or login bean, is reported with lastCode on
                // the UI thread when an activity exists.
                if (ValidateUtils.isNotNull(MainApplication.getCurrentActivity())) {
                    MainApplication.getCurrentActivity().runOnUiThread(() -> callback.handleError(lastCode + "", MainApplication.getAppContext().getString(R.string.string_46880cb0c9d6)));
                }
                ApiManager.INSTANCE.getLock().unlock();
                LogUtils.logError("tern", "请求异常..." + e.toString());
            }
        }
    }
}

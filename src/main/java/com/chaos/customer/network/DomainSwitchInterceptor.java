/*
 * Intercepts OkHttp calls and, when a request gets a 404, a 5xx or an I/O failure, retries it on
 * alternate hosts from a domain list kept in encrypted prefs. The list and the saved switch are
 * chosen by URL kind: containing "gateway_web/", containing "file_web/", or otherwise H5. A switch
 * is stored by saveDomain, and later requests to the saved failing gateway host go straight to the
 * new one. retryRequest and retryOnFailure call each other and share domainIndex and retryCount
 * across the nested calls. fetchDomainLines and scheduleDomainRefresh rebuild the lists from the
 * lines-list endpoint.
 */
package com.chaos.customer.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.chaos.customer.base.MainApplication;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.utils.Prefs;
import com.chaos.customer.utils.ValidateUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class DomainSwitchInterceptor implements Interceptor {
    private static String TAG = DomainSwitchInterceptor.class.getCanonicalName();

    /**
     * Per-call state, reset at the start of intercept. intercept holds this object's lock, so
     * calls through one instance run one at a time.
     */
    private Interceptor.Chain chain;
    private int retryCount = 0;
    private Response response = null;
    private int domainIndex = 0;

    /**
     * Walks the domain list from domainIndex, skips entries equal to the request's host, and
     * retries on the first other one. retryCount resets so each new host gets its own 404 and
     * timeout retries. With list [a, b, c] and a failing request on a, index 0 matches and index 1
     * retries on b. If b then returns 503, the nested call starts at index 1, skips b and tries c.
     */
    private synchronized void retryOnFailure(Request originalRequest, IOException e) throws IOException {
        retryCount = 0;
        String[] domainList = getDomainList(originalRequest);
        // With no usable list, an I/O failure is rethrown. A 404 or 5xx call instead returns and
        // leaves that response as the result.
        if (domainList == null || domainList.length < 1) {
            if (e != null) {
                throw e;
            }
            return;
        }

        while (domainIndex < domainList.length) {
            try {
                String domain = domainList[domainIndex];
                if (!domain.equals(originalRequest.url().host())) {
                    LogUtils.logError(TAG, "------url:" + domainIndex + "----" + originalRequest.url().toString());
                    HashMap map = AnalyticsUtils.singleEntryMap("切换状态", "失败");
                    map.put("手机网络", MainApplication.getInstance().getFlavorCode() + "");
                    map.put("手机网络运营商", MainApplication.getInstance().getChannelName()+"");

                    AnalyticsUtils.onEvent(MainApplication.getAppContext() ,"线路切换" ,originalRequest.url().host());

                    Request newRequest = switchHost(originalRequest, domain);

                    retryRequest(newRequest);
                    LogUtils.logError(TAG, "------change--url:" + domainIndex + "----" + buildSwitchedUrl(originalRequest, domain));
                    return;
                }
                // This is reached when the current entry is the request's own host. On the last
                // entry no other domain is left, so the failure is rethrown or the call returns.
                if (domainIndex >= domainList.length - 1) {
                    if (e != null) {
                        throw e;
                    }
                    return;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                // Other failures while switching are printed and the walk moves on to the next
                // domain; only an I/O failure on the last entry propagates.
                if (domainIndex >= domainList.length - 1 && e1 instanceof IOException) {
                    throw e1;
                }
            }
            domainIndex++;
        }
        if (e != null) {
            throw e;
        }
    }

    /**
     * 保存切换后的域名
     */
    public static void saveDomain(Request request, String newDomain) {
        // For gateway URLs, the host is saved as the default, which retryRequest compares against
        // request hosts. File and H5 entries save the full URL instead.
        HttpUrl url = request.url();
        String strUrl = url.toString();
        if (strUrl.contains("gateway_web/")) {
            Prefs.putEncryptedString("default_domain", url.host());
            Prefs.putEncryptedString("new_domain", newDomain);
        } else if (strUrl.contains("file_web/")) {
            Prefs.putEncryptedString("default_domain_file", strUrl);
            Prefs.putEncryptedString("new_domain_file", newDomain);
        } else {
            Prefs.putEncryptedString("default_domain_h5", strUrl);
            Prefs.putEncryptedString("new_domain_h5",newDomain);
        }

    }

    private void retryRequest(Request request) throws IOException {
        try {
            String strUrl = request.url().host();
            // A request to the saved failing gateway host goes to the switched domain.
            if (strUrl.equals(Prefs.getEncryptedString("default_domain", ""))) {
                request = switchHost(request, Prefs.getEncryptedString("new_domain", ""));
            }

            Response newResponse = chain.proceed(request);
            // The earlier response is closed before being replaced, so only the latest one stays
            // open and intercept returns it.
            if (response != null) {
                response.close();
            }
            response = newResponse;
            int code = response.code();

            //404失败重试执行 2次
            if (code == 404 && retryCount < 2) {
                retryCount++;
                retryRequest(request);
                return;
            }

            // A 404 after retries, or any 5xx, tries another domain; if none is left, this
            // response stays the result.
            if (code == 404 || code >= 500) {
                retryOnFailure(request, null);
            }
        } catch (Exception e) {

            String[] domainList = getDomainList(request);
            // A null list, from unreadable prefs, makes count huge, so the last-domain test never
            // rethrows here. By operator precedence, the test reads as forbidden OR (last domain
            // AND I/O failure).
            int count = domainList == null ? Integer.MAX_VALUE : domainList.length;
            if (isRetryForbidden(request) || domainIndex >= count-1 && e instanceof IOException) {
                throw e;
            }
            // Timeouts are retried on the same host up to twice before any domain switch.
            if (e instanceof SocketTimeoutException && retryCount < 2) {
                retryCount++;
                retryRequest(request);
                return;
            }
            // With no current activity, the exception is swallowed. If no response was kept,
            // intercept then throws "response null".
            if (!ValidateUtils.isNotNull(MainApplication.getCurrentActivity())) {
                return;
            }
            // When the device is offline, the original exception is rethrown instead of walking
            // through the domains.
            if (!NetworkUtils.isNetworkConnected(MainApplication.getAppContext())) {
                throw e;
            }

            if (e instanceof IOException) {
                retryOnFailure(request, (IOException) e);
            }
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Resets the per-call fields before sending, because the same instance serves every call.
        synchronized (this) {
            response = null;
            domainIndex = 0;
            retryCount = 0;
            this.chain = chain;
            Request request = this.chain.request();
            retryRequest(request);
            if (response == null) {
                throw new IOException("response null");
            }
            if (response != null && response.code() != 404 && response.code() < 500) {
                String strUrl = request.url().host();
                String newDomain = "";
                // The original host is compared with each saved new domain in turn. The first
                // non-empty saved value that differs counts as a switch and logs a success event.
                if (isDomainChanged(strUrl, "new_domain")) {
                    newDomain = Prefs.getEncryptedString("new_domain", "");
                } else if (isDomainChanged(strUrl, "new_domain_h5")) {
                    newDomain = Prefs.getEncryptedString("new_domain_h5", "");
                } else if (isDomainChanged(strUrl, "new_domain_file")) {
                    newDomain = Prefs.getEncryptedString("new_domain_file", "");
                }

                if (!TextUtils.isEmpty(newDomain)) {
                    HashMap map = AnalyticsUtils.singleEntryMap("切换状态", "成功");
                    map.put("手机网络", MainApplication.getInstance().getFlavorCode() + "");
                    map.put("手机网络运营商", MainApplication.getInstance().getChannelName()+"");
                    AnalyticsUtils.onEvent(MainApplication.getAppContext() ,"线路切换" ,strUrl);
                }
            }
            return response;
        }
    }

    /**
     * 是否允许http访问失败后 重新访问
     */
    public static boolean isRetryForbidden(Request originalRequest) throws IOException {
        // An empty JSON object allows retry. Otherwise the body must be JSON with a
        // retry_forbidden value, which org.json getBoolean also accepts as the string "true" or
        // "false". A missing body, non-JSON text or a missing key is caught and allows retry.
        String json = null;
        try {
            Buffer buffer = new Buffer();
            originalRequest.body().writeTo(buffer);
            json = buffer.readUtf8();
            if ("{}".equals(json)) {
                return false;
            } else {
                JSONObject o = new JSONObject(json);
                boolean retry_forbidden = o.getBoolean("retry_forbidden");
                return retry_forbidden;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logError("moss", e.toString());
        }
        return false;
    }

    /**
     * 切换域名
     */
    private Request switchHost(Request originalRequest, String domain) {

        // An empty domain, or one equal to the current host, returns the request unchanged and
        // saves nothing. Otherwise the switch is saved before the URL is built, and an invalid URL
        // yields null.
        String newUrl = buildSwitchedUrl(originalRequest, domain);
        if (domain.equals("") || originalRequest.url().host().equals(domain)) {
            return originalRequest;
        }
        saveDomain(originalRequest, domain);
        try {
            Request.Builder builder = originalRequest.newBuilder();
            builder.url(newUrl);
            return builder.build();
        } catch (IllegalArgumentException e1) {
            return null;
        }
    }

    /**
     * String.replace swaps every occurrence of the host text in the full URL, so a host name that
     * also appears in the path or query is replaced there too.
     */
    private String buildSwitchedUrl(Request originalRequest, String domain) {
        HttpUrl url = originalRequest.url();
        return url.toString().replace(url.host(), domain);
    }

    /**
     * 返回根据请求的地址类型 获取相对应的域名地址列表
     */
    private String[] getDomainList(Request originalRequest) {
        // An unset pref gives an empty array and unreadable JSON gives null. retryOnFailure treats
        // both as having no domains, while retryRequest counts null as unlimited.
        String jsonDomainStr = "";
        HttpUrl url = originalRequest.url();
        String urlStr = url.toString();
        if (urlStr.contains("gateway_web/")) {
            jsonDomainStr = Prefs.getEncryptedString("domains", "");
        } else if (urlStr.contains("file_web/")) {
            jsonDomainStr = Prefs.getEncryptedString("domains_file", "");
        } else {
            jsonDomainStr = Prefs.getEncryptedString("domains_H5", "");
        }
        try {
            if("".equals(jsonDomainStr)) {
                return new String[]{};
            }
            TypeToken<List<String>> aToken = new TypeToken<List<String>>() {
            };
            Gson gson = new Gson();
            List<String> list = gson.fromJson(jsonDomainStr, aToken.getType());
            return list.toArray(new String[list.size()]);
        } catch (Exception e) {
            LogUtils.logError("Moss", e.toString());
            return null;
        }
    }

    /**
     * 更新域名容灾列表
     */
    public static void fetchDomainLines() {
        // Requests the line list with retry_forbidden set. Each rebuilt list begins with the saved
        // main domain for its kind, if there is one, then appends returned domains by server name.
        // Unknown names are skipped, and an empty or null reply leaves the saved lists as they
        // were.
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("projectId", "ViPay");
            params.put("retry_forbidden", String.valueOf(true));
            ApiManager.INSTANCE.sendRequest("lines/list.do", params, new ApiManager.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        final Type typeOfT = new TypeToken<List<DomainLine>>() {
                        }.getType();
                        // Parsing happens here in onSuccess; the Observable only moves building
                        // and saving the lists onto the io scheduler.
                        Observable.just((List<DomainLine>) new Gson().fromJson(response, typeOfT)).hide().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(lines -> {
                            try {
                                if (lines == null || lines.size() == 0) {
                                    return;
                                }
                                List<String> listMain = new ArrayList<String>();
                                List<String> listFile = new ArrayList<String>();
                                List<String> listH5 = new ArrayList<String>();
                                String main = Prefs.getEncryptedString("domain_main", "");
                                String mainFile = Prefs.getEncryptedString("domain_main_file", "");
                                String mainH5 = Prefs.getEncryptedString("domain_main_h5", "");
                                if(!"".equals(main)){
                                    listMain.add(main);
                                }
                                if(!"".equals(mainFile)){
                                    listFile.add(mainFile);
                                }
                                if(!"".equals(mainH5)){
                                    listH5.add(mainH5);
                                }
                                for (DomainLine obj : lines) {
                                    switch (obj.getServer().getName()){
                                        case "gateway_web":
                                            listMain.add(obj.getDomain());
                                            break;
                                        case "file_web":
                                            listFile.add(obj.getDomain());
                                            break;
                                        case "file_h5":
                                            listH5.add(obj.getDomain());
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                //保存域名容灾列表
                                Prefs.putEncryptedString("domains", new Gson().toJson(listMain));
                                Prefs.putEncryptedString("domains_file", new Gson().toJson(listFile));
                                Prefs.putEncryptedString("domains_H5", new Gson().toJson(listH5));

                            } catch (Exception e) {
                                LogUtils.logError("MOss", e.toString());
                            }
                        });
                    } catch (Exception e) {
                        LogUtils.logError("MOSS", e.toString());
                    }
                }

                @Override
                public void onError(String error) {
                    LogUtils.logError("MOSS", error);
                }
            });
        } catch (Exception e) {
            LogUtils.logError("MOss", e.toString());
        }
    }

    /**
     * Fetches now and once more after the delay; Observable.timer emits once, so this does not
     * repeat. A call with (5, MINUTES) means one fetch now and one five minutes later.
     */
    public static void scheduleDomainRefresh(int delayTime, TimeUnit timeUnit) {
        fetchDomainLines();
        Observable.timer(delayTime, timeUnit)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        fetchDomainLines();
                    }
                }).subscribe();
    }

    /**
     * Returns true only when the saved value is non-empty and differs from the given host.
     */
    private boolean isDomainChanged(String url, String domain) {

        String value = Prefs.getEncryptedString(domain, "");
        if (value.equals("")) {
            return false;
        }
        return !value.equals(url);
    }
}

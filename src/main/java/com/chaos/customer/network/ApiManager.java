/*
 * Sends the app's HTTP calls through a process-wide singleton: it fills in common body fields and
 * headers, signs each body with an MD5 of its sorted parameters, and reads the JSON envelope back
 * into a success or error callback. Network failures from sendRequestWithTag are queued in
 * pendingRequests, and a dialog lets the user resend or drop them. Some response codes start a
 * RetryThread, which holds the shared lock, refreshes the session key when it is old, and then
 * resends through the method that first sent the request, picked by the 225/226/227 tag.
 * initOkGoWithClient must run before any RetryThread, because it is the only place lock is
 * created.
 */
package com.chaos.customer.network;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import b.i.a.f.a_2;
import b.i.a.k.c_2;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.module.login.bean.LoginBean;
import com.chaos.customer.utils.DateFormatUtils;
import com.chaos.customer.utils.DeviceUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.HashUtils;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.utils.MockDataManager;
import com.chaos.customer.utils.SmsCodeUtil;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.dialog.CustomDialog;
import com.lzy.okgo.cookie.store.DBCookieStore;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.TlsVersion;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The single INSTANCE carries the shared state below: the lock, the pending and failed queues, and
 * the one dialog that may be open.
 */
public enum ApiManager
{
	INSTANCE;
	
	/**
	 * Package-private and only assigned in initOkGoWithClient; every RetryThread locks and unlocks
	 * this same object, so session refreshes and resends happen one at a time.
	 */
	Lock lock;


	/**
	 * Holds requests from sendRequestWithTag that failed at network level and still wait for the
	 * user's choice; an entry leaves the set when it is resent or its error has been reported.
	 */
	private Set<PendingRequest> pendingRequests = new HashSet<>();
	
	/**
	 * Non-null while the retry dialog is showing; this is what stops a second dialog opening when
	 * more failures arrive.
	 */
	private CustomDialog loadingDialog= null;
	
	
	// Reports the error directly when a single failed request may not be retried,
	// otherwise asks the user whether the queued requests should be sent again.
	private void retryFailedRequests()
	{
		// failedRequests is refilled from the pending set on every call, so by the time the user
		// answers, the open dialog's callbacks also cover requests that failed while it was on
		// screen.
		failedRequests.clear();
		failedRequests.addAll(pendingRequests);
		try
		{
			// With exactly one failure that is either retry-forbidden or a lines/list.do request,
			// the error goes straight to its caller and no dialog is shown.
			if(ApiManager.INSTANCE.failedRequests == null||((ApiManager.INSTANCE.failedRequests.size()==1)
					&&(DomainSwitchInterceptor.isRetryForbidden(ApiManager.INSTANCE.failedRequests.get(0).getResponse().
							d().request())||ApiManager.INSTANCE.isLinesRequest(ApiManager.INSTANCE.failedRequests.get(0).getRequest()))))
			{
				PendingRequest request = ApiManager.INSTANCE.failedRequests.get(0);

				dispatchError(request.getResponse().c().toString(),request.getResultCallback());
				pendingRequests.clear();
				return;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();

			return;
		}

		// If there is no current activity, the method returns with the requests still in
		// pendingRequests, and they are picked up by the next failure that reaches this method.
		if(loadingDialog==null){
			if(!ValidateUtils.isNotNull(MainApplication.getCurrentActivity()))
				return;
			loadingDialog = DialogHelper.showMessageDialog(MainApplication.getCurrentActivity(),
					MainApplication.getAppContext().getString(R.string.text_net_error_tv),
					MainApplication.getAppContext().getString(R.string.label_attention),
					MainApplication.getAppContext().getString(R.string.dialog_continue_ok),
					new DialogHelper.DialogCallback() {
						@Override
						public void onCancel() {
							// Cancel reports an error for every queued request and removes each
							// one from the pending set.
							super.onCancel();
							loadingDialog= null;
							for(PendingRequest request:failedRequests){
								dispatchError(request.getResponse().c().toString(),request.getResultCallback());
								pendingRequests.remove(request);
							}
						}

						@Override
						public void onConfirm() {
							// Confirm checks each request again: a retry-forbidden one still gets
							// an error, and any other is run again with its original
							// ResponseCallback, so a repeated failure re-enters onNetworkResult
							// and the queue.
							super.onConfirm();
							loadingDialog= null;
							for(PendingRequest request:ApiManager.INSTANCE.failedRequests){
								try
								{
									if(DomainSwitchInterceptor.isRetryForbidden(request.getResponse().d().request()))
									{
										dispatchError(request.getResponse().c().toString(),request.getResultCallback());
										pendingRequests.remove(request);
										continue;
									}
									request.getRequest().a(request.getResponseCallback());
									pendingRequests.remove(request);
								}
								catch (IOException e)
								{
									e.printStackTrace();
								}
							}
						}
					}
			);
		}
	}

	/**
	 * When rspType is "1" and data is present, tokens such as {count} anywhere in the whole
	 * response text are replaced with the matching data fields. For example, data.count "3" turns
	 * "wait {count} times" in rspInf into "wait 3 times". A token with an empty value is left in
	 * place. Because this works on the raw string, a match inside any other field is replaced too.
	 */
	private String fillPlaceholders(String response)
	{
		String rspType= JsonUtils.getString(response,"rspType");
		String data= JsonUtils.getString(response,"data");
		if("1".equals(rspType)&& ValidateUtils.isNotEmpty(data))
		{
			String count1= JsonUtils.getNestedString(response,"data","count");
			String time1= JsonUtils.getNestedString(response,"data","time");
			String min= JsonUtils.getNestedString(response,"data","min");
			String version= JsonUtils.getNestedString(response,"data","version");
			String link= JsonUtils.getNestedString(response,"data","link");
			String amount= JsonUtils.getNestedString(response,"data","amount");
			String currency= JsonUtils.getNestedString(response,"data","currency");
			String channel= JsonUtils.getNestedString(response,"data","channel");
			if(ValidateUtils.isNotEmpty(count1))
				response= response.replace("{count}", count1);
			if(ValidateUtils.isNotEmpty(time1))
				response= response.replace("{time}", time1);
			if(ValidateUtils.isNotEmpty(min))
				response= response.replace("{min}", min);
			if(ValidateUtils.isNotEmpty(version))
				response= response.replace("{version}", version);
			if(ValidateUtils.isNotEmpty(link))
				response= response.replace("{link}", link);
			if(ValidateUtils.isNotEmpty(amount))
				response= response.replace("{amount}", amount);
			if(ValidateUtils.isNotEmpty(currency))
				response= response.replace("{currency}", currency);
			if(ValidateUtils.isNotEmpty(channel))
				response= response.replace("{channel}", channel);
		}
		return response;
	}
	/**
	 * Joins the elements of a JSON array with ", ", and any object element becomes {k=v&...} with
	 * its keys in map order and not sorted. Example: ["a","b"] builds "a, b, ", trim gives "a, b,"
	 * and the last comma is cut, giving "a, b". A parse error keeps whatever was built before it,
	 * and a null or empty input gives "".
	 */
	private static String flattenJsonArray(String value)
	{
		String array="";
		if (value != null && !value.equals(""))
		{
			try
			{
				JSONArray arrayValue = new JSONArray(value);
				for (int j = 0; j < arrayValue.length(); j++)
				{
					String val = arrayValue.get(j)
							.toString();
					if(val.startsWith("{")){
						array += "{" + ApiManager.toQueryString(false,JsonUtils.toMap( val)) + "}"+", ";
					}else
						array+=val+", ";
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			array=array.trim();
			if(array.endsWith(","))
				array=array.substring(0, array.length()-1);
		}
		return array;
	}
	/**
	 * Lets the open dialog be forgotten so that the next failure can show a new one.
	 */
	public void clearDialog(){
		loadingDialog= null;
	}

	/**
	 * The signature is MD5(prefix + "&" + key-sorted query string). The prefix is the mobile token
	 * when the user is logged in and params has no projectId, and a fixed string otherwise. It
	 * must follow the same rule as the tokenId header in buildHeaders, or signature and session
	 * would not match.
	 */
	private String buildSign(Map<String,Object> params)
	{
		if(UserPrefs.isLoggedIn()
		&&!params.containsKey("projectId"))
		{
			return HashUtils.md5(UserPrefs.getLoginBean().getMobileToken()+toQueryString(true,sortedCopy(params)));
		}else
			return HashUtils.md5("SIGN_SALT_PLACEHOLDER"+toQueryString(true,sortedCopy(params)));
	}

	/**
	 * Snapshot of pendingRequests taken by retryFailedRequests and read by the dialog callbacks;
	 * it keeps the order of the copy, which is the iteration order of the HashSet.
	 */
	List<PendingRequest> failedRequests=new ArrayList<>();


	public Lock getLock()
	{
		return lock;
	}
    /**
     * True when the string from n() contains lines/list.do; such a request that fails alone is
     * reported at once and never offered for retry.
     */
    private boolean isLinesRequest(b.i.a.l.b.d_2 originalRequest)
    {
        return originalRequest.n().contains("lines/list.do");
    }
    /**
     * Matches only the exact relative paths that callers pass in, so a full URL for the same
     * endpoint counts as retryable. The result is sent in the body as retry_forbidden.
     */
    private boolean isRetryable(String url)
    {
        return !(url.equals("sms/pwd/reset.do")
            ||url.equals("login/sms/pwd/validation.do")
            ||url.equals("sms/validate/device/user/sms.do")
            ||url.equals("user/message/delMessage.do")
            ||url.equals("user/message/updateReadStatus.do")
            ||url.equals("login/pwd/reset.do")
            ||url.equals("login/validate/loginPassd.do")
            ||url.equals("login/pwd/update.do")
            ||url.equals("tradePwd/validate/pwd/update.do")
            ||url.equals("tradePwd/pwd/update.do")
            ||url.equals("tradePwd/create.do")
			||url.equals("app/recharge/order/add.do")
			||url.equals("app/recharge-card/recharge.do")
			||url.equals("trade/exchange/build")
			||url.equals("login/passd.do")
			||url.equals("login/validate/deviceId/login.do")
			||url.equals("login/loginUserOut.do")
			||url.equals("sms/registered/send.do")
			||url.equals("register/sms/validate.do")
			||url.equals("register/user.do")
			||url.equals("notification/saveOrUpdateDevice.do"));
    }
	/**
	 * Each timeout is 10 seconds, and cookies are kept in a database-backed store passed in
	 * through a_2. The connection specs allow TLS 1.3 and 1.2 with the listed suites, plus
	 * CLEARTEXT so that plain http URLs, such as the mock server prefix in resolveUrl, can still
	 * connect. The logging interceptor is added only when the app is debuggable, and the caller's
	 * interceptor is added after it. This is also the only method that creates lock.
	 */
	public void initOkGoWithClient(Application context,Interceptor okHttpClient)
	{
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
		builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
		builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);

		builder.cookieJar(new a_2(new DBCookieStore(context)));

		ConnectionSpec.Builder MODERN_TLS_SPEC = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
		MODERN_TLS_SPEC.supportsTlsExtensions(true);
		MODERN_TLS_SPEC.tlsVersions(TlsVersion.TLS_1_3,TlsVersion.TLS_1_2);
		MODERN_TLS_SPEC.cipherSuites(CipherSuite.TLS_AES_128_GCM_SHA256,CipherSuite.TLS_AES_256_GCM_SHA384,CipherSuite.TLS_CHACHA20_POLY1305_SHA256,
				CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
				CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384, CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
				CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
				CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256);

		ConnectionSpec MODERN_TLS = MODERN_TLS_SPEC.build();

		List<ConnectionSpec> specs = new ArrayList<>();
		specs.addAll(Collections.singletonList(MODERN_TLS));
		specs.add(ConnectionSpec.CLEARTEXT);
		builder.connectionSpecs(specs);


		b.i.a.j.a_2 httpLoggingInterceptor = new b.i.a.j.a_2("OkGo");
		httpLoggingInterceptor.a(b.i.a.j.a_2.a_3.BODY);
		httpLoggingInterceptor.a(Level.WARNING);
		if((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
			builder.addInterceptor(httpLoggingInterceptor);


		if(okHttpClient != null)
		{
			builder.addInterceptor(okHttpClient);
		}

		b.i.a.a_2 okGo = b.i.a.a_2.i();
		okGo.a(context);
		okGo.a(builder.build());

		lock = new ReentrantLock();
	}
	/**
	 * A lighter setup with the same timeouts and none of the cookie, TLS or logging setup; it does
	 * not create lock, so response codes that start a RetryThread need initOkGoWithClient instead.
	 */
	public void initOkGo(Application context)
	{
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
		builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
		builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);

		b.i.a.a_2 okGo = b.i.a.a_2.i();
		okGo.a(context);
		okGo.a(builder.build());

	}

	/**
	 * Builds the headers common to every request. The timestamp is the current time in seconds,
	 * passed through DateFormatUtils. deviceId uses the stored serial unless it is empty or
	 * "unknown" in any case, and otherwise falls back to DeviceUtils. Language setting 1 maps to
	 * zh-CN, 2 and any unknown value to en-US, and 3 to cb. The md5 header is computed from the
	 * same params, so the body must not change after this call.
	 */
	public b.i.a.k.a_2 buildHeaders(Map<String,Object> params)
	{
		b.i.a.k.a_2 headers= new b.i.a.k.a_2();
		headers.a("osVersion","android");
		headers.a("timestamp", DateFormatUtils.formatDateTimeDash(""+System.currentTimeMillis()/1000));
		headers.a("termTyp","ANDROID");

		if (ValidateUtils.isNotEmpty(UserPrefs.getUserSerial()) && !UserPrefs.getUserSerial().toLowerCase().equals("unknown"))
			headers.a("deviceId",UserPrefs.getUserSerial());
		else
			headers.a("deviceId",DeviceUtils.getDeviceId());

		headers.a("channel","GooglePlay");
		headers.a("projectName","ViPay");
		headers.a("Content-Type","application/json");
		if(UserPrefs.isLoggedIn()
				&&!params.containsKey("projectId"))
		{
			headers.a("tokenId",UserPrefs.getLoginBean().getSessionKey());
			headers.a("sessionKey",UserPrefs.getLoginBean().getSessionKey());
		}
		switch (UserPrefs.getUserLanguage())
		{
			case 1:
				headers.a("Accept-Language", "zh-CN");
				break;
			case 2:
				headers.a("Accept-Language", "en-US");
				break;
			case 3:
				headers.a("Accept-Language", "cb");
				break;
			default:
				headers.a("Accept-Language", "en-US");
		}

		headers.a("md5",buildSign(params));

		// If the package lookup fails, the headers go out without appVersion and the request still
		// proceeds.
		try {
			PackageManager packageManager = MainApplication.getAppContext().getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo("com.chaos.customer",0);
			String versionName = packageInfo.versionName;
			headers.a("appVersion", versionName);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.logError("netlog", "找不到包名");
			e.printStackTrace();
		}

		return headers;
	}
	/**
	 * Any url containing "http" anywhere is used as given. Others get the mock prefix while
	 * MockDataManager runs, or else the server head of the current environment.
	 */
	public String resolveUrl(String url)
	{
		if(!url.contains("http"))
		{
			if(MockDataManager.isRunning()){
				url= "http://127.0.0.2:8088/gateway_web/" +url;
			}
			else {
				url = UserPrefs.getServerEnvironment().getServerHead() + url;
			}
		}
		return url;
	}
	/**
	 * Same rule as resolveUrl, but with the file-server head and no mock branch.
	 */
	public String resolveFileUrl(String url)
	{
		if(!url.contains("http"))
			url= UserPrefs.getServerEnvironment().getServerFileHead()+url;
		return url;
	}
	/**
	 * Both sides go through resolveUrl, so the comparison holds under the mock prefix as well as
	 * the server head.
	 */
	private boolean isNotLinesUrl(String url)
	{
		return !resolveUrl(url).equals(resolveUrl("lines/list.do"));
	}
	/**
	 * The url doubles as the request tag.
	 */
	public void sendRequest(String url, Map<String,Object> params, ResultCallback callback)
	{
		sendRequestWithTag(url,url,params,callback);
	}
	/**
	 * Changes the caller's map: it adds loginName (when logged in), appType and retry_forbidden. A
	 * resend from RetryThread reuses the same map, so these puts overwrite the earlier values and
	 * add nothing. Successful replies are handled with tag 225. Failures go through
	 * onNetworkResult, which decides between reporting the error and queuing the request for the
	 * retry dialog.
	 */
	public void sendRequestWithTag(String requestTag, String url, Map<String,Object> params, ResultCallback callback) {
		if(UserPrefs.isLoggedIn())
			params.put("loginName", SmsCodeUtil.normalizePhoneNumber(UserPrefs.getLoginBean().getLoginName()));
		params.put("appType","userApp");
		params.put("retry_forbidden",String.valueOf(!isRetryable(url)));

		b.i.a.l.a_2 actor=b.i.a.a_2.a(resolveUrl(url))
				.a((Object) requestTag)
				.a(0)
				.a(buildHeaders(params));

		actor
				.b(JsonUtils.toJson(params))
				.a(new ResponseCallback() {
					@Override
					public void b(b.i.a.k.d_2<String> response) {
						// Any status other than 200 is reported as a generic error, without
						// reading the body.
						if (response.b() == 200) {
							handleResponse(response.a(), callback, url, params, 225);
						} else {
							dispatchError(MainApplication.getAppContext().getString(R.string.request_problem), callback);
						}
					}

					@Override
					void onNetworkResult(b.i.a.l.b.d_2 request, b.i.a.k.d_2<String> response) {
						// The mock server has no other domains to switch to: its failures go straight to the caller.
						if (MockDataManager.isRunning() || response != null && response.b() == 200 || !NetworkUtils.isNetworkConnected(MainApplication.getAppContext())) {
							dispatchError(response == null ? "" : String.valueOf(response.c()), callback);
							return;
						}
						// The request, its response and both callbacks are kept so that the dialog
						// can run the same request again and send the new result to the same
						// caller.
						PendingRequest request2 = new PendingRequest();
						request2.setRequest(request);
						request2.setResponse(response);
						request2.setResultCallback(callback);
						request2.setResponseCallback(this);
						pendingRequests.add(request2);
						retryFailedRequests();
					}

					@Override
					public String a(Response response) throws Throwable {
						return super.a(response);
					}
				});
	}

	/**
	 * Sets up the body like sendRequestWithTag, but its failure path goes straight to
	 * dispatchError with no queue or dialog. Its tag 226 makes handleResponse pass the whole
	 * envelope to onSuccess.
	 */
	public void postJson(String url, Map<String,Object> params, ResultCallback callback)
	{
		if(UserPrefs.isLoggedIn())
			params.put("loginName", SmsCodeUtil.normalizePhoneNumber(UserPrefs.getLoginBean().getLoginName()));
		params.put("appType","userApp");
		params.put("retry_forbidden",String.valueOf(!isRetryable(url)));

		b.i.a.l.a_2 actor=b.i.a.a_2.a(resolveUrl(url))
				.a(buildHeaders(params))
				.a(0)
				.b(JsonUtils.toJson(params));
		actor.a(new b.i.a.d.d_2() {
			@Override
			public void a(b.i.a.k.d_2<String> response) {
				dispatchError(response.c().toString(), callback);
			}

			@Override
			public void b(b.i.a.k.d_2<String> response) {
				if (response.b() == 200) {
					handleResponse(response.a(), callback, url, params, 226);
				} else {
					dispatchError(MainApplication.getAppContext().getString(R.string.request_problem), callback);
				}
			}
		});
	}

	/**
	 * Maps the failure text to a message by substring, checked in order. For example, "failed to
	 * connect to host after 10000ms" hits the connect branch before the timeout checks. Text that
	 * matches none of them gets the generic request_problem message.
	 */
	private void dispatchError(String response, ResultCallback callback)
	{
		if(response.contains("Unable to resolve host")){
			callback.onError( MainApplication.getAppContext().getString(R.string.request_problem));
		}
		else if(response.contains("Failed to connect")
				||response.contains("failed to connect")){
			callback.onError(MainApplication.getAppContext().getString(R.string.dialog_net_error));
		}
		else if(response.contains("timed out")||response.contains("timeout")){
			callback.onError(MainApplication.getAppContext().getString(R.string.timeout));
		}
		else callback.onError(MainApplication.getAppContext().getString(R.string.request_problem));
	}
	/**
	 * Both values are epoch seconds, since saveLastSessionKeyTime is given currentTimeMillis/1000.
	 * With a last time of 1000, a current time of 1039 gives a gap of 39 and the key counts as
	 * fresh, while 1040 counts as expired. A negative gap, meaning the clock moved back, also
	 * counts as expired.
	 */
	boolean isTokenExpired()
	{
		long currentTime= System.currentTimeMillis()/1000;
		long gapTime=currentTime- UserPrefs.getLastSessionKeyTime();
		LogUtils.logError("netlog","currentTime"+DateFormatUtils.formatDateTimeWithSeconds(""+currentTime));
		LogUtils.logError("netlog","gapTime"+gapTime);
		return gapTime>=40||gapTime<0;
	}
	void handleResponse(String response, final ResultCallback callback, final String url,
						final Map<String, Object> params, int responseCode)
	{
		handleResponseWithFile(response,callback,url,params,responseCode,null,null);
	}
	/**
	 * An empty response returns without calling the callback at all. fileKey and file are used
	 * only for tag 227, so that a RetryThread can upload again.
	 */
	void handleResponseWithFile(String response, final ResultCallback callback, final String url,
								final Map<String, Object> params, int responseCode,
								String fileKey,File file)
	{
		if(!ValidateUtils.isNotEmpty(response))return;
		response=fillPlaceholders(response);
		String rspCode=ValidateUtils.isNotEmpty(JsonUtils.getString(response,"rspCd"))?JsonUtils.getString(response,"rspCd"):"";
		String rspTip=ValidateUtils.isNotEmpty(JsonUtils.getString(response,"rspInf"))?JsonUtils.getString(response,"rspInf"):"";

		// A reply with no rspCd or no rspInf is treated as a failure, even if the rest looks
		// complete.
		if (!ValidateUtils.isNotEmpty(rspCode))
		{
			callback.onError((MainApplication
					.getAppContext().getString(R.string.request_problem)));
			return;
		}
		if (!ValidateUtils.isNotEmpty(rspTip))
		{
			callback.onError((MainApplication
					.getAppContext().getString(R.string.request_problem)));
			return;
		}

		switch (rspCode)
		{
			// These codes hand the call to a new RetryThread, which refreshes the session if
			// needed and resends with the same tag. Uploads use the constructor that keeps the
			// file.
			case "G1085":
			case "G1083":
				if(responseCode!=227)
					new RetryThread(url,params,callback,responseCode).start();
				else new RetryThread(url,fileKey,file,params,callback,responseCode).start();
				break;
			// The login-expired screen is shown, and then tag 226 still receives the whole
			// envelope as a success, so that postJson callers can read the code themselves.
			case "G1017":
			case "G1086":
				MainApplication.showLoginExpiredOnTop();
				if(responseCode!=226)
					callback.onError(rspTip);
				else callback.onSuccess(response);
				break;
			// Tags 225 and 227 receive only the data field, while tag 226 receives the whole
			// envelope.
			case "00000":
				if(responseCode!=226)
					callback.onSuccess(JsonUtils.getString(response,"data"));
				else callback.onSuccess(response);
				break;
			case "O1024":
				// Relies on loginName having been put into params by the sending method, which
				// happens only when the user is logged in.
				MainApplication.showDeviceChange(params.get("loginName").toString());
				break;
			case "G1016":
				MainApplication.requestDeviceIdFill();
				break;
			case "G1010":
			case "G1011":
			case "G1105":
			case "G1106":
				// For lines/list.do the error goes to the caller; for any other URL it is shown
				// globally and the caller's callback is not called.
				if(isNotLinesUrl(url))
					MainApplication.showErrorOnTop(rspTip);
				else callback.onError(rspTip);
				break;
			case "G1098":
				// versionInfo falls back to "" when absent.
				MainApplication.showKickedOnTop(rspTip, ValidateUtils.isNotEmpty(JsonUtils
						.getNestedString(response,"data","versionInfo"))?JsonUtils.getNestedString(response,"data",
						"versionInfo"):"");
				break;
			default:
				if(responseCode!=226)
					callback.onError(rspTip);
				else callback.onSuccess(response);
				break;
		}
	}

	/**
	 * Unlike sendRequestWithTag, this adds no appType or retry_forbidden, and every params value
	 * is sent as its toString form. Because it passes the resolved file URL into
	 * handleResponseWithFile, a retry calls this method with a URL that already contains "http",
	 * and resolveFileUrl leaves it unchanged.
	 */
	public void uploadFile(String url, String fileKey, File file, Map<String,Object> params, ResultCallback callback)
	{
		if(UserPrefs.isLoggedIn())
			params.put("loginName", SmsCodeUtil.normalizePhoneNumber(UserPrefs.getLoginBean().getLoginName()));

		Map<String,String> stringParams= new HashMap<>();
		for(String key:params.keySet())
		{
			stringParams.put(key, params.get(key).toString());
		}
		b.i.a.l.a_2 actor= b.i.a.a_2.a(
					resolveFileUrl(url))
					.a(buildHeaders(params))
					.a(false)
					.a(stringParams, new boolean[0])
					.a(fileKey,file);
		actor.a(new b.i.a.d.d_2() {
			@Override
			public void a(c_2 progress) {
				super.a(progress);
			}

			@Override
			public void b(b.i.a.k.d_2<String> response) {
				if (response.b() != 200) {
					callback.onError(MainApplication.getAppContext().getString(2131756179));
					return;
				}
				handleResponseWithFile(response.a(), callback, resolveFileUrl(url), params, 227, fileKey, file);
			}

			@Override
			public void a(b.i.a.k.d_2<String> response) {
				super.a(response);
				callback.onError(MainApplication.getAppContext().getString(2131756179));
			}
		});
	}

	/**
	 * Keeps the request it is given through a(source), so that on a failure onNetworkResult can
	 * hand that request on for a later resend. Its own onNetworkResult does nothing;
	 * sendRequestWithTag overrides it.
	 */
	class ResponseCallback extends b.i.a.d.d_2
	{
		private b.i.a.l.b.d_2 request=null;

		@Override
		public void a(b.i.a.k.d_2<String> response)
		{
			super.a(response);
			onNetworkResult(request,response);
		}
		@Override
		public void a(b.i.a.l.b.d_2<String, ? extends b.i.a.l.b.d_2> source)
		{
			super.a(source);
			request=source;
		}

		void onNetworkResult(b.i.a.l.b.d_2 request, b.i.a.k.d_2<String> response)
		{

		}
	}
    /**
     * Runs one resend off the main thread. retryType chooses the sending method: 225 is
     * sendRequest, 226 postJson and 227 uploadFile. The file fields are set only by the second
     * constructor.
     */
    class RetryThread extends Thread
    {
		String url;
		Map<String,Object> params;
		ResultCallback callback;
		int retryType;
		String fileKey;
		File file;
        RetryThread(String url,Map<String,Object> parames,ResultCallback callback,int retryType){
			this.url=url;
			this.params=parames;
			this.callback=callback;
			this.retryType=retryType;
        }
        RetryThread(String url,String fileKey,File file,Map<String,Object> parames,ResultCallback callback,int retryType){
			this.url=url;
			this.params=parames;
			this.callback=callback;
			this.fileKey=fileKey;
			this.file=file;
			this.retryType=retryType;
        }
        @Override
        public void run(){
            super.run();
			// Every thread waits on the same lock. When several requests get a retry code
			// together, the first refreshes the key and stores the time, and the others then find
			// isTokenExpired false and simply resend.
			lock.lock();
			try{
				LogUtils.logError("netlog","加锁...");
                if(!isTokenExpired()){
                    switch (retryType) {
                        case 225:ApiManager.INSTANCE.sendRequest(url, params, callback);break;
                        case 226:ApiManager.INSTANCE.postJson(url, params, callback);break;
						case 227:ApiManager.INSTANCE.uploadFile(url,fileKey,file,params, callback);break;
                    }
                    lock.unlock();
                    LogUtils.logError("netlog","不刷新解锁...");
                }else{
                    // The refresh body is built from the saved login data, and the user must be
                    // logged in for it to work. Tagging the request with this thread, through
                    // .a(this), keeps it apart from the normal tags.
                    Map<String, Object> refreshParams=new HashMap<>();
                    refreshParams.put("deviceInfo",MainApplication.getDeviceInfo().toJson());
                    refreshParams.put("loginName", UserPrefs.getLoginBean().getLoginName());
                    refreshParams.put("mobileToken", UserPrefs.getLoginBean().getMobileToken());

                    b.i.a.l.a_2 request2= b.i.a.a_2.a(
                    ApiManager.INSTANCE.resolveUrl("login/mobiletoken/user/update.do"))
                    .a(this)
                    .a(ApiManager.INSTANCE.buildHeaders(refreshParams))
                    .b(JsonUtils.toJson(refreshParams));

                    // request2.b() returns an okhttp Response on this thread, so the lock stays
                    // held until the server answers.
                    Response r= request2
                            .b();
                    String response=r.body().string();
                    int code=r.code();
					LogUtils.logError("netlog code=",""+code);
                    // Callbacks from this thread are posted to the current activity's UI thread
                    // and are skipped if no activity exists.
                    if(code!=200){
                        if(ValidateUtils.isNotNull(MainApplication.getCurrentActivity()))
                            MainApplication.getCurrentActivity().runOnUiThread(()-> callback.onError(MainApplication.getAppContext().getString(R.string.request_problem)));
                        lock.unlock();
                        return;
                    }
                    String rspCode=JsonUtils.getString(response,"rspCd");
                    LogUtils.logError("netlog_code",rspCode);
                    switch (rspCode){
                        case "00000":
                            LogUtils.logError("netlog","刷新session成功...");
                            String sessionKey=JsonUtils.getNestedString(response,"data","sessionKey");
                            LoginBean loginBean= UserPrefs.getLoginBean();
                            // The new key is saved before the resend, so that buildHeaders puts it
                            // in the tokenId and sessionKey headers.
                            loginBean.setSessionKey(sessionKey);
                            UserPrefs.saveLoginBean(loginBean);
                            switch (retryType)
                            {
                                case 225:
                                    ApiManager.INSTANCE.sendRequest(url,params,callback);
                                    break;
                                case 226:
                                    ApiManager.INSTANCE.postJson(url,params,callback);
                                    break;
                                case 227:
                                    ApiManager.INSTANCE.uploadFile(url,fileKey,file,params,callback);
                                    break;
                            }
                            // The refresh time is stored only after a successful refresh, which
                            // resets the 40-second window checked by isTokenExpired.
                            UserPrefs.saveLastSessionKeyTime(System.currentTimeMillis()/1000);
                            break;
                        case "G1086":
						case "G1017":
                            MainApplication.showLoginExpiredOnTop();
							break;
						// When the refresh itself returns G1083, the device-id prompt is shown and
						// the original request is not resent.
						case "G1083":
							MainApplication.requestDeviceIdFill();
							break;
                        default:
                            if(ValidateUtils.isNotNull(MainApplication.getCurrentActivity()))
                                MainApplication.getCurrentActivity().runOnUiThread(()-> callback
								.onError(JsonUtils.getString(response,"rspInf")));
                            break;
                    }
                    LogUtils.logError("netlog","网络请求后线程名字..."+Thread.currentThread().getName());
                    LogUtils.logError("netlog","请求后解锁...");
                    lock.unlock();
                }
            }catch (Exception e){
                if(ValidateUtils.isNotNull(MainApplication.getCurrentActivity()))
                    MainApplication.getCurrentActivity().runOnUiThread(()-> callback.onError(MainApplication.getAppContext().getString(R.string.request_problem)));
                lock.unlock();
                LogUtils.logError("netlog","请求异常..."+e.toString());
            }
        }
    }


    /**
     * Builds "k=v&..." in the map's iteration order, so callers sort it first with sortedCopy.
     * Null values are skipped, nested objects become k={...} with their own keys sorted, and
     * arrays go through flattenJsonArray. Example: {b:1, a:"x"} sorted gives "a=x&b=1", and with
     * padding "&a=x&b=1". A null or empty map gives "".
     */
    public static String toQueryString(boolean padding,Map<String, Object> params)
    {
        String strVal="";
        if (ValidateUtils.isNotNull(params) && !params.isEmpty())
        {
            for (Map.Entry<String, Object> entry: params.entrySet())
            {
                if(entry.getValue() ==null) continue;
                String value= JsonUtils.toJson(entry.getValue());
                if(value.startsWith("{"))
                    strVal+=entry.getKey() + "={" + toQueryString(false,sortedCopy(JsonUtils.toMap(value))) + "}&";
                else if(value.startsWith("["))
                    strVal+=entry.getKey() + "=[" + flattenJsonArray(value) + "]&";
                else
                    strVal+=entry.getKey() + "=" + entry.getValue() + "&";
            }
            strVal=strVal.substring(0, strVal.length() - 1);
            if (padding)
                strVal= "&"+strVal;
        }
        return strVal;
    }

    /**
     * Adds the same body fields as sendRequestWithTag, sends the values both as string parameters
     * and as a JSON body, and passes the reply straight to callback, with no envelope parsing or
     * retry.
     */
    public <T> void sendPost(final String url, Map<String,Object> params,
							 final ApiResponseCallback callback)
    {
        if(UserPrefs.isLoggedIn())
            params.put("loginName", SmsCodeUtil.normalizePhoneNumber(UserPrefs.getLoginBean().getLoginName()));
        params.put("appType","userApp");
        params.put("retry_forbidden",String.valueOf(!isRetryable(url)));


        Map<String,String> stringParams= new HashMap<>();
        for(String key:params.keySet())
        {
            stringParams.put(key, params.get(key).toString());
        }

        b.i.a.l.a_2 actor= b.i.a.a_2.a(
                resolveUrl(url))
                .a(buildHeaders(params))
                .a(0)
                .a(stringParams, new boolean[0])
                .b(JsonUtils.toJson(params));
        actor.a(callback);

    }

    /**
     * A single-file upload that hands the reply straight to callback, with no envelope parsing or
     * retry.
     */
    public <T> void uploadWithFile(final String url, String fileParamName,
								   File file, Map<String,Object> params, final
								   ApiResponseCallback callback)
    {

        if(UserPrefs.isLoggedIn())
            params.put("loginName", SmsCodeUtil.normalizePhoneNumber(UserPrefs.getLoginBean().getLoginName()));

        Map<String,String> stringParams= new HashMap<>();
        for(String key:params.keySet())
        {
            stringParams.put(key, params.get(key).toString());
        }
		b.i.a.l.a_2 actor= b.i.a.a_2.a(
                    resolveFileUrl(url))
                    .a(buildHeaders(params))
                    .a(false)
                    .a(stringParams, new boolean[0])
                    .a(fileParamName,file);
        actor.a(callback);
    }
    /**
     * Like uploadWithFile, but attaches every file in the list under the same parameter name.
     */
    public <T> void uploadFiles(final String url, String fileParamName,
                                                                            List<File> files, Map<String,Object> params, final
								ApiResponseCallback callback)
    {
        if(UserPrefs.isLoggedIn())
            params.put("loginName", SmsCodeUtil.normalizePhoneNumber(UserPrefs.getLoginBean().getLoginName()));

        Map<String,String> stringParams= new HashMap<>();
        for(String key:params.keySet())
        {
            stringParams.put(key, params.get(key).toString());
        }
		b.i.a.l.a_2 actor= b.i.a.a_2.a(
                    resolveFileUrl(url))
                    .a(buildHeaders(params))
                    .a(0)
                    .a(false)
                    .a(stringParams, new boolean[0])
                    .a(fileParamName,files);
        actor.a(callback);
    }

	/**
	 * Returns a key-ordered copy for signing. A null or empty map gives null, which toQueryString
	 * turns into "".
	 */
	public static Map<String, Object> sortedCopy(Map<String, Object> source) {
		if (source == null || source.isEmpty()) {
			return null;
		}
		Map<String, Object> sortedMap = new TreeMap<>((o1,o2)->o1.compareTo(o2));
		sortedMap.putAll(source);
		return sortedMap;
	}

	/**
	 * Receives the final outcome of requests that go through handleResponse and dispatchError.
	 * onSuccess gets the data field or, for tag 226, the whole envelope; onError gets a message
	 * ready to show.
	 */
	public interface ResultCallback
	{
		void onSuccess(String response);

		void onError(String msg);
	}
}

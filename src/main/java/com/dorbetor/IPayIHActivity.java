/*
 * Runs a card or online payment inside a WebView and turns the page's reply into a delegate
 * callback. onCreate reads the Payment, ResultDelegate and method from the intent, then
 * buildPaymentPage lays out a toolbar, progress bar, logo, status text and WebView. It joins the
 * payment fields, device identifiers and app package details into one query string, encrypts it
 * with CryptEngine and posts it to the decoded service URL. handleResponse takes a ';'-separated
 * "key:value" reply, stores each value in the fields below, calls the delegate's cancel, success
 * or failure method and finishes the activity.
 */
package com.dorbetor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorbetor.config.ServiceConfig;
import com.dorbetor.sdk.R;
import com.dorbetor.util.IPayUtils;
import com.dorbetor.web.PaymentWebViewClient;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;

import org.apache.http.util.EncodingUtils;

public class IPayIHActivity extends Activity
{
	private static final String TAG = IPayIHActivity.class.getSimpleName();
	private int method;
	Payment payment;
	private ResultDelegate resultDelegate;
	public static ResultHandler resultHandler;

	/**
	 * These start as "" and are only overwritten by keys found in a reply, so a missing key
	 * reaches the delegate as an empty string.
	 */
	private String refNo = "";
	private String amount = "";
	private String remark = "";
	private String transId = "";
	private String authCode = "";
	private String status = "";
	private String errDesc = "";
	private String ccName = "";
	private String ccNo = "";
	private String bankName = "";
	private String country = "";

	/**
	 * Only method 0 maps to the configured payment URL; every other value gives an empty string.
	 * The result is always passed through IPayUtils.decode before use.
	 */
	private String getServiceUrl(int paramInt) {
		switch (paramInt)
		{
		default:
		return "";

		case 0:
		return ServiceConfig.getPaymentUrl();
		}
	}

	/**
	 * With no intent, payment stays null, and buildPaymentPage then shows the empty-transaction
	 * dialog. A missing method extra defaults to 0.
	 */
	private void readIntentExtras()
	{
		Intent localIntent = getIntent();
		if (localIntent != null)
		{
			this.payment = ((Payment)localIntent.getSerializableExtra("com.dorbetor.android.IPAY_PAYMENT"));

			this.resultDelegate = ((ResultDelegate)localIntent.getSerializableExtra("com.paypal.android.RESULT_DELEGATE"));
			this.method = localIntent.getIntExtra("com.dorbetor.android.IPAY_METHOD", 0);
		}
	}

	/**
	 * Splits on ';' into entries and each entry on ':', matching keys without regard to case;
	 * unknown keys are skipped and a repeated key keeps its last value. For example
	 * "RefNo:A1;Status:1;ErrDesc:" sets refNo "A1", status "1" and errDesc "". Only the text
	 * between the first and second colon is kept, so "Remark:a:b" stores "a".
	 */
	private void parseResponse(String paramString) {
		String[] arrayOfString1 = paramString.split(";");
		for (int i = 0; i < arrayOfString1.length; i++)
		{
			String[] arrayOfString2 = arrayOfString1[i].split(":");
			String str;
			if (arrayOfString2.length > 1) {
				str = arrayOfString2[1];
			}
			else
			{
				str = "";
			}
			if (arrayOfString2[0].toString().equalsIgnoreCase("RefNo"))
			{
				this.refNo = str;
			} else if (arrayOfString2[0].toString().equalsIgnoreCase("Amount"))
			{
				this.amount = str;
			} else if (arrayOfString2[0].toString().equalsIgnoreCase("Remark"))
			{
				this.remark = str;
			} else if (arrayOfString2[0].toString().equalsIgnoreCase("TransId"))
			{
				this.transId = str;
			} else if (arrayOfString2[0].toString().equalsIgnoreCase("AuthCode"))
			{
				this.authCode = str;
			} else if (arrayOfString2[0].toString().equalsIgnoreCase("Status"))
			{
				this.status = str;
			} else if (arrayOfString2[0].toString().equalsIgnoreCase("ErrDesc"))
			{
				this.errDesc = str;
			} else if (arrayOfString2[0].toString().equalsIgnoreCase("CCName"))
			{
				this.ccName = str;
			} else if (arrayOfString2[0].toString().equalsIgnoreCase("CCNo"))
			{
				this.ccNo = str;
			} else if (arrayOfString2[0].toString().equalsIgnoreCase("S_bankname"))
			{
				this.bankName = str;
			} else if (arrayOfString2[0].toString().equalsIgnoreCase("S_country"))
				this.country = str;
		}
	}

	private void buildPaymentPage()
	{
		
		
		// All cookies are cleared before loading, so the page starts without cookies from an
		// earlier session.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		// Returns null when no installer is recorded, and the null check further down turns that
		// into "na".
		String storeName = getPackageManager().getInstallerPackageName(getPackageName());
		String imei = null;
		String imsi = null;
		String androidId;
		String serial1 = null;
		String serial2 = null;
		String mac = null;
		String line1 = null;
		String simSerial = null;
		TelephonyManager mTelephonyMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		androidId = Secure.getString(getContentResolver(), Secure.ANDROID_ID); 
		
		// The lookups run in order; the first failure leaves the remaining values unset.
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", new Class[] {String.class, String.class });
			// SystemProperties.get is static, so invoke ignores its receiver; the second argument
			// is the default returned when the property is unset.
			serial1 = (String)get.invoke(c, new Object[] { "ro.serialno", "unknown" });
			
			Class<?> cLString = Class.forName("android.os.SystemProperties");
			Method[] methodsLString = cLString.getMethods();
			
			// Calls whichever public method sits at index 2 of the array, passing the same key
			// with a different default.
			serial2 = (String) methodsLString[2].invoke(cLString, new Object[]{ new String("ro.serialno"), new String("Unknown")});
			
			WifiManager wifiManager = (WifiManager) getApplicationContext()
		            .getSystemService(Context.WIFI_SERVICE);
		    final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		    mac = wifiInfo.getMacAddress();
		    
		    // Reading the phone number and SIM serial can throw when permissions are missing; the
		    // catch below then leaves these values null.
		    line1 = mTelephonyMgr.getLine1Number();
		    simSerial = mTelephonyMgr.getSimSerialNumber();
		} catch (Exception e) {
		    e.printStackTrace();
		}
		
		// Builds a vertical stack: the toolbar, a hidden progress bar, a 200x200 logo placed 300
		// px down, the "in process" text and a WebView that fills the remaining space.
		LinearLayout mLinearLayout = new LinearLayout(this);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);

		ViewGroup.LayoutParams mRlLayoutParams = new ViewGroup.LayoutParams(
		ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		mLinearLayout.setLayoutParams(mRlLayoutParams);

		@SuppressLint("ResourceType")
		Toolbar view1 = (Toolbar) LayoutInflater.from(this).inflate(R.layout.tool_bar, null,
		false);

		final ImageView iv_back = (ImageView) view1.findViewById(R.id.iv_back);
		mLinearLayout.addView(view1);

		// The back arrow finishes the activity without setting a result or calling the delegate.
		iv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		
		});
		
		final ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setIndeterminate(true);
		progressBar.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		mLinearLayout.addView(progressBar);
		progressBar.setVisibility(View.GONE);

		LinearLayout.LayoutParams vparams = new LinearLayout.LayoutParams(200,200);
		vparams.setMargins(0,300,0,0);
		vparams.gravity = 0x11;
		
		final ImageView imageView = new ImageView(IPayIHActivity.this);
		imageView.setLayoutParams(vparams);
		imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_ipay));
		mLinearLayout.addView(imageView);
		
		LinearLayout.LayoutParams wparams = new LinearLayout.LayoutParams(-1,-2);
		wparams.setMargins(0,20,0,0);
		wparams.gravity = 0x11;
		final TextView textView = new TextView(IPayIHActivity.this);
		textView.setLayoutParams(wparams);
		textView.setGravity(0x11);
		textView.setText("Your request is in process...");
		textView.setTextSize(18);
		mLinearLayout.addView(textView);
		
		
		WebView webview = new WebView(this);
		webview.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		// Gives the WebView a generated id, since it is created in code rather than inflated from
		// a layout.
		webview.setId(IPayUtils.generateViewId());
		webview.setInitialScale(0);
		webview.getSettings().setPluginState(WebSettings.PluginState.ON);
		webview.getSettings().setDefaultTextEncodingName("utf-8");
		// JavaScript must be on for the page to reach the "cpjs" interface added later.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.getSettings().setSupportMultipleWindows(true);
		mLinearLayout.addView(webview);
		setContentView(mLinearLayout);
		

		// These four views are handed to PaymentWebViewClient together with the service URL.
		final View[] arrayOfView = { progressBar, webview, imageView, textView };

		webview.setWebChromeClient(new PaymentChromeClient(this, this, webview));

		// With no payment the dialog's OK only dismisses it, so the activity stays open with its
		// "in process" screen.
		if (this.payment == null)
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage(getResources().getString(R.string.msg_transition_empty));
			alert.setCancelable(false);

			alert.setPositiveButton(getResources().getString(R.string.strOK),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});

			AlertDialog alertDialog = alert.create();
			alertDialog.show();
		}
		else
		{
			// Values are appended as returned by Payment, with no URL encoding, in a fixed key
			// order.
			String str1 = "MerchantCode=" + this.payment.getMerchantCode();
			str1 = str1 + "&MerchantKey=" + this.payment.getMerchantKey();
			str1 = str1 + "&PaymentId=" + this.payment.getPaymentId();
			str1 = str1 + "&RefNo=" + this.payment.getRefNo();
			str1 = str1 + "&Amount=" + this.payment.getAmount();
			str1 = str1 + "&Currency=" + this.payment.getCurrency();
			str1 = str1 + "&ProdDesc=" + this.payment.getProdDesc();
			str1 = str1 + "&UserName=" + this.payment.getUserName();
			str1 = str1 + "&UserEmail=" + this.payment.getUserEmail();
			str1 = str1 + "&UserContact=" + this.payment.getUserContact();
			str1 = str1 + "&Remark=" + this.payment.getRemark();
			str1 = str1 + "&Lang=" + this.payment.getLang();
			str1 = str1 + "&Country=" + this.payment.getCountry();
			str1 = str1 + "&BackendURL=" + this.payment.getBackendUrl();
			str1 = str1 + "&ResponseURL=" + this.payment.getResponseUrl();
			str1 = str1 + "&CCHolderName=" + this.payment.getCcHolderName();
			str1 = str1 + "&CCNo=" + this.payment.getCcNo();
			str1 = str1 + "&CCCVV=" + this.payment.getCcCvv();
			str1 = str1 + "&CCMonth=" + this.payment.getCcMonth();
			str1 = str1 + "&CCYear=" + this.payment.getCcYear();
			
			// Nulls are replaced first so that the trim() checks below never see a null; then
			// blank values also become "na", e.g. an installer name of "  " is sent as
			// "StoreNameStr=na".
			if (storeName == null) storeName = "na"; 
			if (imei == null) imei = "na"; 
			if (imsi == null) imsi = "na"; 
			if (androidId == null) androidId = "na"; 
			if (serial1 == null) serial1 = "na"; 
			if (serial2 == null) serial2 = "na"; 
			if (mac == null) mac = "na"; 
			if (line1 == null) line1 = "na";
			if (simSerial == null) simSerial = "na";

			if (storeName.trim().equalsIgnoreCase("")) storeName = "na"; 
			if (imei.trim().equalsIgnoreCase("")) imei = "na"; 
			if (imsi.trim().equalsIgnoreCase("")) imsi = "na"; 
			if (androidId.trim().equalsIgnoreCase("")) androidId = "na"; 
			if (serial1.trim().equalsIgnoreCase("")) serial1 = "na"; 
			if (serial2.trim().equalsIgnoreCase("")) serial2 = "na";
			if (mac.trim().equalsIgnoreCase("")) mac = "na"; 
			if (line1.trim().equalsIgnoreCase("")) line1 = "na";
			if (simSerial.trim().equalsIgnoreCase("")) simSerial = "na";
				
			str1 = str1 + "&StoreNameStr=" + storeName;
			str1 = str1 + "&IMEIStr=" + imei;
			str1 = str1 + "&IMSIStr=" + imsi;
			str1 = str1 + "&ANDROIDIDStr=" + androidId;
			str1 = str1 + "&Serial1Str=" + serial1;
			str1 = str1 + "&Serial2Str=" + serial2;
			str1 = str1 + "&MACStr=" + mac;
			str1 = str1 + "&Line1Str=" + line1;
			str1 = str1 + "&SimSerialStr=" + simSerial;
			
			PackageManager manager = getPackageManager();
			PackageInfo info = null;
			String pname = "";
        	String pvcode = "";
        	String pvname = "";
			try {
				info = manager.getPackageInfo(
		                getPackageName(), 0);
					pname = info.packageName;
					// Adding the int versionCode to "" makes a decimal string, so pvcode is never
					// null and needs only the blank check.
					pvcode = pvcode + info.versionCode;
					pvname = info.versionName;
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			} 
			
			if (pname == null) pname = "na"; 
			if (pvname == null) pvname = "na"; 
			
			
			if (pname.trim().equalsIgnoreCase("")) pname = "na"; 
			if (pvcode.trim().equalsIgnoreCase("")) pvcode = "na"; 
			if (pvname.trim().equalsIgnoreCase("")) pvname = "na"; 

			str1 = str1 + "&pname=" + pname;
			str1 = str1 + "&pvcode=" + pvcode;
			str1 = str1 + "&pvname=" + pvname;
			
			// If encryption throws, the trace is printed and the request still goes out with an
			// empty key value.
			CryptEngine cryptEngine = new CryptEngine();
			String encryptedString = "";
			try {
				
				byte[] byteCipher = cryptEngine.encrypt(str1);
				encryptedString = CryptEngine.encodeToString(byteCipher);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Only the platform and the encrypted payload are posted; every payment and device
			// field travels inside the ciphertext.
			str1 = "platform=android&key=" + encryptedString;

			byte[] encryptedPostDataBytes = EncodingUtils.getBytes(str1, "BASE64");
			
			// Exposes PaymentJsInterface to the page's scripts under the global name "cpjs".
			webview.addJavascriptInterface(new PaymentJsInterface(this), "cpjs");
			
			String serviceUrl = "";
			try
			{
				// clearSslPreferences drops remembered decisions about SSL certificate errors, so
				// earlier choices do not carry into this payment.
				webview.clearSslPreferences();
				// A decoding failure skips the post entirely and shows a dialog whose OK finishes
				// the activity.
				serviceUrl = IPayUtils.decode(getServiceUrl(this.method));
				webview.postUrl(serviceUrl, encryptedPostDataBytes);
				webview.setWebViewClient(new PaymentWebViewClient(this, arrayOfView, serviceUrl));
			}
			catch (UnsupportedEncodingException localUnsupportedEncodingException)
			{
				localUnsupportedEncodingException.printStackTrace();

				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setMessage(getResources().getString(R.string.msg_decode_error));
				alert.setCancelable(false);

				alert.setPositiveButton(getResources().getString(R.string.strOK),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						});

				alert.show();
			}
		}
	}

	public void closeActivity() {
		finish();
	}

	/**
	 * Requires the delegate from the intent. A cancel phrase in ErrDesc outranks Status, so
	 * "Status:1;ErrDesc:Customer Cancel Transaction" is reported as canceled. Otherwise Status "1"
	 * means success, passing authCode, and anything else means failure, passing errDesc. Since
	 * parseResponse only overwrites keys it finds, a second call keeps values from the first reply
	 * for keys it lacks.
	 */
	public void handleResponse(String paramString) {
		parseResponse(paramString);
		Intent localIntent = new Intent();

		if (this.errDesc.toLowerCase().indexOf("customer cancel transaction") > -1)
			this.resultDelegate.onPaymentCanceled(this.transId, this.refNo, this.amount, this.remark, this.errDesc, this.ccName, this.ccNo, this.bankName, this.country);
		else if (this.status.equalsIgnoreCase("1"))
			this.resultDelegate.onPaymentSucceeded(this.transId, this.refNo, this.amount, this.remark, this.authCode, this.ccName, this.ccNo, this.bankName, this.country);
		else {
			this.resultDelegate.onPaymentFailed(this.transId, this.refNo, this.amount, this.remark, this.errDesc, this.ccName, this.ccNo, this.bankName, this.country);
		}

		// Sets RESULT_OK on the parent when embedded, so the result reaches the caller, then
		// closes.
		if (getParent() == null) {
			setResult(-1, localIntent);
		} else {
			getParent().setResult(-1, localIntent);
		}

		closeActivity();
	}

	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		// The extras must be read first, because buildPaymentPage checks payment and uses method.
		readIntentExtras();
		buildPaymentPage();
	}
}

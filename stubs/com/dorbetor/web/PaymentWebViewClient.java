// Stand-in for the iPay88 SDK's web view client (com.dorbetor.web.PaymentWebViewClient).
// Views: {progressBar, webview, logo, text}. Shows progress while a page loads; when the payment page cannot
// be loaded, the payment is reported as failed (not paid).
package com.dorbetor.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorbetor.IPayIHActivity;

public class PaymentWebViewClient extends WebViewClient
{
	private Activity activity;
	private View[] views;
	private String serviceUrl;

	public PaymentWebViewClient(Activity activity, View[] views, String serviceUrl)
	{
		this.activity = activity;
		this.views = views;
		this.serviceUrl = serviceUrl;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		views[0].setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		views[0].setVisibility(View.GONE);
		views[2].setVisibility(View.GONE);
		views[3].setVisibility(View.GONE);
		views[1].setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		views[0].setVisibility(View.GONE);
		if (failingUrl != null && failingUrl.equals(serviceUrl) && activity instanceof IPayIHActivity)
			((IPayIHActivity) activity).handleResponse("Status:0;ErrDesc:" + description);
	}
}

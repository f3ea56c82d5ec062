// Stand-in for the iPay88 SDK's chrome client (com.dorbetor PaymentChromeClient): a page closing its window
// closes the payment screen.
package com.dorbetor;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class PaymentChromeClient extends WebChromeClient
{
	private Activity activity;
	private IPayIHActivity payActivity;
	private WebView webView;

	public PaymentChromeClient(Activity activity, IPayIHActivity payActivity, WebView webView)
	{
		this.activity = activity;
		this.payActivity = payActivity;
		this.webView = webView;
	}

	@Override
	public void onCloseWindow(WebView window)
	{
		payActivity.closeActivity();
	}
}

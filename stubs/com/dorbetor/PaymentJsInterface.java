// Stand-in for the iPay88 SDK's JavaScript bridge "cpjs" (com.dorbetor PaymentJsInterface): the result page
// hands its "key:value;..." result to IPayIHActivity.handleResponse on the main thread.
package com.dorbetor;

import android.webkit.JavascriptInterface;

public class PaymentJsInterface
{
	private IPayIHActivity activity;

	public PaymentJsInterface(IPayIHActivity activity)
	{
		this.activity = activity;
	}

	@JavascriptInterface
	public void onResult(final String response)
	{
		activity.runOnUiThread(() -> activity.handleResponse(response));
	}
}

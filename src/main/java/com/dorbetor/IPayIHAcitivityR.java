/*
 * Asks a payment server for the status of one earlier transaction, then reports the answer back
 * and closes. onCreate reads a RequeryRequest from the "rrr" extra and posts its merchant code,
 * reference number and amount as a form. It trims the response body into a status string and
 * passes it to returnResult. returnResult gives the four values to the ResultDelegate and finishes
 * the activity with a result. If the extra is missing or the request throws, the activity is
 * neither given a result nor finished.
 */
package com.dorbetor;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class IPayIHAcitivityR extends Activity
{
	private ResultDelegate resultDelegate;
	
	public void returnResult(String merchantCode, String refNo, String amount,
			String status) {

		Intent newIntent = new Intent();
		newIntent.putExtra("SOMETHING", "EXTRAS");

		// The delegate is read from the launching intent on every call and is not cached
		// beforehand, so that intent must carry it under this key.
		this.resultDelegate = ((ResultDelegate) getIntent()
				.getSerializableExtra("com.paypal.android.RESULT_DELEGATE"));
		
		this.resultDelegate.onRequeryResult(merchantCode, refNo, amount, status);

		// An activity embedded in a parent must set the result on the parent for it to reach the
		// caller; -1 is Activity.RESULT_OK.
		if (getParent() == null) {
			setResult(-1, newIntent);
		} else {
			getParent().setResult(-1, newIntent);
		}
		finish();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {

		String Status = "";
		super.onCreate(savedInstanceState);
		RequeryRequest payinfo = (RequeryRequest) getIntent().getSerializableExtra(
				"rrr");
		
		if (payinfo != null) {
			
			HttpPost httpMethod = new HttpPost("https://www.mobile88.com/ePayment/enquiry.asp");
			try {
				// The enquiry is sent synchronously on the main thread.
				if (Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				String merchantCode = payinfo.getMerchantCode();
				String refNo = payinfo.getRefNo();
				String amount = payinfo.getAmount();

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						3);
				nameValuePairs.add(new BasicNameValuePair("MerchantCode",
						merchantCode));
				nameValuePairs.add(new BasicNameValuePair("RefNo", refNo));
				nameValuePairs.add(new BasicNameValuePair("Amount", amount));

				httpMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse httpResponse = httpclient.execute(httpMethod);
				// The whole trimmed response body becomes the status, with no further parsing.
				Status = EntityUtils.toString(httpResponse.getEntity()).trim();
				
				returnResult(merchantCode, refNo, amount, Status);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

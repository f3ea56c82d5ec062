// Stand-in for the iPay88 SDK's result callback (com.dorbetor ResultDelegate), the Serializable intent extra
// "com.paypal.android.RESULT_DELEGATE" that the payment and requery activities report to.
package com.dorbetor;

import java.io.Serializable;

public interface ResultDelegate extends Serializable
{
	void onPaymentSucceeded(String transId, String refNo, String amount, String remark, String authCode,
			String ccName, String ccNo, String bankName, String country);

	void onPaymentFailed(String transId, String refNo, String amount, String remark, String errDesc,
			String ccName, String ccNo, String bankName, String country);

	void onPaymentCanceled(String transId, String refNo, String amount, String remark, String errDesc,
			String ccName, String ccNo, String bankName, String country);

	void onRequeryResult(String merchantCode, String refNo, String amount, String status);
}

// Stand-in for the iPay88 SDK's requery request (com.dorbetor RequeryRequest), the Serializable intent extra
// "rrr" that IPayIHAcitivityR reads.
package com.dorbetor;

import java.io.Serializable;

public class RequeryRequest implements Serializable
{
	private String merchantCode;
	private String refNo;
	private String amount;

	public String getMerchantCode() { return merchantCode; }
	public String getRefNo() { return refNo; }
	public String getAmount() { return amount; }
}

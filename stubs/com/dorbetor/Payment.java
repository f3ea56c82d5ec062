// Stand-in for the iPay88 SDK's payment request (com.dorbetor Payment), the Serializable intent extra
// "com.dorbetor.android.IPAY_PAYMENT" that IPayIHActivity reads.
package com.dorbetor;

import java.io.Serializable;

public class Payment implements Serializable
{
	private String merchantCode;
	private String merchantKey;
	private String paymentId;
	private String refNo;
	private String amount;
	private String currency;
	private String prodDesc;
	private String userName;
	private String userEmail;
	private String userContact;
	private String remark;
	private String lang;
	private String country;
	private String backendUrl;
	private String responseUrl;
	private String ccHolderName;
	private String ccNo;
	private String ccCvv;
	private String ccMonth;
	private String ccYear;

	public String getMerchantCode() { return merchantCode; }
	public String getMerchantKey() { return merchantKey; }
	public String getPaymentId() { return paymentId; }
	public String getRefNo() { return refNo; }
	public String getAmount() { return amount; }
	public String getCurrency() { return currency; }
	public String getProdDesc() { return prodDesc; }
	public String getUserName() { return userName; }
	public String getUserEmail() { return userEmail; }
	public String getUserContact() { return userContact; }
	public String getRemark() { return remark; }
	public String getLang() { return lang; }
	public String getCountry() { return country; }
	public String getBackendUrl() { return backendUrl; }
	public String getResponseUrl() { return responseUrl; }
	public String getCcHolderName() { return ccHolderName; }
	public String getCcNo() { return ccNo; }
	public String getCcCvv() { return ccCvv; }
	public String getCcMonth() { return ccMonth; }
	public String getCcYear() { return ccYear; }

	public void setMerchantCode(String merchantCode) { this.merchantCode = merchantCode; }
	public void setMerchantKey(String merchantKey) { this.merchantKey = merchantKey; }
	public void setPaymentId(String paymentId) { this.paymentId = paymentId; }
	public void setRefNo(String refNo) { this.refNo = refNo; }
	public void setAmount(String amount) { this.amount = amount; }
	public void setCurrency(String currency) { this.currency = currency; }
	public void setProdDesc(String prodDesc) { this.prodDesc = prodDesc; }
	public void setUserName(String userName) { this.userName = userName; }
	public void setUserEmail(String userEmail) { this.userEmail = userEmail; }
	public void setUserContact(String userContact) { this.userContact = userContact; }
	public void setRemark(String remark) { this.remark = remark; }
	public void setLang(String lang) { this.lang = lang; }
	public void setBackendUrl(String backendUrl) { this.backendUrl = backendUrl; }
	public void setResponseUrl(String responseUrl) { this.responseUrl = responseUrl; }
}

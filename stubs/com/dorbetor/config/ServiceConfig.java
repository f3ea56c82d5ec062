// Stand-in for the iPay88 SDK's service configuration (com.dorbetor.config.ServiceConfig).
// No payment service is configured (not paid) unless a test's own call sets one with setPaymentUrl.
package com.dorbetor.config;

public class ServiceConfig
{
	private static String paymentUrl = "";

	public static String getPaymentUrl()
	{
		return paymentUrl;
	}

	public static void setPaymentUrl(String url)
	{
		paymentUrl = url;
	}
}

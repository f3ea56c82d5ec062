// Stand-in for the iPay88 SDK's request encryption (com.dorbetor CryptEngine).
// The stand-in holds no gateway key: encrypt refuses, so the payment page gets an empty key (not paid).
package com.dorbetor;

import android.util.Base64;

import java.security.GeneralSecurityException;

public class CryptEngine
{
	public CryptEngine()
	{
	}

	public byte[] encrypt(String text) throws GeneralSecurityException
	{
		throw new GeneralSecurityException("no gateway key");
	}

	public static String encodeToString(byte[] data)
	{
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}

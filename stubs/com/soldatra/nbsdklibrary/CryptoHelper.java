// Stand-in for the ACLEDA secure SDK's crypto helper (com.soldatra.nbsdklibrary.CryptoHelper).
// decrypt: RSA decryption of Base64 text with a PKCS#8 private key. decryptStored: the stand-in holds no
// device key, so reading the stored key is refused.
package com.soldatra.nbsdklibrary;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

class CryptoHelper
{
	CryptoHelper()
	{
	}

	byte[] decryptStored(byte[] data, String iv) throws InvalidKeySpecException, NoSuchAlgorithmException,
			IllegalBlockSizeException, NoSuchProviderException, InvalidKeyException, NoSuchPaddingException,
			BadPaddingException
	{
		throw new InvalidKeyException("no device key");
	}

	byte[] decrypt(byte[] key, String data) throws InvalidKeySpecException, NoSuchAlgorithmException,
			IllegalBlockSizeException, NoSuchProviderException, InvalidKeyException, NoSuchPaddingException,
			BadPaddingException
	{
		PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		return cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
	}
}

// Stand-in for the ACLEDA secure SDK's facade (com.soldatra.nbsdklibrary.SecureSDKImpl) over ServerKeyLoader.
// Server key loads are refused (code -1) unless a test's own call allows them with setLoadAllowed(true);
// then they are handed on to ServerKeyLoader.
package com.soldatra.nbsdklibrary;

import android.content.Context;

public class SecureSDKImpl
{
	private static boolean loadAllowed = false;

	private ServerKeyLoader loader;

	public SecureSDKImpl(Context context)
	{
		loader = new ServerKeyLoader(context.getApplicationContext());
	}

	public static void setLoadAllowed(boolean allowed)
	{
		loadAllowed = allowed;
	}

	// loads the server key; blocking
	public LoadResult a(String host, String port, boolean isHttps, String tenantCode, String sharedKey, String userKey)
	{
		if (!loadAllowed)
		{
			LoadResult refused = new LoadResult();
			refused.setCode(-1);
			refused.setMessage("Server key load refused");
			return refused;
		}
		return loader.loadServerKey(host, port, isHttps, tenantCode, sharedKey, userKey);
	}

	// unloads the SDK
	public LoadResult a()
	{
		return loader.unload();
	}
}

// Stand-in for the iPay88 SDK's utilities (com.dorbetor.util.IPayUtils).
package com.dorbetor.util;

import android.view.View;

import java.io.UnsupportedEncodingException;

public class IPayUtils
{
	public static int generateViewId()
	{
		return View.generateViewId();
	}

	// the stand-in's ServiceConfig keeps its url in plain text, so it is returned as it is
	public static String decode(String url) throws UnsupportedEncodingException
	{
		if (url == null)
			throw new UnsupportedEncodingException("no url");
		return url;
	}
}

// Stand-in for OkGo's persistent cookie store (com.lzy.okgo.cookie.store.DBCookieStore).
// Keeps the cookies in SharedPreferences, so they last across restarts.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Unlike OkGo's DBCookieStore, which implements CookieStore and keeps cookies in a SQLite
 * database, this stub implements no interface and restores its cookies from SharedPreferences in
 * the constructor.
 */
public class DBCookieStore
{
	private final SharedPreferences preferences;
	private final Map<String, Cookie> cookies = new LinkedHashMap<>();

	public DBCookieStore(Context context)
	{
		preferences = context.getSharedPreferences("okgo_cookies", Context.MODE_PRIVATE);
		for (Map.Entry<String, ?> entry : preferences.getAll().entrySet())
		{
			String key = entry.getKey();
			String domainPath = key.substring(key.indexOf('@') + 1);
			HttpUrl url = HttpUrl.parse("http://" + domainPath);
			Cookie cookie = url == null ? null : Cookie.parse(url, String.valueOf(entry.getValue()));
			if (cookie != null)
				cookies.put(key, cookie);
		}
	}

	private static String keyOf(Cookie cookie)
	{
		return cookie.name() + "@" + cookie.domain() + cookie.path();
	}

	public synchronized void saveCookies(List<Cookie> newCookies)
	{
		SharedPreferences.Editor editor = preferences.edit();
		for (Cookie cookie : newCookies)
		{
			String key = keyOf(cookie);
			if (cookie.expiresAt() < System.currentTimeMillis())
			{
				cookies.remove(key);
				editor.remove(key);
			}
			else
			{
				cookies.put(key, cookie);
				editor.putString(key, cookie.toString());
			}
		}
		editor.apply();
	}

	public synchronized List<Cookie> loadCookies(HttpUrl url)
	{
		List<Cookie> result = new ArrayList<>();
		SharedPreferences.Editor editor = preferences.edit();
		Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry<String, Cookie> entry = it.next();
			if (entry.getValue().expiresAt() < System.currentTimeMillis())
			{
				it.remove();
				editor.remove(entry.getKey());
			}
			else if (entry.getValue().matches(url))
			{
				result.add(entry.getValue());
			}
		}
		editor.apply();
		return result;
	}
}

// Stand-in for OkGo's cookie jar (com.lzy.okgo.cookie.CookieJarImpl), as the app's callers name it (b.i.a.f.a_2).
package b.i.a.f;

import com.lzy.okgo.cookie.store.DBCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class a_2 implements CookieJar
{
	private DBCookieStore cookieStore;

	public a_2(DBCookieStore cookieStore)
	{
		this.cookieStore = cookieStore;
	}

	@Override
	public void saveFromResponse(HttpUrl url, List<Cookie> cookies)
	{
		// The url is dropped here, while OkGo's CookieJarImpl saves the cookies under it.
		cookieStore.saveCookies(cookies);
	}

	@Override
	public List<Cookie> loadForRequest(HttpUrl url)
	{
		return cookieStore.loadCookies(url);
	}
}

// Stand-in for OkGo's string callback (com.lzy.okgo.callback.StringCallback), as the app's callers name it (b.i.a.d.d_2).
package b.i.a.d;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class d_2 extends a_2<String>
{
	// the body text
	@Override
	public String a(Response response) throws Throwable
	{
		ResponseBody body = response.body();
		return body == null ? null : body.string();
	}
}

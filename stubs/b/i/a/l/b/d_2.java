// Stand-in for OkGo's request base (com.lzy.okgo.request.base.Request), as the app's callers name it (b.i.a.l.b.d_2).
// Holds url, tag, headers and params; builds an okhttp call and runs it on the client of b.i.a.a_2.
// A request can be run again (e.g. after a session refresh with changed headers).
package b.i.a.l.b;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class d_2<T, R extends d_2>
{
	protected String url;
	protected Object tag;
	protected int retryCount;
	protected b.i.a.k.a_2 headers = new b.i.a.k.a_2();
	protected b.i.a.k.b_2 params = new b.i.a.k.b_2();

	public d_2(String url)
	{
		this.url = url;
	}

	// full url
	public String n()
	{
		return url;
	}

	// current headers
	public b.i.a.k.a_2 j()
	{
		return headers;
	}

	// form params
	public b.i.a.k.b_2 k()
	{
		return params;
	}

	@SuppressWarnings("unchecked")
	public R a(Object tag)
	{
		this.tag = tag;
		return (R) this;
	}

	// retry count: kept, calls are not retried
	@SuppressWarnings("unchecked")
	public R a(int retryCount)
	{
		this.retryCount = retryCount;
		return (R) this;
	}

	@SuppressWarnings("unchecked")
	public R a(b.i.a.k.a_2 headers)
	{
		if (headers != null)
			this.headers.headers.putAll(headers.headers);
		return (R) this;
	}

	// the request body, with upload progress reported to the callback (may be null)
	protected abstract RequestBody createBody(b.i.a.d.a_2<T> callback);

	protected Request createRequest(b.i.a.d.a_2<T> callback)
	{
		Request.Builder builder = new Request.Builder().url(url).tag(tag);
		for (Map.Entry<String, String> header : headers.headers.entrySet())
			builder.header(header.getKey(), header.getValue());
		return builder.post(createBody(callback)).build();
	}

	// runs the call asynchronously
	public void a(b.i.a.d.a_2<T> callback) throws IOException
	{
		enqueue(callback);
	}

	protected void enqueue(final b.i.a.d.a_2<T> callback)
	{
		final b.i.a.a_2 client = b.i.a.a_2.i();
		callback.a(this);
		Call call = client.getClient().newCall(createRequest(callback));
		call.enqueue(new Callback()
		{
			@Override
			public void onFailure(Call call, IOException e)
			{
				if (call.isCanceled())
					return;
				final b.i.a.k.d_2<T> response = new b.i.a.k.d_2<>(null, e, null, call);
				client.runOnMain(() -> callback.a(response));
			}

			@Override
			public void onResponse(Call call, Response raw)
			{
				b.i.a.k.d_2<T> result;
				try
				{
					T body = callback.a(raw);
					result = new b.i.a.k.d_2<>(body, null, raw, call);
				}
				catch (Throwable t)
				{
					result = new b.i.a.k.d_2<>(null, t, raw, call);
				}
				finally
				{
					raw.close();
				}
				if (call.isCanceled())
					return;
				final b.i.a.k.d_2<T> response = result;
				if (response.c() == null)
					client.runOnMain(() -> callback.b(response));
				else
					client.runOnMain(() -> callback.a(response));
			}
		});
	}

	// runs the call on the caller's thread
	public Response b() throws IOException
	{
		return b.i.a.a_2.i().getClient().newCall(createRequest(null)).execute();
	}
}

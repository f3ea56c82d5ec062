// Stand-in for OkGo's callback base (com.lzy.okgo.callback.Callback), as the app's callers name it (b.i.a.d.a_2).
// Order: start hook (caller's thread), convert (worker thread), then success or error (main thread).
package b.i.a.d;

import okhttp3.Response;

public abstract class a_2<T>
{
	// start hook: the request about to run
	public void a(b.i.a.l.b.d_2<T, ? extends b.i.a.l.b.d_2> request)
	{
	}

	// converts the raw response into the body handed to the success callback
	public abstract T a(Response response) throws Throwable;

	// success
	public void b(b.i.a.k.d_2<T> response)
	{
	}

	// error
	public void a(b.i.a.k.d_2<T> response)
	{
	}

	// upload progress
	public void a(b.i.a.k.c_2 progress)
	{
	}
}

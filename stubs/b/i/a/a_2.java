// Stand-in for the OkGo HTTP client facade (com.lzy.okgo.OkGo), as the app's callers name it (b.i.a.a_2).
// Process-wide client: requests run on the okhttp client set last; callbacks are handed to the main thread.
package b.i.a;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class a_2
{
	private static final a_2 INSTANCE = new a_2();

	private Application context;
	private OkHttpClient client;
	private Handler mainHandler;

	private a_2()
	{
	}

	public static a_2 i()
	{
		return INSTANCE;
	}

	// Creates a POST request to the given url
	public static <T> b.i.a.l.a_2<T> a(String url)
	{
		return new b.i.a.l.a_2<>(url);
	}

	public void a(Application context)
	{
		this.context = context;
	}

	public void a(OkHttpClient client)
	{
		this.client = client;
	}

	// Cancels every queued or running call that carries this tag; cancelled calls report nothing
	public void a(Object tag)
	{
		if (tag == null)
			return;
		OkHttpClient okHttpClient = getClient();
		for (Call call : okHttpClient.dispatcher().queuedCalls())
		{
			if (tag.equals(call.request().tag()))
				call.cancel();
		}
		for (Call call : okHttpClient.dispatcher().runningCalls())
		{
			if (tag.equals(call.request().tag()))
				call.cancel();
		}
	}

	public synchronized OkHttpClient getClient()
	{
		if (client == null)
			client = new OkHttpClient();
		return client;
	}

	// Runs the task on the main thread (callbacks are delivered there)
	public synchronized void runOnMain(Runnable task)
	{
		if (mainHandler == null)
			mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(task);
	}
}

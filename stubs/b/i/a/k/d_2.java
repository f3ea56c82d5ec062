// Stand-in for OkGo's response (com.lzy.okgo.model.Response), as the app's callers name it (b.i.a.k.d_2).
// Handed to the success and to the error callback alike (never null there).
package b.i.a.k;

import okhttp3.Call;
import okhttp3.Response;

public class d_2<T>
{
	private T body;
	private Throwable exception;
	private Response rawResponse;
	private Call rawCall;

	public d_2(T body, Throwable exception, Response rawResponse, Call rawCall)
	{
		this.body = body;
		this.exception = exception;
		this.rawResponse = rawResponse;
		this.rawCall = rawCall;
	}

	// converted body
	public T a()
	{
		return body;
	}

	// HTTP status code, -1 when no response came
	public int b()
	{
		return rawResponse == null ? -1 : rawResponse.code();
	}

	// failure, null on success
	public Throwable c()
	{
		return exception;
	}

	// the request's okhttp call, which every response has (also when no response came)
	public Call d()
	{
		return rawCall;
	}

	// the failure's message, else the HTTP status message
	public String f()
	{
		if (exception != null)
			return exception.getMessage();
		return rawResponse == null ? null : rawResponse.message();
	}
}

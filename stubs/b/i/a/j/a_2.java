// Stand-in for OkGo's logging interceptor (com.lzy.okgo.interceptor.HttpLoggingInterceptor), as the app's
// callers name it (b.i.a.j.a_2). Logs requests and responses through java.util.logging under the given tag.
package b.i.a.j;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class a_2 implements Interceptor
{
	private static final long MAX_BODY = 1024 * 1024;

	/**
	 * Only BODY exists here; OkGo's Level also has NONE, BASIC and HEADERS.
	 */
	public enum a_3
	{
		BODY
	}

	private final Logger logger;
	private a_3 printLevel;
	private Level colorLevel = Level.INFO;

	public a_2(String tag)
	{
		logger = Logger.getLogger(tag);
	}

	public void a(a_3 printLevel)
	{
		this.printLevel = printLevel;
	}

	public void a(Level colorLevel)
	{
		this.colorLevel = colorLevel;
	}

	private static boolean isText(MediaType type)
	{
		if (type == null)
			return false;
		String text = type.toString().toLowerCase();
		return type.type().equals("text") || text.contains("json") || text.contains("xml")
				|| text.contains("x-www-form-urlencoded") || text.contains("html");
	}

	@Override
	public Response intercept(Chain chain) throws IOException
	{
		Request request = chain.request();
		if (printLevel == null)
			return chain.proceed(request);

		StringBuilder log = new StringBuilder();
		log.append("--> ").append(request.method()).append(' ').append(request.url()).append('\n');
		log.append(request.headers());
		RequestBody body = request.body();
		if (body != null && isText(body.contentType()))
		{
			Buffer buffer = new Buffer();
			body.writeTo(buffer);
			log.append(buffer.readString(Charset.forName("UTF-8"))).append('\n');
		}
		logger.log(colorLevel, log.toString());

		long start = System.nanoTime();
		Response response;
		try
		{
			response = chain.proceed(request);
		}
		catch (IOException e)
		{
			logger.log(colorLevel, "<-- HTTP FAILED: " + e);
			throw e;
		}
		long tookMs = (System.nanoTime() - start) / 1000000L;

		log = new StringBuilder();
		log.append("<-- ").append(response.code()).append(' ').append(response.message()).append(' ')
				.append(response.request().url()).append(" (").append(tookMs).append("ms)\n");
		log.append(response.headers());
		if (response.body() != null && isText(response.body().contentType()))
			log.append(response.peekBody(MAX_BODY).string());
		logger.log(colorLevel, log.toString());
		return response;
	}
}

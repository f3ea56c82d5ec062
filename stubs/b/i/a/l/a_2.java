// Stand-in for OkGo's POST request (com.lzy.okgo.request.PostRequest), as the app's callers name it (b.i.a.l.a_2).
// Body: multipart form when files are added, else the JSON text when set, else a url-encoded form.
package b.i.a.l;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class a_2<T> extends b.i.a.l.b.d_2<T, a_2<T>>
{
	private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

	private String json;
	private boolean multipart = true;

	public a_2(String url)
	{
		super(url);
	}

	// multipart switch; the body is multipart whenever files are added
	public a_2<T> a(boolean multipart)
	{
		// The flag is stored but never read, so a body without files is never multipart here;
		// OkGo's isMultipart(true) forces a multipart body.
		this.multipart = multipart;
		return this;
	}

	public a_2<T> a(Map<String, String> params, boolean... replace)
	{
		if (params != null)
		{
			for (Map.Entry<String, String> entry : params.entrySet())
			{
				// With no flag given, the values here join the earlier ones, while OkGo's
				// params(Map) replaces them by default.
				if (replace.length > 0 && replace[0])
					this.params.a.remove(entry.getKey());
				this.params.put(entry.getKey(), entry.getValue());
			}
		}
		return this;
	}

	public a_2<T> a(String key, File file)
	{
		params.putFile(key, file);
		return this;
	}

	public a_2<T> a(String key, List<File> files)
	{
		if (files != null)
			for (File file : files)
				params.putFile(key, file);
		return this;
	}

	// JSON text sent as the body
	public a_2<T> b(String json)
	{
		this.json = json;
		return this;
	}

	@Override
	public void a(b.i.a.d.a_2<T> callback)
	{
		enqueue(callback);
	}

	@Override
	protected RequestBody createBody(b.i.a.d.a_2<T> callback)
	{
		// Files take precedence over JSON here; OkGo sends the upJson text whenever it is set,
		// whether or not files were added.
		if (params.files.isEmpty())
		{
			if (json != null)
				return RequestBody.create(JSON, json);
			FormBody.Builder form = new FormBody.Builder();
			for (Map.Entry<String, List<String>> entry : params.a.entrySet())
				for (String value : entry.getValue())
					form.add(entry.getKey(), value);
			return form.build();
		}
		MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
		for (Map.Entry<String, List<String>> entry : params.a.entrySet())
			for (String value : entry.getValue())
				body.addFormDataPart(entry.getKey(), value);
		for (Map.Entry<String, List<File>> entry : params.files.entrySet())
		{
			for (File file : entry.getValue())
			{
				String type = URLConnection.guessContentTypeFromName(file.getName());
				MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
				body.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
			}
		}
		RequestBody requestBody = body.build();
		return callback == null ? requestBody : new ProgressBody(requestBody, callback);
	}

	// reports the bytes written to the callback's progress hook on the main thread
	private static class ProgressBody extends RequestBody
	{
		private final RequestBody body;
		private final b.i.a.d.a_2<?> callback;

		ProgressBody(RequestBody body, b.i.a.d.a_2<?> callback)
		{
			this.body = body;
			this.callback = callback;
		}

		@Override
		public MediaType contentType()
		{
			return body.contentType();
		}

		@Override
		public long contentLength() throws IOException
		{
			return body.contentLength();
		}

		@Override
		public void writeTo(BufferedSink sink) throws IOException
		{
			final long total = contentLength();
			Sink counting = new ForwardingSink(sink)
			{
				long written = 0;

				@Override
				public void write(Buffer source, long byteCount) throws IOException
				{
					super.write(source, byteCount);
					written += byteCount;
					final b.i.a.k.c_2 progress = new b.i.a.k.c_2(written, total);
					b.i.a.a_2.i().runOnMain(() -> callback.a(progress));
				}
			};
			BufferedSink buffered = Okio.buffer(counting);
			body.writeTo(buffered);
			buffered.flush();
		}
	}
}

// Stand-in for OkGo's file callback (com.lzy.okgo.callback.FileCallback), as the app's callers name it (b.i.a.d.c_2).
// Writes the body to dir + fileName and hands that file to the success callback.
package b.i.a.d;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class c_2 extends a_2<File>
{
	private String dir;
	private String fileName;

	public c_2(String dir, String fileName)
	{
		this.dir = dir;
		this.fileName = fileName;
	}

	/**
	 * Unlike OkGo's FileCallback, an empty dir or fileName gets no default folder here, nor a name
	 * taken from the response.
	 */
	@Override
	public File a(Response response) throws Throwable
	{
		ResponseBody body = response.body();
		if (body == null)
			throw new IOException("empty body");
		File folder = new File(dir);
		if (!folder.exists() && !folder.mkdirs())
			throw new IOException("cannot create " + dir);
		File file = new File(folder, fileName);
		InputStream in = body.byteStream();
		OutputStream out = new FileOutputStream(file);
		try
		{
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
		}
		finally
		{
			out.close();
			in.close();
		}
		return file;
	}
}

// Stand-in for OkGo's request headers (com.lzy.okgo.model.HttpHeaders), as the app's callers name it (b.i.a.k.a_2).
package b.i.a.k;

import java.util.LinkedHashMap;

public class a_2
{
	public final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

	public a_2()
	{
	}

	// Puts the header, replacing an earlier value of the same name
	public void a(String name, String value)
	{
		if (name != null && value != null)
			headers.put(name, value);
	}
}

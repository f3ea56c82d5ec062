// Stand-in for OkGo's request parameters (com.lzy.okgo.model.HttpParams), the holder that request.k() returns.
package b.i.a.k;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class b_2
{
	// form parameters, name -> values
	public final Map<String, List<String>> a = new LinkedHashMap<>();
	// files, form field name -> files
	public final Map<String, List<File>> files = new LinkedHashMap<>();

	/**
	 * Always appends here; OkGo's HttpParams.put replaces an earlier value by default.
	 */
	public void put(String key, String value)
	{
		if (!a.containsKey(key))
			a.put(key, new ArrayList<>());
		a.get(key).add(value);
	}

	public void putFile(String key, File file)
	{
		if (!files.containsKey(key))
			files.put(key, new ArrayList<>());
		files.get(key).add(file);
	}
}

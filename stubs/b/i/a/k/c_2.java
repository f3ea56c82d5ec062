// Stand-in for OkGo's upload progress (com.lzy.okgo.model.Progress), as the app's callers name it (b.i.a.k.c_2).
package b.i.a.k;

public class c_2
{
	public long currentSize;
	public long totalSize;

	public c_2(long currentSize, long totalSize)
	{
		this.currentSize = currentSize;
		this.totalSize = totalSize;
	}
}

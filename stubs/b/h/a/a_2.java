// Stand-in for the static debug logger the app's callers name b.h.a.a_2 (library not identified).
// Writes to the Android debug log only.
package b.h.a;

import android.util.Log;

import java.util.Arrays;

public class a_2
{
	private static final String TAG = "b.h.a";

	public static void a(Object message)
	{
		Log.d(TAG, String.valueOf(message));
	}

	public static void a(String label, Object... values)
	{
		Log.d(TAG, label + " " + Arrays.deepToString(values));
	}
}

// Stand-in for the sticky-header touch listener (StickyHeaderTouchListener), as the app's callers name it (b.k.a.d_2).
// Reports taps on the headers that the decoration drew last.
package b.k.a;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

public class d_2 implements RecyclerView.OnItemTouchListener
{
	public interface a_2
	{
		void a(View header, int position, long headerId);
	}

	private final RecyclerView recyclerView;
	private final c_2 decoration;
	private final GestureDetector gestureDetector;
	private a_2 listener;

	public d_2(RecyclerView recyclerView, c_2 decoration)
	{
		this.recyclerView = recyclerView;
		this.decoration = decoration;
		gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				return onHeaderTap((int) e.getX(), (int) e.getY());
			}
		});
	}

	public void setOnHeaderClickListener(a_2 listener)
	{
		this.listener = listener;
	}

	private boolean onHeaderTap(int x, int y)
	{
		if (listener == null)
			return false;
		for (Map.Entry<Integer, Rect> header : decoration.drawnHeaders.entrySet())
		{
			if (header.getValue().contains(x, y))
			{
				int position = header.getKey();
				recyclerView.playSoundEffect(SoundEffectConstants.CLICK);
				listener.a(decoration.headerView(recyclerView, position), position, decoration.headerId(position));
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e)
	{
		return gestureDetector.onTouchEvent(e);
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e)
	{
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
	{
	}
}

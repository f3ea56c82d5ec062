// Stand-in for the sticky-header item decoration (StickyHeaderDecoration), as the app's callers name it (b.k.a.c_2).
// Leaves room above the first row of each header group, draws the header there and pins the header of the
// top group to the top of the list, pushed up by the next group's header.
package b.k.a;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class c_2 extends RecyclerView.ItemDecoration
{
	/**
	 * Only Long.MIN_VALUE means "no header" here; the StickyHeaderDecoration library treats a
	 * header id of -1 as none.
	 */
	private static final long NO_HEADER = Long.MIN_VALUE;

	private final b_2 adapter;
	private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();
	// headers drawn last, adapter position of their row -> bounds
	final Map<Integer, Rect> drawnHeaders = new LinkedHashMap<>();

	public c_2(b_2 adapter)
	{
		this.adapter = adapter;
	}

	// header id of the row, NO_HEADER where the row has no data item (e.g. a footer)
	long headerId(int position)
	{
		if (position < 0)
			return NO_HEADER;
		try
		{
			return adapter.a(position);
		}
		catch (IndexOutOfBoundsException e)
		{
			return NO_HEADER;
		}
	}

	private boolean isFirstInGroup(int position)
	{
		return position == 0 || headerId(position) != headerId(position - 1);
	}

	// the laid-out header view of the row's group
	View headerView(RecyclerView parent, int position)
	{
		long id = headerId(position);
		RecyclerView.ViewHolder holder = headers.get(id);
		if (holder == null)
		{
			holder = adapter.a((ViewGroup) parent);
			adapter.a(holder, position);
			headers.put(id, holder);
		}
		View header = holder.itemView;
		int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
		if (header.getWidth() != width || header.isLayoutRequested())
		{
			ViewGroup.LayoutParams params = header.getLayoutParams();
			int widthSpec = width > 0
					? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
					: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int heightSpec = params != null && params.height > 0
					? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
					: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			header.measure(widthSpec, heightSpec);
			header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
		}
		return header;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		int position = parent.getChildAdapterPosition(view);
		if (headerId(position) != NO_HEADER && isFirstInGroup(position))
			outRect.set(0, headerView(parent, position).getHeight(), 0, 0);
		else
			outRect.set(0, 0, 0, 0);
	}

	@Override
	public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state)
	{
		drawnHeaders.clear();
		int count = parent.getChildCount();
		long lastDrawnId = NO_HEADER;
		for (int i = 0; i < count; i++)
		{
			View child = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(child);
			long id = headerId(position);
			if (id == NO_HEADER || id == lastDrawnId)
				continue;
			if (drawnHeaders.isEmpty() || isFirstInGroup(position))
			{
				View header = headerView(parent, position);
				int top = child.getTop() - header.getHeight();
				if (drawnHeaders.isEmpty())
				{
					// the top group's header stays pinned until the next group's header reaches it
					top = Math.max(parent.getPaddingTop(), top);
					for (int j = i + 1; j < count; j++)
					{
						View next = parent.getChildAt(j);
						int nextPosition = parent.getChildAdapterPosition(next);
						long nextId = headerId(nextPosition);
						if (nextId != NO_HEADER && nextId != id)
						{
							int nextTop = next.getTop() - headerView(parent, nextPosition).getHeight();
							top = Math.min(top, nextTop - header.getHeight());
							break;
						}
					}
				}
				int left = parent.getPaddingLeft();
				canvas.save();
				canvas.translate(left, top);
				header.draw(canvas);
				canvas.restore();
				drawnHeaders.put(position, new Rect(left, top, left + header.getWidth(), top + header.getHeight()));
				lastDrawnId = id;
			}
		}
	}
}

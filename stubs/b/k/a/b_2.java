// Stand-in for the sticky-header adapter interface (StickyHeaderAdapter), as the app's adapters name it (b.k.a.b_2).
package b.k.a;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface b_2
{
	// header id: rows with equal ids share one header
	long a(int position);

	// creates a header
	RecyclerView.ViewHolder a(ViewGroup parent);

	// binds the header of the row at position
	void a(RecyclerView.ViewHolder holder, int position);
}

// Stand-in for the sticky-header adapter interface (StickyHeaderAdapter of the sticky-headers decoration library),
// one interface for the two package names the adapters import.
package sticky.header.decoration;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyHeaderAdapter<VH extends RecyclerView.ViewHolder>
{
	// rows with equal ids share one header
	long getHeaderId(int position);

	VH onCreateHeaderViewHolder(ViewGroup parent);

	void onBindHeaderViewHolder(VH holder, int position);
}

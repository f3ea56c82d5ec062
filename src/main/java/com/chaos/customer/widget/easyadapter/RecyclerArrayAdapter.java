/*
 * A RecyclerView adapter over an ArrayList of items, with lists of header and footer providers
 * around it. Every position method converts between adapter and data positions by subtracting the
 * header count. Every mutator sends the matching notify call for the adapter range it touched.
 * View types encode headers and footers as negative ranges, so onCreateViewHolder can tell them
 * apart from data rows, whose holders the subclass creates.
 */
package com.chaos.customer.widget.easyadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list-backed adapter with header and footer views. Adapter positions run headers first, then
 * the data, then the footers; item clicks and getViewType use data positions.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Header i has view type -100000 - i and footer i has -200000 - i; getViewType must return
     * values outside -299999 to -100000, or data rows will be taken for headers or footers.
     */
    private static final int HEADER_TYPE_BASE = -100000;
    private static final int FOOTER_TYPE_BASE = -200000;

    protected List<T> mObjects;
    protected Context mContext;
    private final ArrayList<ExtraViewProvider> headers = new ArrayList<>();
    private final ArrayList<ExtraViewProvider> footers = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public RecyclerArrayAdapter(Context context) {
        this.mContext = context;
        this.mObjects = new ArrayList<>();
    }

    /**
     * Creates the holder of a data row of viewType.
     */
    public abstract BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * The view type of the data row at position (headers not counted).
     */
    public int getViewType(int position) {
        return 0;
    }

    public Context getContext() {
        return mContext;
    }

    public void addHeader(ExtraViewProvider provider) {
        headers.add(provider);
        // The new header is last among the headers, so it sits just before the first data row.
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooter(ExtraViewProvider provider) {
        footers.add(provider);
        // Example: 2 headers, 3 items and a second footer give position 2 + 3 + 2 - 1 = 6.
        notifyItemInserted(headers.size() + getCount() + footers.size() - 1);
    }

    public void removeAllHeader() {
        int count = headers.size();
        headers.clear();
        notifyItemRangeRemoved(0, count);
    }

    public void removeAllFooter() {
        int count = footers.size();
        footers.clear();
        notifyItemRangeRemoved(headers.size() + getCount(), count);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    public void add(T object) {
        mObjects.add(object);
        // Called after the add, so the count already includes the new item: its adapter position
        // is the header count plus its index.
        notifyItemInserted(headers.size() + getCount() - 1);
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        // The start is taken before addAll, while it is still the first position after the old
        // data.
        int start = headers.size() + getCount();
        mObjects.addAll(collection);
        notifyItemRangeInserted(start, collection.size());
    }

    public void remove(int position) {
        // Out-of-range positions are ignored silently; position is a data position, shifted by the
        // header count only for the notify.
        if (position < 0 || position >= getCount()) {
            return;
        }
        mObjects.remove(position);
        notifyItemRemoved(headers.size() + position);
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        // The live list is returned; changes made through it send no notify call.
        return mObjects;
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /**
     * The number of data rows (headers and footers not counted).
     */
    public int getCount() {
        return mObjects.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return headers.size() + getCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            // Example with 2 headers, 3 items and 1 footer: positions 0 and 1 give -100000 and
            // -100001, positions 2 to 4 ask getViewType with 0 to 2, and position 5 gives -200000.
            return HEADER_TYPE_BASE - position;
        }
        int dataPosition = position - headers.size();
        if (dataPosition >= getCount()) {
            return FOOTER_TYPE_BASE - (dataPosition - getCount());
        }
        return getViewType(dataPosition);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header range is -199999 to -100000, so the header index is recovered as
        // HEADER_TYPE_BASE - viewType; footers use the next 100000 types the same way.
        if (viewType <= HEADER_TYPE_BASE && viewType > FOOTER_TYPE_BASE) {
            return new ExtraViewHolder(headers.get(HEADER_TYPE_BASE - viewType).onCreateView(parent));
        }
        if (viewType <= FOOTER_TYPE_BASE && viewType > FOOTER_TYPE_BASE - 100000) {
            return new ExtraViewHolder(footers.get(FOOTER_TYPE_BASE - viewType).onCreateView(parent));
        }
        final BaseViewHolder holder = onCreateItemViewHolder(parent, viewType);
        // Only data-row holders get an owner, which getDataPosition needs in order to subtract the
        // headers.
        holder.ownerAdapter = this;
        // The click listener is attached only when one is already set at creation time, so
        // setOnItemClickListener must run before rows are first created.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dataPosition = holder.getDataPosition();
                    // The bounds check drops clicks whose holder has no position or points past
                    // the data, as can happen during a removal.
                    if (mItemClickListener != null && dataPosition >= 0 && dataPosition < getCount()) {
                        mItemClickListener.onItemClick(dataPosition);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        int dataPosition = position - headers.size();
        if (dataPosition >= getCount()) {
            footers.get(dataPosition - getCount()).onBindView(holder.itemView);
            return;
        }
        // setData is called on a raw BaseViewHolder, which is why the method suppresses unchecked
        // warnings.
        holder.setData(getItem(dataPosition));
    }

    /**
     * The holder of a header or footer view.
     */
    static class ExtraViewHolder extends BaseViewHolder<Object> {
        ExtraViewHolder(View itemView) {
            super(itemView);
            // a view inflated without a parent has no layout params: it takes the list's width
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Creates and binds a header or footer view.
     */
    public interface ExtraViewProvider {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }
}

/*
 * Keeps a list of content items between an optional header row and an optional footer row, and
 * adapter positions count the header. Header and footer rows get fixed view types from this class,
 * and every other row gets its type from the subclass. Each mutator changes the list first and
 * then sends the matching RecyclerView change notice.
 */
package com.drarilix.finance.app;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class ListAdapter<M, VH extends BaseViewHolder> extends HeaderFooterAdapter<M, VH> {
    private boolean loadingMore = false;

    public ListAdapter(Context context) {
        super(context);
        // Both inherited fields are set to the same list object, so a change made through either
        // one is seen by both.
        items = dataList = new ArrayList<>();
    }

    public ListAdapter(Context context, List<M> items) {
        this(context);
        dataList.addAll(items);
    }

    /**
     * Receives the adapter position, which includes the header offset, not an index into dataList.
     */
    protected abstract int getContentViewType(int position);

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when rows are inserted before a row.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // 1024 marks the header row, 2048 the footer row
        if (position == 0 && headerView != null) {
            return 1024;
        } else if (position == dataList.size() + getHeaderCount() && footerView != null) {
            return 2048;
        }
        return getContentViewType(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size() + getHeaderFooterCount();
    }

    public boolean setItems(List<M> items) {
        dataList.clear();
        // An empty list still clears the old items; addAll then returns false, but a refresh is
        // still sent.
        boolean hasAdd = dataList.addAll(items);
        notifyDataSetChanged();
        return hasAdd;
    }

    public boolean addItem(M item) {
        boolean hasAdd = dataList.add(item);
        if (hasAdd) {
            // If getHeaderCount returns 1 and the list now holds three items, the new row is at 3
            // - 1 + 1 = 3.
            notifyItemInserted(dataList.size() - 1 + getHeaderCount());
        }
        return hasAdd;
    }

    public boolean appendItems(List<M> items) {
        boolean hasAdd = dataList.addAll(items);
        if (hasAdd) {
            notifyDataSetChanged();
        }
        return hasAdd;
    }

    public void prependItem(M item) {
        dataList.add(0, item);
        // The new first item goes just after any header rows.
        notifyItemInserted(getHeaderCount());
    }

    public void prependItems(List<M> items) {
        dataList.addAll(0, items);
        notifyDataSetChanged();
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public boolean getLoadingMore() {
        return loadingMore;
    }
}

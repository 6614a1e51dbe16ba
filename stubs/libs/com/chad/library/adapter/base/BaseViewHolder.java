// Stand-in for BRVAH (com.chad.library BaseRecyclerViewAdapterHelper) BaseViewHolder: a holder that
// caches child views by id and offers the setters the app's adapters call.
package com.chad.library.adapter.base;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private BaseQuickAdapter adapter;
    private int boundPosition = -1;

    public BaseViewHolder(View view) {
        super(view);
    }

    /** Kept at each bind, so a row's adapter and position are known even where a list wraps the adapter. */
    void bound(BaseQuickAdapter adapter, int position) {
        this.adapter = adapter;
        this.boundPosition = position;
    }

    public BaseQuickAdapter getBindingAdapter() {
        return adapter;
    }

    /** The position in the bound adapter (its header row counted). */
    public int getBindingAdapterPosition() {
        return boundPosition;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /** Visible or INVISIBLE (the view keeps its space). */
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setTag(@IdRes int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    public BaseViewHolder setBackgroundRes(@IdRes int viewId, @DrawableRes int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }
}

/*
 * Wraps a RecyclerView row view and caches child lookups by id, so binding the same row again
 * calls findViewById only once per id.
 */
package com.drarilix.finance.app;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> viewCache = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int layout) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(@IdRes int id) {
        // A cached null looks the same as a miss, so an id absent from the layout is searched for
        // again on every call.
        View view = viewCache.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            viewCache.put(id, view);
        }

        return (T) view;
    }

    protected Context getContext() {
        return itemView.getContext();
    }

}

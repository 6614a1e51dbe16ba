// Stand-in for BRVAH (com.chad.library BaseRecyclerViewAdapterHelper) listener.OnItemClickListener: an
// item-touch listener that turns a tap on a data row into onSimpleItemClick(adapter, row, position),
// position counted without the header row. Taps on header, footer, empty or load-more rows are ignored.
package com.chad.library.adapter.base.listener;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetectorCompat gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv || gestureDetector == null) {
            recyclerView = rv;
            gestureDetector = new GestureDetectorCompat(rv.getContext(), new TapListener());
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(e);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child == null) {
                return false;
            }
            // The row's holder knows its adapter, also where the list wraps it in another adapter.
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            if (!(holder instanceof BaseViewHolder) || ((BaseViewHolder) holder).getBindingAdapter() == null
                    || BaseQuickAdapter.isFixedViewType(holder.getItemViewType())) {
                return false;
            }
            BaseQuickAdapter adapter = ((BaseViewHolder) holder).getBindingAdapter();
            int position = ((BaseViewHolder) holder).getBindingAdapterPosition() - adapter.getHeaderLayoutCount();
            if (position < 0) {
                return false;
            }
            onSimpleItemClick(adapter, child, position);
            return true;
        }
    }
}

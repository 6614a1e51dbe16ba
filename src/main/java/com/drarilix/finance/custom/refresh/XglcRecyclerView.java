/*
 * The caller's adapter is wrapped in an adapter that works out positions and view types on every
 * call. It uses the current fixed views, the inner row count and BaseLayout's load-more flag. Each
 * fixed-view setter and the load-more hook changes that state and then calls refreshWrapper to
 * redraw the whole list. Every change the inner adapter reports also becomes a full redraw. At
 * bind time, fixed views are moved into FrameLayout container rows that use three reserved view
 * types.
 */
package com.drarilix.finance.custom.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drarilix.finance.custom.refresh.base.BaseLayout;
import com.drarilix.finance.custom.refresh.base.BaseLoaderView;
import com.drarilix.finance.custom.refresh.base.BaseRefreshView;
import com.drarilix.finance.custom.refresh.impl.LoaderView;
import com.drarilix.finance.custom.refresh.impl.RefreshView2;

/**
 * List with pull-to-refresh and load-more. The adapter given to setAdapter is wrapped so that
 * the list reads: adventure header (setAdtureView), entry view (setEntryView, shown only while the
 * adapter is empty), the adapter's rows, and the bottom view holding the loader (while load-more is
 * enabled, listened to, and there are rows). Rows' adapter positions count the header. The fixed
 * views are moved into container rows, so each may be a freshly inflated view with no parent.
 */
public class XglcRecyclerView extends BaseLayout {
    /**
     * While this is non-null it takes position 0 and shifts every inner row down by one.
     */
    private View adtureView;
    private View entryView;
    /**
     * When set, this view replaces the bare loader as the content of the footer row.
     */
    private ViewGroup bottomView;
    private WrapAdapter wrapAdapter;
    /**
     * Counts decorations added through this view and never goes below zero, so addItemDecoration
     * can tell when an index lies past the end.
     */
    private int decorationCount;

    public XglcRecyclerView(Context context) {
        super(context);
    }

    public XglcRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BaseRefreshView createRefreshView(Context context) {
        return new RefreshView2(context);
    }

    @Override
    protected BaseLoaderView createLoaderView(Context context) {
        return new LoaderView(context);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The old wrapper stops observing its inner adapter, so later changes there no longer
        // redraw a discarded wrapper.
        if (wrapAdapter != null) {
            wrapAdapter.release();
        }
        // A null adapter leaves no wrapper, so the header, entry and footer rows disappear too.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    /** A position past the decorations already added appends instead of throwing. */
    @Override
    public void addItemDecoration(RecyclerView.ItemDecoration decor, int index) {
        // Example: with two decorations added, index 5 becomes -1, which RecyclerView treats as
        // append. Index 2 is kept and also lands at the end.
        if (index > decorationCount) {
            index = -1;
        }
        super.addItemDecoration(decor, index);
        decorationCount++;
    }

    @Override
    public void removeItemDecoration(RecyclerView.ItemDecoration decor) {
        super.removeItemDecoration(decor);
        // This keeps the count from going negative when more decorations are removed than were
        // counted.
        if (decorationCount > 0) {
            decorationCount--;
        }
    }

    public void setAdtureView(ViewGroup view) {
        adtureView = view;
        refreshWrapper();
    }

    public void setEntryView(ViewGroup view) {
        entryView = view;
        if (wrapAdapter == null && view != null) {
            // No rows were ever bound: the list is empty and shows the entry view alone.
            setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return null;
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return 0;
                }
            });
        }
        // Setting the field alone changes no rows, so an existing wrapper must also redraw.
        refreshWrapper();
    }

    public void hideEntryView() {
        entryView = null;
        refreshWrapper();
    }

    /** The loader is moved into the given view, which then ends the list. */
    public void setBottomView(ViewGroup view) {
        // The loader may still sit in an earlier bottom view or a footer container. addView throws
        // if a view already has a parent.
        detach(loaderView);
        bottomView = view;
        if (bottomView != null) {
            // Without a bottom view, footerView falls back to the bare loader.
            bottomView.addView(loaderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        refreshWrapper();
    }

    public void refreshComplete() {
        stopRefresh();
    }

    public void loadMoreComplete() {
        stopLoadMore();
    }

    @Override
    protected void onPullLoadEnableChanged(boolean enable) {
        // The argument is not used because showFooter asks isLoadMoreShown on every count.
        refreshWrapper();
    }

    private void refreshWrapper() {
        // Before any adapter is set there is nothing to redraw. A wrapper made later reads the
        // current fields anyway.
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private View footerView() {
        return bottomView != null ? bottomView : loaderView;
    }

    /**
     * These types sit at the bottom of the int range. An inner type equal to one of them would be
     * bound as a fixed row.
     */
    private static final int TYPE_ADTURE = Integer.MIN_VALUE;
    private static final int TYPE_ENTRY = Integer.MIN_VALUE + 1;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;

    private class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final RecyclerView.Adapter inner;
        /**
         * Inner positions are offset by the header and entry rows, and those rows come and go with
         * the inner count. Ranges therefore cannot be passed through unchanged, so each change
         * becomes a full redraw.
         */
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        WrapAdapter(RecyclerView.Adapter inner) {
            this.inner = inner;
            // The observer is removed only by release, which setAdapter calls before replacing
            // this wrapper.
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        private int headerCount() {
            return adtureView != null ? 1 : 0;
        }

        private boolean showEntry() {
            return entryView != null && inner.getItemCount() == 0;
        }

        private boolean showFooter() {
            // An empty inner adapter gets no loader row, even while load-more is on.
            return isLoadMoreShown() && inner.getItemCount() > 0;
        }

        @Override
        public int getItemCount() {
            // Example: header, entry view and no rows give 1 + 1 + 0 + 0 = 2. A header, 5 rows and
            // load-more on give 1 + 0 + 5 + 1 = 7, with the footer at position 6.
            return headerCount() + (showEntry() ? 1 : 0) + inner.getItemCount() + (showFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCount()) {
                return TYPE_ADTURE;
            }
            // Example with a header and 5 rows: position 3 becomes 2 and takes row 2's inner type.
            // Position 6 becomes 5, which is past the rows, so it is the footer.
            position -= headerCount();
            if (showEntry()) {
                if (position == 0) {
                    return TYPE_ENTRY;
                }
                position--;
            }
            if (position < inner.getItemCount()) {
                return inner.getItemViewType(position);
            }
            return TYPE_FOOTER;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each fixed row gets an empty container, and its view is moved in at bind time.
            if (viewType == TYPE_ADTURE || viewType == TYPE_ENTRY || viewType == TYPE_FOOTER) {
                return new FixedHolder(new FrameLayout(parent.getContext()));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The type fixed at creation picks the view. RecyclerView reuses holders by type, so a
            // container only ever shows one kind of fixed row.
            int viewType = holder.getItemViewType();
            if (viewType == TYPE_ADTURE) {
                ((FixedHolder) holder).show(adtureView);
            } else if (viewType == TYPE_ENTRY) {
                ((FixedHolder) holder).show(entryView);
            } else if (viewType == TYPE_FOOTER) {
                ((FixedHolder) holder).show(footerView());
            } else {
                // Example: with a header and no entry row, position 3 binds inner row 2.
                inner.onBindViewHolder(holder, position - headerCount() - (showEntry() ? 1 : 0));
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            // The inner adapter did not create the container rows, so their window and recycle
            // callbacks are kept from it.
            if (!(holder instanceof FixedHolder)) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                inner.onViewRecycled(holder);
            }
        }
    }

    /** A container row into which one of the fixed views (header, entry, footer) is moved. */
    private static class FixedHolder extends RecyclerView.ViewHolder {
        private final FrameLayout container;

        FixedHolder(FrameLayout container) {
            super(container);
            this.container = container;
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        void show(View view) {
            // Rebinding the view already in this container does nothing, which avoids removing and
            // re-adding it on every redraw.
            if (view != null && view.getParent() != container) {
                // This drops what the container showed before, for example the bare loader once a
                // bottom view has become the footer.
                container.removeAllViews();
                // After an earlier bind the view may still sit in another container, and addView
                // needs it parentless.
                detach(view);
                container.addView(view);
            }
        }
    }
}

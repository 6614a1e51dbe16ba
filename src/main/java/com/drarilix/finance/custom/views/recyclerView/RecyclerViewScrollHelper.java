package com.drarilix.finance.custom.views.recyclerView;

import android.support.v7.widget.RecyclerView;

/**
 * Reports, each time a RecyclerView comes to rest after a scroll, whether it is at its top, its
 * bottom, or in between. Top means the scrolled offset is within the top tolerance (px); bottom
 * means the unseen rest below is within the bottom tolerance.
 * <ul>
 * <li>checkIfItemViewFullRecycleViewForTop: a list whose rows don't fill the view counts as at its
 * top (it cannot scroll, so the top is shown). Otherwise such a list is not reported as top.</li>
 * <li>checkIfItemViewFullRecycleViewForBottom: likewise for the bottom.</li>
 * <li>checkScrollToTopBottomTogether: when a list is at top and bottom at once, report both
 * (in the order given by checkScrollToTopFirstBottomAfter); otherwise report only the top.</li>
 * </ul>
 */
public class RecyclerViewScrollHelper extends RecyclerView.OnScrollListener {
    private final OnScrollPositionChangedListener listener;
    private boolean checkTopBottomTogether;
    private boolean checkTopFirstBottomAfter;
    private boolean checkFullForBottom;
    private boolean checkFullForTop;
    private int topOffsetFaultTolerance;
    private int bottomFaultTolerance;
    private int lastDy;

    public RecyclerViewScrollHelper(OnScrollPositionChangedListener listener) {
        this.listener = listener;
    }

    public void setCheckScrollToTopBottomTogether(boolean check) {
        checkTopBottomTogether = check;
    }

    public void setCheckScrollToTopFirstBottomAfter(boolean check) {
        checkTopFirstBottomAfter = check;
    }

    public void setCheckIfItemViewFullRecycleViewForBottom(boolean check) {
        checkFullForBottom = check;
    }

    public void setCheckIfItemViewFullRecycleViewForTop(boolean check) {
        checkFullForTop = check;
    }

    public void setTopOffsetFaultTolerance(int tolerance) {
        topOffsetFaultTolerance = tolerance;
    }

    public void setBottomFaultTolerance(int tolerance) {
        bottomFaultTolerance = tolerance;
    }

    public void attachToRecycleView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(this);
        recyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy != 0) {
            lastDy = dy;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || listener == null) {
            return;
        }
        int offset = recyclerView.computeVerticalScrollOffset();
        int extent = recyclerView.computeVerticalScrollExtent();
        int range = recyclerView.computeVerticalScrollRange();
        boolean full = range > extent;
        boolean top = full ? offset <= topOffsetFaultTolerance : checkFullForTop;
        boolean bottom = full ? range - extent - offset <= bottomFaultTolerance : checkFullForBottom;

        if (top && bottom) {
            if (checkTopBottomTogether) {
                if (checkTopFirstBottomAfter) {
                    listener.onScrollToTop();
                    listener.onScrollToBottom();
                } else {
                    listener.onScrollToBottom();
                    listener.onScrollToTop();
                }
            } else {
                listener.onScrollToTop();
            }
        } else if (top) {
            listener.onScrollToTop();
        } else if (bottom) {
            listener.onScrollToBottom();
        } else {
            listener.onScrollToUnknown(lastDy < 0, lastDy > 0);
        }
        lastDy = 0;
    }

    public interface OnScrollPositionChangedListener {
        void onScrollToTop();

        void onScrollToBottom();

        /**
         * @param isToTopEvent      the last move went towards the top
         * @param hasScrolledExtent the last move went towards the bottom
         */
        void onScrollToUnknown(boolean isToTopEvent, boolean hasScrolledExtent);
    }
}

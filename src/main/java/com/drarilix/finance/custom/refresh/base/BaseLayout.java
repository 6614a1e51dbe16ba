package com.drarilix.finance.custom.refresh.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView with pull-to-refresh and load-more. The refresh header lives in the view's overlay
 * and is uncovered by moving the content down (top padding), so it takes no adapter position; the
 * loader footer is placed by the subclass's adapter. Pull down at the top and release past the
 * header's height to refresh; scroll up to the end to load the next page.
 */
public abstract class BaseLayout extends RecyclerView {
    private static final int STATE_IDLE = 18;
    private static final int STATE_REFRESHING = 19;
    private static final int STATE_RELEASE = 20;
    private static final int LOADER_PULL = 33;
    private static final int LOADER_LOADING = 35;
    private static final int LOADER_NO_MORE = 36;
    /** A finger move of 2 px uncovers 1 px of header. */
    private static final float PULL_RESISTANCE = 2f;

    protected BaseRefreshView refreshView;
    protected BaseLoaderView loaderView;
    private OnRefreshAndLoadingListener listener;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private int totalPages;
    private int currentPage = 1;

    private int basePaddingTop;
    private int pullOffset;
    private float lastY;
    private boolean pulling;
    private boolean scrolledUp;
    private ValueAnimator offsetAnimator;

    public BaseLayout(Context context) {
        this(context, null);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        basePaddingTop = getPaddingTop();
        refreshView = createRefreshView(context);
        loaderView = createLoaderView(context);
        refreshView.setState(STATE_IDLE);
        loaderView.setState(LOADER_PULL);
        getOverlay().add(refreshView);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    scrolledUp = true;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    if (scrolledUp && !canScrollVertically(1)) {
                        startLoadMore();
                    }
                    scrolledUp = false;
                }
            }
        });
    }

    protected abstract BaseRefreshView createRefreshView(Context context);

    protected abstract BaseLoaderView createLoaderView(Context context);

    public void setOnRefreshAndLoadingListener(OnRefreshAndLoadingListener listener) {
        this.listener = listener;
        onPullLoadEnableChanged(isLoadMoreShown());
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (!enable) {
            loading = false;
        }
        loaderView.setState(LOADER_PULL);
        onPullLoadEnableChanged(isLoadMoreShown());
    }

    /** The loader footer shows only while load-more is enabled and someone listens for it. */
    protected boolean isLoadMoreShown() {
        return pullLoadEnable && listener != null;
    }

    /** Hook for subclasses that show or hide the loader footer. */
    protected void onPullLoadEnableChanged(boolean enable) {
    }

    /** Pages beyond this count are not requested; 0 or less means no limit. */
    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            refreshView.setState(STATE_IDLE);
        }
        animateOffsetTo(0);
    }

    public void stopLoadMore() {
        loading = false;
        loaderView.setState(hasMorePages() ? LOADER_PULL : LOADER_NO_MORE);
    }

    private boolean hasMorePages() {
        return totalPages <= 0 || currentPage < totalPages;
    }

    private void startRefresh() {
        refreshing = true;
        loading = false;
        currentPage = 1;
        loaderView.setState(LOADER_PULL);
        refreshView.setState(STATE_REFRESHING);
        animateOffsetTo(refreshView.getMeasuredHeight());
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loading || refreshing || listener == null || getAdapter() == null) {
            return;
        }
        if (!hasMorePages()) {
            loaderView.setState(LOADER_NO_MORE);
            return;
        }
        loading = true;
        currentPage++;
        loaderView.setState(LOADER_LOADING);
        listener.onLoadMore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulling = false;
                if (offsetAnimator != null) {
                    offsetAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Once the header shows, the content's own position is not asked again: it is only laid
                // out anew on the next frame.
                if (listener != null && (pullOffset > 0 || (dy > 0 && !canScrollVertically(-1)))) {
                    if (!pulling) {
                        pulling = true;
                        // Children and the list stop tracking this gesture while the header moves.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    int step = (int) (dy / PULL_RESISTANCE);
                    // Keep the part of the move that did not make a whole pixel for the next event.
                    lastY -= dy - step * PULL_RESISTANCE;
                    setPullOffset(pullOffset + step);
                    if (!refreshing) {
                        refreshView.setState(pullOffset > refreshView.getMeasuredHeight() ? STATE_RELEASE : STATE_IDLE);
                    }
                    refreshView.onPull(pullOffset, refreshView.getMeasuredHeight());
                    return true;
                }
                if (pulling) {
                    // Header closed again: hand the rest of the gesture back to the list.
                    pulling = false;
                    MotionEvent down = MotionEvent.obtain(ev);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    super.dispatchTouchEvent(down);
                    down.recycle();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling || pullOffset > 0) {
                    boolean wasPulling = pulling;
                    pulling = false;
                    if (!refreshing && refreshView.getState() == STATE_RELEASE) {
                        startRefresh();
                    } else if (refreshing) {
                        animateOffsetTo(Math.min(pullOffset, refreshView.getMeasuredHeight()));
                    } else {
                        animateOffsetTo(0);
                    }
                    if (wasPulling) {
                        return true;
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void animateOffsetTo(int target) {
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }
        if (pullOffset == target) {
            return;
        }
        offsetAnimator = ValueAnimator.ofInt(pullOffset, target);
        offsetAnimator.setDuration(250);
        offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPullOffset((Integer) animation.getAnimatedValue());
            }
        });
        offsetAnimator.start();
    }

    private void setPullOffset(int offset) {
        pullOffset = Math.max(0, offset);
        setPadding(getPaddingLeft(), basePaddingTop + pullOffset, getPaddingRight(), getPaddingBottom());
        layoutRefreshView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layoutRefreshView();
    }

    /** The header sits just above the content, so only the pulled part of it shows. */
    private void layoutRefreshView() {
        int width = getWidth();
        refreshView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = refreshView.getMeasuredHeight();
        int bottom = basePaddingTop + pullOffset;
        refreshView.layout(0, bottom - height, width, bottom);
        refreshView.setVisibility(pullOffset > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public interface OnRefreshAndLoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}

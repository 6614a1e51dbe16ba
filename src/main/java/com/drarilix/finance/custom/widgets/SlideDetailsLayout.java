package com.drarilix.finance.custom.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two pages stacked vertically, each as tall as this layout: the first child (front) and the
 * second (details). Dragging up when the front can scroll no further slides the details in
 * (OPEN); dragging down on the details slides back to the front (CLOSE). The drag back is taken
 * only while the layout is enabled, which the details' content sets when it is at its top. A
 * release past a fifth of the height completes the slide, otherwise it springs back.
 */
public class SlideDetailsLayout extends ViewGroup {
    private static final float SWITCH_FRACTION = 0.2f;
    private static final int DURATION = 300;

    private Status status = Status.CLOSE;
    private SlideStatusListener listener;
    private final int touchSlop;
    /** How far the pages are moved up, 0 (front shown) .. height (details shown). */
    private float offset;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;
    private ValueAnimator animator;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(SlideStatusListener listener) {
        this.listener = listener;
    }

    public Status getStatus() {
        return status;
    }

    /** Shows the details, sliding when smooth is true. */
    public void open(boolean smooth) {
        slideTo(Status.OPEN, smooth);
    }

    /** Shows the front, sliding when smooth is true. */
    public void close(boolean smooth) {
        slideTo(Status.CLOSE, smooth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (status == Status.OPEN && (animator == null || !animator.isRunning()) && !dragging) {
            offset = pageHeight();
        }
        int top = getPaddingTop() - (int) offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Untouched areas still start a gesture here, so a drag can begin on them.
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return super.onTouchEvent(ev) || getChildCount() >= 2;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkStartDrag(ev);
                }
                if (dragging) {
                    float dy = ev.getY() - lastY;
                    lastY = ev.getY();
                    setOffset(Math.max(0, Math.min(pageHeight(), offset - dy)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float threshold = pageHeight() * SWITCH_FRACTION;
                    if (status == Status.CLOSE) {
                        slideTo(offset > threshold ? Status.OPEN : Status.CLOSE, true);
                    } else {
                        slideTo(pageHeight() - offset > threshold ? Status.CLOSE : Status.OPEN, true);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Starts a drag once a mostly vertical move past the touch slop goes the allowed way. */
    private void checkStartDrag(MotionEvent ev) {
        if (getChildCount() < 2) {
            return;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
            if (status == Status.CLOSE && dy < 0 && !canScrollDown(getChildAt(0))) {
                dragging = true;
            } else if (status == Status.OPEN && dy > 0 && isEnabled()) {
                dragging = true;
            }
            if (dragging) {
                lastY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    /** True if the view, or a shown view inside it, can still scroll its content up. */
    private static boolean canScrollDown(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollDown(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private void setOffset(float value) {
        offset = value;
        requestLayout();
    }

    private void slideTo(final Status target, boolean smooth) {
        if (animator != null) {
            animator.cancel();
        }
        float end = target == Status.OPEN ? pageHeight() : 0;
        if (!smooth || offset == end) {
            setOffset(end);
            changeStatus(target);
            return;
        }
        animator = ValueAnimator.ofFloat(offset, end);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        changeStatus(target);
        animator.start();
    }

    private void changeStatus(Status target) {
        if (status != target) {
            status = target;
            if (listener != null) {
                listener.onSlideStatusChanged(target);
                listener.onStatusChanged(target);
            }
        }
    }

    public enum Status {
        OPEN, CLOSE
    }

    /** Told when the layout settles on a status. Implement either name; both are called. */
    public interface SlideStatusListener {
        default void onSlideStatusChanged(Status status) {
        }

        default void onStatusChanged(Status status) {
        }
    }
}

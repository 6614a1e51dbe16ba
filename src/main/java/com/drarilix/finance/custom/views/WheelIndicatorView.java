/*
 * Items are kept in insertion order and drawn as consecutive arcs of one stroked ring. The
 * progress field is written only by the animator's update callback, and it limits how much of the
 * ring onDraw paints. Adding an item redraws at once at the current progress, so items added
 * before startItemsAnimation show in full until the animation sets progress back to 0. The view
 * asks for 120dp per side when the parent does not fix its size.
 */
package com.drarilix.finance.custom.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.drarilix.finance.custom.widgets.WeightedValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring chart: each added item takes a share of the circle in proportion to its value, starting at
 * 12 o'clock and going clockwise. startItemsAnimation draws the ring growing to its full sweep.
 * With no item or only zero values a grey ring is drawn.
 */
public class WheelIndicatorView extends View {
    /**
     * Drawn as a full circle under the coloured arcs, so any part the arcs have not yet covered
     * stays grey.
     */
    private static final int EMPTY_COLOR = Color.parseColor("#E5E5E5");
    private final List<WeightedValue> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /** 0..1 part of the ring drawn. */
    private float progress = 1f;
    /**
     * Kept so that a new start or a detach can cancel the running animation.
     */
    private ValueAnimator animator;

    public WheelIndicatorView(Context context) {
        this(context, null);
    }

    public WheelIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // 12dp converted to pixels; onDraw reads it back from the paint to inset the ring.
        paint.setStrokeWidth(12 * getResources().getDisplayMetrics().density);
    }

    public void addWheelIndicatorItem(WeightedValue item) {
        items.add(item);
        invalidate();
    }

    public void startItemsAnimation() {
        // Cancelling first stops two animators from writing progress in turn.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With the decelerating interpolator progress rises fast and then slows; each step
                // redraws.
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps an exact size from the parent, caps 120dp at an at-most limit, and
        // uses 120dp when the size is unspecified.
        int fallback = (int) (120 * getResources().getDisplayMetrics().density);
        int width = resolveSize(fallback, widthMeasureSpec);
        int height = resolveSize(fallback, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops further progress updates and redraws once the view is off screen.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = paint.getStrokeWidth();
        // The stroke is centred on the arc path, so subtracting its width keeps the whole stroke
        // inside the padded area. Example: 300x200 px, no padding and a 36 px stroke give size
        // 164, left 68 and top 18, so the ring's outer edge touches y = 0.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        // The content area is no wider than the stroke, so there is no ring to draw.
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        bounds.set(left, top, left + size, top + size);

        paint.setColor(EMPTY_COLOR);
        canvas.drawArc(bounds, 0, 360, false, paint);

        // Negative values count as zero, both in this total and in each sweep below.
        float total = 0;
        for (WeightedValue item : items) {
            total += Math.max(0, item.getValue());
        }
        // No items or all zero: only the grey ring stays.
        if (total <= 0) {
            return;
        }
        float visible = 360f * progress;
        float start = -90f;
        for (WeightedValue item : items) {
            float sweep = 360f * Math.max(0, item.getValue()) / total;
            if (sweep <= 0) {
                continue;
            }
            // start + 90 is the number of degrees taken by earlier items, so visible minus that is
            // what is left for this one. Example: values 1 and 3 at progress 0.5 give visible 180;
            // the first arc draws its full 90 and the second only 90 of its 270.
            float drawn = Math.min(sweep, visible - (start + 90f));
            // The visible sweep is used up, and later items lie further round the ring.
            if (drawn <= 0) {
                break;
            }
            paint.setColor(item.getColor());
            canvas.drawArc(bounds, start, drawn, false, paint);
            // Advances by the full share, not the part drawn, so each item keeps a fixed place on
            // the ring.
            start += sweep;
        }
    }
}

/*
 * Draws a circular progress indicator. onMeasure asks for room for the ring plus its stroke, then
 * shrinks the radius to fit the size it is given. onDraw reuses one inherited paint three times
 * per frame: a full ring, the reached arc over it, and optionally the centred percentage.
 */
package com.drarilix.finance.custom.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Round variant of HorizontalProgressBarWithNumber: the unreached colour draws a full ring, the
 * reached colour an arc from 12 o'clock clockwise for progress / max, and the progress with a "%"
 * sign is centred inside. Colours, bar heights and text settings come from the same attributes.
 */
public class RoundProgressBarWidthNumber extends HorizontalProgressBarWithNumber {
    private static final int DEFAULT_RADIUS = 30;
    private final RectF arcBounds = new RectF();
    private int radius = dp2px(DEFAULT_RADIUS);

    public RoundProgressBarWidthNumber(Context context) {
        this(context, null);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The stroke is centred on the radius, so half of it lies outside on each side and one
        // full stroke is added to the diameter. Example: radius 90px and stroke 10 give 190; if
        // the width is held to 150 with no padding, the radius becomes (150 - 10) / 2 = 70.
        int stroke = Math.max(reachedBarHeight, unreachedBarHeight);
        int wanted = radius * 2 + stroke;
        int width = resolveSize(wanted + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(wanted + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int inner = Math.min(width - getPaddingLeft() - getPaddingRight(), height - getPaddingTop() - getPaddingBottom());
        radius = Math.max(0, (inner - stroke) / 2);
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);

        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(unreachedColor);
        textPaint.setStrokeWidth(unreachedBarHeight);
        canvas.drawArc(arcBounds, 0, 360, false, textPaint);

        // Example: progress 25 of max 100 sweeps 90 degrees; with max 0 no arc is drawn instead of
        // dividing by zero.
        float sweep = getMax() > 0 ? getProgress() * 360f / getMax() : 0;
        textPaint.setColor(reachedColor);
        textPaint.setStrokeWidth(reachedBarHeight);
        // Angles run clockwise from 3 o'clock, so a start of -90 begins at 12 o'clock.
        canvas.drawArc(arcBounds, -90, sweep, false, textPaint);

        if (textVisible) {
            String text = getProgress() + "%";
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(textColor);
            float textWidth = textPaint.measureText(text);
            // Half of descent plus ascent is negative; subtracting it lowers the baseline so the
            // glyphs centre on cy. Example: ascent -30 and descent 8 give -11, so the baseline is
            // at cy + 11.
            float textHeight = (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, cx - textWidth / 2, cy - textHeight, textPaint);
        }
    }
}

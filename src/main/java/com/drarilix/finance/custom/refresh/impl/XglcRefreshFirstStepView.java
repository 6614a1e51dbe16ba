/*
 * View that draws one bitmap, scaled about its centre by a progress factor. onMeasure sizes the
 * view from measureBitmap's aspect ratio, and onLayout builds scaledBitmap at the measured width.
 * onDraw then scales the canvas by progress before drawing, and setCurrentProgress stores the
 * factor and asks for a redraw. onDraw uses scaledBitmap, so it relies on a layout pass having run
 * first.
 */
package com.drarilix.finance.custom.refresh.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.drarilix.finance.R;

public class XglcRefreshFirstStepView extends View {
    /**
     * Starts at 0, which makes the canvas scale collapse the drawing to nothing until a progress
     * is set.
     */
    private float progress;//当前进度
    private Bitmap sourceBitmap;
    private Bitmap scaledBitmap;
    //测量用的
    private Bitmap measureBitmap;

    private int viewWidth;
    private int viewHeight;

    public XglcRefreshFirstStepView(Context context) {
        super(context);
        initBitmaps(context);
    }

    public XglcRefreshFirstStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmaps(context);
    }

    public XglcRefreshFirstStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBitmaps(context);
    }

    private void initBitmaps(Context context) {
        // Two copies are decoded from the same resource. measureBitmap is only read for its size
        // in onMeasure, and sourceBitmap is the input for scaling in onLayout.
        sourceBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.refreshing_image_pig_09));
        measureBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(this.getResources(),R.drawable.refreshing_image_pig_09));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec);
        // The height follows the bitmap's aspect ratio with integer division, e.g. width 200 for a
        // 100x80 image gives 160.
        int height = width * measureBitmap.getHeight() / measureBitmap.getWidth();
        setMeasuredDimension(width, height);
    }

    /**
     * 获得给定的measureSpec约束下的宽高
     */
    private int measureSize(int measureSpec) {
        int result = 0;

        // Decode the measurement specifications.
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // EXACTLY takes the given size. AT_MOST caps the bitmap's natural width at the limit, e.g.
        // 300 with a limit of 200 gives 200. UNSPECIFIED uses the natural width.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = measureBitmap.getWidth();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // Rebuilt on every layout pass, with the view's width and a height that keeps the source's
        // aspect ratio.
        scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, viewWidth, viewWidth * sourceBitmap.getHeight() / sourceBitmap.getWidth(), true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The scale pivots on the view centre, so progress 0.5 draws the image at half size toward
        // the middle. The bitmap's top edge sits a quarter of the view height down.
        canvas.scale(progress, progress, viewWidth / 2, viewHeight / 2);
        canvas.drawBitmap(scaledBitmap, 0, viewHeight / 4, null);
    }

    public void setCurrentProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}

/*
 * View that takes its measured size from a bitmap's aspect ratio and draws nothing itself, so what
 * appears is its background. Each constructor decodes the bitmap once, and onMeasure is its only
 * reader.
 */
package com.drarilix.finance.custom.refresh.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;

import com.drarilix.finance.R;

public class XglcRefreshThirdStepView extends View{
    /**
     * Read only for its dimensions.
     */
    private Bitmap bitmap;

    public XglcRefreshThirdStepView(Context context) {
        super(context);
        loadBitmap();
    }

    public XglcRefreshThirdStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmap();
    }

    public XglcRefreshThirdStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadBitmap();
    }

    private void loadBitmap(){
        bitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.refreshing_image_pig_09));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec);
        // Width times the bitmap's height-to-width ratio, truncated, e.g. 250 for a 200x100 bitmap
        // gives 125.
        int height = width * bitmap.getHeight() / bitmap.getWidth();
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

        // An exact spec is taken as is. AT_MOST gives the smaller of the bitmap width and the
        // limit, and UNSPECIFIED gives the bitmap width.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = bitmap.getWidth();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }
}

/*
 * View that sizes itself to a bitmap's aspect ratio but draws nothing of its own, so only its
 * background shows. The bitmap is decoded once in every constructor and is read only by onMeasure.
 */
package com.drarilix.finance.custom.refresh.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;

import com.drarilix.finance.R;

public class XglcRefreshSecondStepView extends View{
    /**
     * Used only for its width and height when measuring.
     */
    private Bitmap bitmap;

    public XglcRefreshSecondStepView(Context context) {
        super(context);
        loadBitmap();
    }

    public XglcRefreshSecondStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmap();
    }

    public XglcRefreshSecondStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadBitmap();
    }

    private void loadBitmap(){
        bitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.refreshing_image_pig_09));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec);
        // The height keeps the bitmap's aspect ratio with integer division, e.g. width 150 for a
        // 100x60 bitmap gives 90.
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

        // An exact spec wins. Otherwise the bitmap's width is used, capped by the spec size under
        // AT_MOST, e.g. 100 with a limit of 80 gives 80.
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

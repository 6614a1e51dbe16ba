/*
 * ListView that asks to be as tall as all of its rows together instead of being bounded by its
 * parent; touch handling is passed straight to ListView.
 */
package com.drarilix.finance.custom.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the list grow to its full height so it can sit inside a scroll view
        int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MAX_VALUE >> 2 still fits in the 30 size bits of a MeasureSpec, and with AT_MOST the
        // ListView adds up its child heights up to that bound instead of clipping to the parent.
        super.onMeasure(widthMeasureSpec, measureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

}

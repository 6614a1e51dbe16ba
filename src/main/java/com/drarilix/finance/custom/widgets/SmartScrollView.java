package com.drarilix.finance.custom.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll change to its listener. Placed inside the details page of a
 * SlideDetailsLayout, it re-enables the layout's drag back whenever it is scrolled to its top.
 */
public class SmartScrollView extends ScrollView {
    private SlideDetailsLayout slideDetailsLayout;
    private OnScrollChangedListener scrollViewListener;

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideDetailsLayout(SlideDetailsLayout slideDetailsLayout) {
        this.slideDetailsLayout = slideDetailsLayout;
    }

    public void setScrollViewListener(OnScrollChangedListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (slideDetailsLayout != null && t <= 0) {
            slideDetailsLayout.setEnabled(true);
        }
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged2(SmartScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}

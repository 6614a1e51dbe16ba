package com.drarilix.finance.custom.refresh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Header shown above a BaseLayout while it is pulled down. States: 18 idle (pull to refresh),
 * 19 refreshing, 20 release to refresh. Subclasses build their content in initView, which runs
 * from the constructor after context is set.
 */
public class BaseRefreshView extends LinearLayout {
    protected Context context;
    private int state = 18;

    public BaseRefreshView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public BaseRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    protected void initView(Context context) {
        setOrientation(VERTICAL);
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Called on every move of a pull: scrollValue is the pulled distance, refreshHeight the distance
     * past which a release starts a refresh (both in px).
     */
    public void onPull(int scrollValue, int refreshHeight) {
    }
}

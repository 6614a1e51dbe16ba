package com.drarilix.finance.custom.refresh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Footer at the end of a BaseLayout's list. States: 33 pull to load, 34 release to load,
 * 35 loading, 36 no more data. Subclasses build their content in initView, which runs from the
 * constructor after context is set.
 */
public class BaseLoaderView extends LinearLayout {
    protected Context context;
    private int state = 33;

    public BaseLoaderView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public BaseLoaderView(Context context, AttributeSet attrs) {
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
}

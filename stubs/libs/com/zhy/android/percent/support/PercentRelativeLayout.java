// Stand-in for hongyangAndroid android-percent-support-extend (com.zhy.android.percent.support)
// PercentRelativeLayout: here a plain RelativeLayout; the app only inflates it and sets its visibility.
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {
    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

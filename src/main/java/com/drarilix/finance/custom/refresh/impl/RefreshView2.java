/*
 * Pull-down refresh header built from three stacked step views, of which setState shows one per
 * state 18, 19 or 20. In state 18 a first-step image grows with the pull, in 20 the second view
 * plays a frame animation, and in 19 the third view plays one. setState also starts and stops the
 * two AnimationDrawables and records the state, so that onPull only scales the first-step image
 * while in state 18. initView must have run before either method.
 */
package com.drarilix.finance.custom.refresh.impl;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.drarilix.finance.R;
import com.drarilix.finance.custom.refresh.base.BaseRefreshView;
import com.orhanobut.logger.Logger;

public class RefreshView2 extends BaseRefreshView {
    private View rootView;
    private XglcRefreshFirstStepView firstStepView;
    private XglcRefreshSecondStepView secondStepView;
    private XglcRefreshThirdStepView thirdStepView;
    private AnimationDrawable secondStepAnim;
    private AnimationDrawable thirdStepAnim;
    /**
     * Holds the last value passed to setState; onPull reads it.
     */
    private int state = 18;

    public RefreshView2(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.refresh1_layout, null);
        firstStepView = (XglcRefreshFirstStepView) rootView.findViewById(R.id.refresh_view_iv1);
        secondStepView = (XglcRefreshSecondStepView) rootView.findViewById(R.id.refresh_view_iv2);
        thirdStepView = (XglcRefreshThirdStepView) rootView.findViewById(R.id.refresh_view_iv3);
        // Both views get the same background resource. The casts to AnimationDrawable rely on that
        // resource being an animation list.
        secondStepView.setBackgroundResource(R.drawable.pull_to_refresh_xglc_anim);
        secondStepAnim = (AnimationDrawable) secondStepView.getBackground();
        thirdStepView.setBackgroundResource(R.drawable.pull_to_refresh_xglc_anim);
        thirdStepAnim = (AnimationDrawable) thirdStepView.getBackground();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(rootView, layoutParams);
    }

    @Override
    public void setState(int state) {
        super.setState(state);
        switch (state) {
            case 18:
                firstStepView.setVisibility(VISIBLE);
                secondStepView.setVisibility(GONE);
                thirdStepView.setVisibility(GONE);
                // In state 18 both frame animations are stopped, because their views are hidden.
                secondStepAnim.stop();
                thirdStepAnim.stop();
                break;
            case 19:
                firstStepView.setVisibility(GONE);
                secondStepView.setVisibility(GONE);
                thirdStepView.setVisibility(VISIBLE);
                secondStepAnim.stop();
                // In state 19 only the third view's animation runs; in state 20 only the second's
                // runs.
                thirdStepAnim.start();
                break;
            case 20:
                firstStepView.setVisibility(GONE);
                secondStepView.setVisibility(VISIBLE);
                thirdStepView.setVisibility(GONE);
                secondStepAnim.start();
                thirdStepAnim.stop();
                break;
        }
        // Values other than 18 to 20 leave visibility unchanged but are still stored, so onPull
        // stops scaling after such a value.
        this.state = state;
    }

    @Override
    public void onPull(int scrollValue, int refeshValue) {
        super.onPull(scrollValue, refeshValue);
        // Scaling only happens in state 18; in 19 and 20 the first-step view is hidden.
        if (state == 18) {
            Logger.d("distance = " + scrollValue + "/ height = " + refeshValue, new Object[0]);
            // The pulled fraction of the refresh height, e.g. 60 of 120 gives 0.5. It is not
            // clamped, so pulling past refeshValue gives a factor above 1 and the image is drawn
            // larger than normal.
            float progress = (float) scrollValue / refeshValue;
            firstStepView.setCurrentProgress(progress);
        }
    }
}

/*
 * Header view for pull-down refresh that shows either a flipping arrow or a spinner, with matching
 * text. The private state field remembers the previous state, so setState can animate the arrow
 * between states 18 and 20 and ignore repeated calls. initView must have found the children and
 * built both animations before setState is used.
 */
package com.drarilix.finance.custom.refresh.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarilix.finance.R;
import com.drarilix.finance.custom.refresh.base.BaseRefreshView;

/**
 * 下拉刷新view
 */
public class RefreshView extends BaseRefreshView {
    private View rootView;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView headerText;

    /**
     * Length in milliseconds of each half turn of the arrow.
     */
    private final int flipDuration = 180;
    private Animation flipUpAnim;
    private Animation flipDownAnim;

    /**
     * Starts at 18, so a first setState(18) skips the block below and leaves the text and arrow as
     * the layout set them.
     */
    private int state = 18;

    public RefreshView(Context context) {
        super(context);
    }

    @Override
    public void setState(int state) {
        super.setState(state);
        // A call with the same state as last time does nothing beyond the base call, so a running
        // flip is not restarted on every pull move.
        if (this.state != state) {
            // State 19 hides the arrow and shows the spinner. Every other state does the reverse.
            if (state == 19) {
                arrowImage.clearAnimation();
                arrowImage.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
            } else {
                arrowImage.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
            }
            switch (state) {
                case 18:
                    // Coming back from 20 turns the arrow from -180 back to 0. Coming from 19 the
                    // arrow only drops its animation, because it was hidden.
                    if (this.state == 20) {
                        arrowImage.startAnimation(flipDownAnim);
                    } else if (this.state == 19) {
                        arrowImage.clearAnimation();
                    }
                    headerText.setText(context.getString(R.string.refresh_idle));
                    break;
                case 19:
                    headerText.setText(context.getString(R.string.refreshing));
                    break;
                case 20:
                    if (this.state != 20) {
                        arrowImage.clearAnimation();
                        // flipUpAnim turns the arrow from 0 to -180 and, because of fillAfter,
                        // holds it there until flipDownAnim turns it back.
                        arrowImage.startAnimation(flipUpAnim);
                        headerText.setText(context.getString(R.string.release_refresh));
                    }
                    break;
            }
            // Stored only after the switch, because the cases compare against the previous value.
            this.state = state;
        }
    }

    @Override
    public void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.refresh_layout, null);
        headerText = (TextView) rootView.findViewById(R.id.header_tv);
        progressBar = (ProgressBar) rootView.findViewById(R.id.refresh_view_progressbar);
        arrowImage = (ImageView) rootView.findViewById(R.id.refresh_view_iv);
        arrowImage.setImageResource(R.drawable.ptr_flip_pull);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(rootView, layoutParams);
        // The pivot is the image centre (0.5 of its own width and height), so the arrow turns in
        // place. fillAfter keeps the end angle once the 180 ms run finishes.
        flipUpAnim = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnim.setDuration(flipDuration);
        flipUpAnim.setFillAfter(true);

        flipDownAnim = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnim.setDuration(flipDuration);
        flipDownAnim.setFillAfter(true);
    }
}

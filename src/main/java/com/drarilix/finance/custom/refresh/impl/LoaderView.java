/*
 * Footer view for pull-up loading that swaps its status text and spinner according to an integer
 * state. initView inflates loader_layout, finds the text and progress bar, and attaches the layout
 * at full width. setState writes to those fields, so it must not run before initView has set them.
 */
package com.drarilix.finance.custom.refresh.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarilix.finance.R;
import com.drarilix.finance.custom.refresh.base.BaseLoaderView;

/**
 * 上拉加载view
 */
public class LoaderView extends BaseLoaderView {
    private View rootView;
    private TextView stateText;
    private ProgressBar progressBar;

    public LoaderView(Context context) {
        super(context);
    }

    @Override
    public void setState(int state) {
        // The base call runs for every value. Values other than 33 to 36 fall through the switch
        // and leave the text and spinner as they were.
        super.setState(state);
        switch (state) {
            case 33:
                stateText.setText(context.getString(R.string.pull_load_more));
                progressBar.setVisibility(GONE);
                break;
            case 34:
                stateText.setText(context.getString(R.string.release_load_more));
                progressBar.setVisibility(GONE);
                break;
            case 35:
                stateText.setText(context.getString(R.string.loading));
                // Of the four states, only 35 shows the spinner.
                progressBar.setVisibility(VISIBLE);
                break;
            case 36:
                stateText.setText(context.getString(R.string.no_more));
                progressBar.setVisibility(GONE);
                break;
        }
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // Inflating with a null parent means the layout's own root layout attributes are not
        // applied. The LinearLayout params below decide the width and height instead.
        rootView = LayoutInflater.from(context).inflate(R.layout.loader_layout, null);
        stateText = (TextView) rootView.findViewById(R.id.loader_state);
        progressBar = (ProgressBar) rootView.findViewById(R.id.loader_progressbar);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(rootView, layoutParams);
    }
}

/*
 * Row view that inflates its layout into itself and keeps the icon, type and amount views found in
 * it. setData fills all three in one call. It depends on the layout containing those three ids, or
 * setData hits a null view.
 */
package com.drarilix.finance.custom.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarilix.finance.R;

public class CommonItemExpLittleView extends LinearLayout {


    ImageView icon;
    TextView typeText;
    TextView accountText;


    public CommonItemExpLittleView(Context context) {
        this(context, null);
    }

    public CommonItemExpLittleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        View.inflate(context, R.layout.common_item_exp_little_view, this);
        icon = (ImageView) findViewById(R.id.iv_item_exp_little_line);
        typeText = (TextView) findViewById(R.id.tv_item_exp_little_type);
        accountText = (TextView) findViewById(R.id.tv_item_exp_little_acount);
    }

    public void setData(int resId, String agreeType, String countText){
        icon.setImageResource(resId);
        typeText.setText(agreeType);
        accountText.setText(countText);
    }

}

/*
 * Two-line row that shows a type label beside a value: the constructor inflates
 * item_repayment_filter_view into this LinearLayout and keeps its two TextViews, and setValues
 * later writes both strings into them.
 */
package com.drarilix.finance.custom.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarilix.finance.R;

public class ItemRepaymentFilterView extends LinearLayout {
    public ItemRepaymentFilterView(Context context) {
        this(context, null);
    }

    private TextView typeView;
    private TextView valueView;

    public ItemRepaymentFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the children, so the lookups below find both
        // TextViews before setValues can use them.
        View.inflate(context, R.layout.item_repayment_filter_view, this);
        typeView = (TextView) findViewById(R.id.tv_earnings_type);
        valueView = (TextView) findViewById(R.id.tv_earnings);
    }

    public void setValues(String type, String value) {
        typeView.setText(type);
        valueView.setText(value);
    }

}

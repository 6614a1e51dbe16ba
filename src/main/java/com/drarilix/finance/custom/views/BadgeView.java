package com.drarilix.finance.custom.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Small centred count label, drawn on a rounded background (see setBackground(int, int)).
 * Hidden while its text is empty or "0".
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        int padding = dip2px(4);
        setPadding(padding, 0, padding, 0);
    }

    /**
     * A badge shows only while it has something to count: empty text or "0" hides it, any other
     * text shows it.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        setVisibility(text == null || text.length() == 0 || "0".contentEquals(text) ? GONE : VISIBLE);
    }

    /**
     * Rounded background in the given colour; radiusDip is the corner radius in dp.
     */
    public void setBackground(int radiusDip, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dip2px(radiusDip));
        drawable.setColor(color);
        setBackground(drawable);
    }

    private int dip2px(float dip) {
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }
}

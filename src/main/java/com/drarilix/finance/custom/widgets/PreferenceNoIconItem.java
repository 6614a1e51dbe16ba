/*
 * Settings-style row inflated from preference_no_icon_item, with no icon attribute and a runtime
 * arrow toggle. Construction reads the PreferenceItem attributes at index 0 (style), 2 (title) and
 * 3 (arrow visibility) and shows, hides or moves children to match, and setArrowVisible repeats
 * the arrow handling later on. Edges use medium_edge_margin rather than edge_margin. Setters and
 * getters look children up by id on every call, so they rely on the constructor's inflation.
 */
package com.drarilix.finance.custom.widgets;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarilix.finance.R;
import com.drarilix.finance.util.AttributeReader;

public class PreferenceNoIconItem extends RelativeLayout {

    /**
     * These are the values of attribute index 0; only STYLE_ICON and STYLE_ARROW show the divider.
     */
    final static int STYLE_PLAIN = 0;
    final static int STYLE_ICON = 1;
    final static int STYLE_ARROW = 2;
    final static int STYLE_BOTTOM = 3;

    /**
     * Background drawables indexed by style; a style with no entry keeps the layout's own
     * background.
     */
    private final int[] backgroundResIds = {};

    public PreferenceNoIconItem(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public PreferenceNoIconItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public void setItemText(int resId) {
        TextView textView = (TextView) this.findViewById(R.id.tv_text);
        textView.setText(resId);
    }

    public void setItemText(CharSequence text) {
        TextView textView = (TextView) this.findViewById(R.id.tv_text);
        textView.setText(text);
    }

    public void setItemTextColor(int color) {
        TextView textView = (TextView) this.findViewById(R.id.tv_text);
        textView.setTextColor(color);
    }

    public void setColorItemText(String str) {
        TextView textView = (TextView) this.findViewById(R.id.tv_text);
        // str is parsed as HTML, so tags in it style the displayed text.
        textView.setText(Html.fromHtml(str));
    }

    /**
     * 设置按钮上面的数字
     *
     * @param number
     */
    public void setItemNumber(int number) {
        TextView texView = (TextView) this.findViewById(R.id.tv_number);
        // -1 hides the badge, and any other value is shown with values above 99 capped: 250
        // displays "99" and 7 displays "7".
        if (number == -1) {
            texView.setVisibility(View.GONE);
        } else {
            if (number > 99) {
                number = 99;
            }
            texView.setVisibility(View.VISIBLE);
            texView.setText(number + "");
        }
    }

    public boolean isNumberVisible() {
        TextView texView = (TextView) this.findViewById(R.id.tv_number);
        // Returns false after setItemNumber(-1) and true after any other number; before either
        // call it follows the layout.
        return texView.getVisibility() == View.VISIBLE;
    }

    public void setTitleText(int resId) {
        TextView textView = (TextView) this.findViewById(R.id.tv_title);
        textView.setText(resId);
    }

    public void setTitleText(CharSequence text) {
        TextView textView = (TextView) this.findViewById(R.id.tv_title);
        textView.setText(text);
    }

    public TextView getItemTextView() {
        return (TextView) this.findViewById(R.id.tv_text);
    }

    public TextView getItemLabelView() {
        return (TextView) this.findViewById(R.id.tv_label);
    }

    /**
     * 显示提示新版本的icon
     *
     * @param visible
     */
    public void setNewVersionVisible(boolean visible) {
        ImageView newVersionIv = (ImageView) this.findViewById(R.id.new_version);

        if (visible) {
            newVersionIv.setVisibility(View.VISIBLE);
            newVersionIv.setBackgroundResource(R.drawable.new_version);
        } else {
            newVersionIv.setVisibility(View.GONE);
        }
    }

    /**
     * 显示提示新版本的icon
     *
     * @param visible
     */
    public void setNewVersionLeftVisible(boolean visible) {
        ImageView newVersionIv = (ImageView) this.findViewById(R.id.new_version_left);
        if (visible) {
            newVersionIv.setVisibility(View.VISIBLE);
            newVersionIv.setBackgroundResource(R.drawable.new_version);
        } else {
            newVersionIv.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding the arrow also pins tv_text to the parent's right edge, as construction does for a
     * false arrow attribute; showing it only restores visibility and leaves any rule added
     * earlier.
     */
    public void setArrowVisible(boolean visible) {

        ImageView newVersionIv = (ImageView) this.findViewById(R.id.iv_arrow);
        if (!visible) {
            final TextView tvItemText = (TextView) findViewById(R.id.tv_text);
            // Setting the arrow to GONE requests a new layout, and that pass also applies the rule
            // just added.
            alignRight(tvItemText);
            newVersionIv.setVisibility(View.GONE);
        } else {
            newVersionIv.setVisibility(View.VISIBLE);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        // Inflation must come first, because every lookup below needs preference_no_icon_item's
        // children.
        inflateLayout(context);

        // Attributes come from the PreferenceItem styleable, so XML for this row uses
        // PreferenceItem's names and indices.
        final int style = AttributeReader.getInt(context, attrs, R.styleable.PreferenceItem, 0, STYLE_PLAIN);
        final int backgroundResId = resolveBackground(style);
        // -1 from resolveBackground leaves the panel's layout background in place.
        if (backgroundResId != -1) {
            View itemPanel = this.findViewById(R.id.item_panel);
            itemPanel.setBackgroundResource(backgroundResId);
        }

        final String text = AttributeReader.getString(context, attrs, R.styleable.PreferenceItem, 2);
        TextView tvItemTitle = (TextView) this.findViewById(R.id.tv_title);
        // An empty or missing title keeps the layout's text.
        if (!TextUtils.isEmpty(text)) {
            tvItemTitle.setText(text);
        }

        final boolean arrowVisible = AttributeReader.getBoolean(context, attrs, R.styleable.PreferenceItem, 3, true);
        ImageView ivArrow = (ImageView) this.findViewById(R.id.iv_arrow);
        ivArrow.setVisibility(arrowVisible ? View.VISIBLE : View.GONE);

        // Style 1 or 2 shows iv_divider, and 0, 3 or any other value hides it.
        final boolean dividerVisible = style == STYLE_ICON || style == STYLE_ARROW;
        {
            ImageView ivDivider = (ImageView) this.findViewById(R.id.iv_divider);
            ivDivider.setVisibility(dividerVisible ? View.VISIBLE : View.GONE);
        }

        // This does at construction what setArrowVisible(false) does later: pin tv_text to the
        // right edge.
        if (!arrowVisible) {
            final TextView tvItemText = (TextView) findViewById(R.id.tv_text);
            alignRight(tvItemText);
        }

    }

    /**
     * A subclass can override this to inflate another layout, but that layout must still contain
     * every id looked up here.
     */
    protected void inflateLayout(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.preference_no_icon_item, this, true);
    }

    private int resolveBackground(int style) {
        // An out-of-range style, negative or past the table's end, gives -1 instead of indexing
        // the array.
        return (style >= 0 && style < backgroundResIds.length) ? backgroundResIds[style] : -1;
    }

    private void alignLeft(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only RelativeLayout.LayoutParams accept rules; -1 equals RelativeLayout.TRUE, which
        // anchors the view to the parent.
        if (layoutParams != null && layoutParams instanceof LayoutParams) {
            // medium_edge_margin is read as float pixels and truncated by the cast, so 10.6
            // becomes 10.
            int margin = (int) this.getResources().getDimension(R.dimen.medium_edge_margin);
            LayoutParams params = (LayoutParams) layoutParams;
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            params.leftMargin = margin;
        }
    }

    private void alignRight(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof LayoutParams) {
            int margin = (int) getResources().getDimension(R.dimen.medium_edge_margin);
            LayoutParams params = (LayoutParams) layoutParams;
            // This is the right-edge counterpart of the left anchoring; setArrowVisible(false)
            // reaches it too.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            params.rightMargin = margin;
        }
    }
}

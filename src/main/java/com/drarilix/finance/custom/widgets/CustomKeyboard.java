/*
 * Each time showKeyboard opens a popup, it builds a fresh three-column grid of text keys. Key taps
 * edit the EditText's text directly at its selection, with no input method involved. The static
 * showing field is shared by all instances, and it is what blocks a second popup while one is up.
 * An attach-state listener on the EditText ties the popup's life to the field's.
 */
package com.drarilix.finance.custom.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * ID-number keypad (digits, X and delete) shown at the bottom of the window that holds the
 * EditText (the owner dialog's window when given). Keys type at the cursor. Only one keypad shows
 * at a time: showing again while one is up does nothing. It closes on a touch outside it or when
 * the EditText leaves the window.
 */
public class CustomKeyboard {
    /**
     * The last entry is the delete key, which onKey finds by position, so it must stay last.
     * Twelve keys in three columns make four rows.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "X", "0", "\u232B"};
    /**
     * Static, so one popup covers every keypad in the process. It is never cleared, but isShowing
     * tells whether it is still up.
     */
    private static PopupWindow showing;

    private final IdentityVerifyDialog owner;
    private final Activity activity;
    private final EditText editText;

    public CustomKeyboard(IdentityVerifyDialog owner, Activity activity, EditText editText) {
        this.owner = owner;
        this.activity = activity;
        this.editText = editText;
    }

    public void showKeyboard() {
        if (showing != null && showing.isShowing()) {
            return;
        }
        // The dialog's window comes first, so the popup sits over the dialog; without one, the
        // EditText's root view is used.
        View anchor = owner != null && owner.getWindow() != null ? owner.getWindow().getDecorView() : editText.getRootView();
        // A view that is not attached has no window token, and a popup cannot be shown against it,
        // so the call does nothing.
        if (anchor.getWindowToken() == null) {
            return;
        }
        final PopupWindow popup = new PopupWindow(buildKeys(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#D2D5DB")));
        // Together with the background drawable, this lets a touch outside close the popup.
        popup.setOutsideTouchable(true);
        editText.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The listener fires once and removes itself, so it does not stay on the EditText
                // after its popup is gone.
                v.removeOnAttachStateChangeListener(this);
                popup.dismiss();
            }
        });
        showing = popup;
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private View buildKeys() {
        float density = activity.getResources().getDisplayMetrics().density;
        int keyHeight = (int) (48 * density);
        // One dp in whole pixels, used as both the grid padding and each key margin; the popup
        // background shows as thin lines between keys.
        int gap = (int) density;
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(3);
        grid.setPadding(gap, gap, gap, gap);
        for (int i = 0; i < KEYS.length; i++) {
            final String key = KEYS[i];
            TextView keyView = new TextView(activity);
            keyView.setText(key);
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            keyView.setTextColor(Color.BLACK);
            keyView.setBackgroundColor(Color.WHITE);
            keyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey(key);
                }
            });
            // Row i / 3, and column i % 3 with weight 1 and width 0, so the three columns share
            // the width equally. Example: i = 9 ("X") goes to row 3, column 0.
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(i / 3), GridLayout.spec(i % 3, 1f));
            lp.width = 0;
            lp.height = keyHeight;
            lp.setMargins(gap, gap, gap, gap);
            grid.addView(keyView, lp);
        }
        return grid;
    }

    private void onKey(String key) {
        Editable editable = editText.getText();
        // A negative start (no cursor) becomes 0, and end is never before start, so the range is
        // valid for delete and replace.
        int start = Math.max(0, editText.getSelectionStart());
        int end = Math.max(start, editText.getSelectionEnd());
        if (KEYS[KEYS.length - 1].equals(key)) {
            // Delete removes the selection if there is one, else the character before the cursor,
            // and nothing at position 0.
            if (end > start) {
                editable.delete(start, end);
            } else if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else {
            // Any other key replaces the selection, or inserts at the cursor when nothing is
            // selected. Example: "123" with the cursor at 2 and key X gives "12X3".
            editable.replace(start, end, key);
        }
    }
}

/*
 * Drives a custom KeyboardView placed in the activity's layout, which types into one EditText
 * instead of the system keyboard. The constructor finds the keyboard, tips panel, submit button
 * and slide layout in the activity, loads the key layout and installs keyboardListener.
 * showKeyboard and hideKeyboard mirror each other, and each acts only from the opposite visibility
 * state. Each one switches touch blocking on the slide layout and pull-to-refresh, swaps the tips
 * panel, and moves the submit button either above the keyboard or to the bottom of its parent. Key
 * presses edit the text at the cursor.
 */
package com.drarilix.finance.custom.widgets;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.drarilix.finance.R;

public class KeyboardPanel {
    private SwipeRefreshLayout refreshLayout;
    private Keyboard keyboard;
    private KeyboardView keyboardView;
    private EditText editText;
    private RelativeLayout tipsLayout;
    private Button submitButton;
    private SlideDetailsLayout slideLayout;

    /**
     * All four views must exist in the activity's current layout; if keyboard_view is missing,
     * findViewById returns null and setKeyboard below throws a NullPointerException.
     */
    public KeyboardPanel(Activity activity, Context context, EditText editText,
                         SwipeRefreshLayout refreshLayout) {
        this.editText = editText;
        this.refreshLayout = refreshLayout;
        keyboard = new Keyboard(context, R.xml.symbols);
        keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
        tipsLayout = (RelativeLayout) activity.findViewById(R.id.tips);
        submitButton = (Button) activity.findViewById(R.id.btn_submit);
        slideLayout = (SlideDetailsLayout) activity.findViewById(R.id.sv_switch);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyboardListener);
    }

    public void showKeyboard(){
        if (keyboardView.getVisibility() == View.GONE) {
            // Returning true consumes every touch, so the slide layout cannot be scrolled or slid
            // while the keyboard is showing.
            slideLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            refreshLayout.setEnabled(false);
            keyboardView.setVisibility(View.VISIBLE);
            tipsLayout.setVisibility(View.GONE);
            // The params are installed before the rule is added; the rule still takes effect
            // because both calls act on the same instance.
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            submitButton.setLayoutParams(rl);
            // Places the submit button directly above the keyboard.
            rl.addRule(RelativeLayout.ABOVE, R.id.keyboard_view);
            rl.setMargins(0,0,0,0);
        }
    }

    public void hideKeyboard(){
        if (keyboardView.getVisibility() == View.VISIBLE) {
            slideLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets touches reach the slide layout normally again.
                    return false;
                }
            });
            refreshLayout.setEnabled(true);
            keyboardView.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            submitButton.setLayoutParams(rl);
            // Pins the submit button back to the bottom of its parent once the keyboard is gone.
            rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl.setMargins(0,0,0,0);
        }
    }

    private KeyboardView.OnKeyboardActionListener keyboardListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = editText.getText();
            // Edits happen at the selection start; when a range is selected, the selected text is
            // left in place.
            int start = editText.getSelectionStart();
            // The cancel key closes the panel and does not change the text.
            if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                hideKeyboard();
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                if (editable != null && editable.length() > 0) {
                    // Backspace at position 0 does nothing; with the cursor at 3 in "1234", the
                    // call delete(2, 3) leaves "124".
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
            } else {
                // Every other code is treated as one character and inserted at the cursor, so a
                // key whose code is the value of '5' inserts "5".
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }

        // The remaining callbacks do nothing: presses, releases, text input and swipes are
        // ignored.
        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeUp() {
        }
    };
}

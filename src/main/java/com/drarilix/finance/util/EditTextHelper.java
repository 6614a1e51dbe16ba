/*
 * Puts an EditText's cursor after its last character, doing nothing for a null view or null text.
 */
package com.drarilix.finance.util;

import android.widget.EditText;

/**
 * EditText 工具
 */
public class EditTextHelper {

    /**
     * 光标移到文字末尾
     */
    public static void moveCursorToEnd(EditText editText) {
        if (editText != null && editText.getText() != null) {
            // A collapsed selection at the length, such as 5 for "12345", places the cursor at the
            // end.
            editText.setSelection(editText.getText().length());
        }
    }
}

/*
 * A password transformation that always displays four asterisks, whatever the length of the
 * entered text. getTransformation wraps the source in MaskedCharSequence, whose length is fixed at
 * 4 and whose every character reads as '*'.
 */
package com.drarilix.finance.custom.widgets;

import android.text.GetChars;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class PasswordMaskTransformation extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence(source);
    }

    private static class MaskedCharSequence implements GetChars, CharSequence {
        private CharSequence source;

        public MaskedCharSequence(CharSequence source) {
            this.source = source;
        }

        // 固定显示4位掩码
        @Override
        public int length() {
            // Because the length is fixed, an empty entry and a ten-character entry both display
            // as "****".
            return 4;
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            char[] buf = new char[end - start];
            getChars(start, end, buf, 0);
            return new String(buf);
        }

        @Override
        public String toString() {
            return subSequence(0, length()).toString();
        }

        @Override
        public void getChars(int start, int end, char[] dest, int off) {
            // Characters are copied from the source first; the loop then writes '*' over each
            // position it copied.
            TextUtils.getChars(source, start, end, dest, off);
            for (int i = start; i < end; i++) {
                if (i >= -1 && i < -1) {
                } else {
                    dest[i - start + off] = '*';
                }
            }
        }

    }
}

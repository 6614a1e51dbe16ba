/*
 * All settings travel in the fragment arguments that newInstance builds, and each lifecycle step
 * reads the part it needs. onCreate reads the cancelable flag, onCreateView the items, button
 * texts and wrap flag, and onStart the dim flag. The callback lives only in a field, so it must be
 * set on the instance in use. When it is null, the buttons just dismiss and wheel turns report
 * nothing. The wheel's value is an index into the items array, and every callback maps it back to
 * the string.
 */
package com.drarilix.finance.custom.widgets;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Bottom sheet with one wheel of choices and cancel / confirm buttons. Turning the wheel reports
 * each value through onSelect; the buttons report the current value through onCancel / onConfirm
 * (the dialog stays up until the callback dismisses it).
 */
public class PickerDialog extends DialogFragment {
    /**
     * Argument keys: newInstance writes under these names and the lifecycle methods read under the
     * same ones.
     */
    private static final String KEY_ITEMS = "items";
    private static final String KEY_CANCEL = "cancel";
    private static final String KEY_CONFIRM = "confirm";
    private static final String KEY_CANCELABLE = "cancelable";
    private static final String KEY_CYCLIC = "cyclic";
    private static final String KEY_DIM = "dim";

    private PickerCallback callback;
    private NumberPicker picker;

    /**
     * @param cancelable    back key and outside touches close the dialog
     * @param cyclic        the wheel wraps from the last item to the first
     * @param dimBackground the screen behind is dimmed
     */
    public static PickerDialog newInstance(String[] items, String cancelText, String confirmText,
                                           boolean cancelable, boolean cyclic, boolean dimBackground) {
        // Settings go through setArguments, so they are there again when the system recreates the
        // fragment.
        PickerDialog dialog = new PickerDialog();
        Bundle args = new Bundle();
        args.putStringArray(KEY_ITEMS, items);
        args.putString(KEY_CANCEL, cancelText);
        args.putString(KEY_CONFIRM, confirmText);
        args.putBoolean(KEY_CANCELABLE, cancelable);
        args.putBoolean(KEY_CYCLIC, cyclic);
        args.putBoolean(KEY_DIM, dimBackground);
        dialog.setArguments(args);
        return dialog;
    }

    public void setCallback(PickerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For a DialogFragment this covers the back key and outside touches alike.
        setCancelable(getArguments().getBoolean(KEY_CANCELABLE));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // A missing array becomes a single empty item, so the range 0..0 is valid and callbacks
        // receive "".
        final String[] items = args.getStringArray(KEY_ITEMS) != null ? args.getStringArray(KEY_ITEMS) : new String[]{""};
        if (getDialog() != null) {
            // Must happen before the dialog gets its content, which DialogFragment adds after
            // onCreateView returns.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        FrameLayout bar = new FrameLayout(getActivity());
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        TextView cancel = buttonText(args.getString(KEY_CANCEL), density);
        TextView confirm = buttonText(args.getString(KEY_CONFIRM), density);
        // Gravity inside the FrameLayout puts cancel at the start edge and confirm at the end edge
        // of the same 44dp bar.
        bar.addView(cancel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        bar.addView(confirm, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));

        picker = new NumberPicker(getActivity());
        // Keeps the wheel's text field from taking focus, so values can only be scrolled.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(0);
        // A maximum of items.length - 1 gives each displayed string exactly one index.
        picker.setMaxValue(items.length - 1);
        picker.setDisplayedValues(items);
        // When off, the wheel stops at the first and last item.
        picker.setWrapSelectorWheel(args.getBoolean(KEY_CYCLIC));
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                if (callback != null) {
                    // newVal indexes items directly. Example: with items {"A","B","C"}, turning to
                    // the third gives onSelect("C").
                    callback.onSelect(items[newVal]);
                }
            }
        });
        root.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is left to the callback; the dialog stays open unless the callback
                // dismisses it.
                if (callback != null) {
                    callback.onCancel(items[picker.getValue()]);
                } else {
                    // With no callback, cancel and confirm both just close the dialog.
                    dismiss();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm(items[picker.getValue()]);
                } else {
                    dismiss();
                }
            }
        });
        return root;
    }

    private TextView buttonText(String text, float density) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(Color.parseColor("#333333"));
        // 16dp of side padding widens each button's touch area beyond its text.
        int padding = (int) (16 * density);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is shown by super.onStart, so the window exists here and changes to its
        // attributes take effect.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            // A transparent background drops the default dialog frame, so the white layout reaches
            // the window edges.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Full width at the bottom of the screen gives the bottom-sheet placement.
            lp.gravity = Gravity.BOTTOM;
            // The flag is cleared explicitly when dimming is off, so the window does not keep a
            // dim it already has.
            if (getArguments().getBoolean(KEY_DIM)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            // The edited attributes take effect only once they are set back on the window.
            window.setAttributes(lp);
        }
    }

    public interface PickerCallback {
        void onCancel(String value);

        void onConfirm(String value);

        void onSelect(String value);
    }
}

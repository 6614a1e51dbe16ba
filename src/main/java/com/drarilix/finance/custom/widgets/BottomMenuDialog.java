/*
 * A bottom-anchored menu dialog fragment with two choice entries and a cancel entry, built on
 * BaseDialogFragment. newInstance packs the display flags and the two entry labels into the
 * arguments bundle, and onCreate copies the labels into fields. onCreateView either inflates the
 * custom menu layout, binding views, listeners and labels in that order, or falls back to the base
 * view. onCreateDialog makes the matching choice between the base dialog and a ProgressDialog, so
 * both methods depend on the same custom flag. onStart sizes the window and pins it to the bottom;
 * each choice click dismisses before notifying the callback registered through setCallback.
 */
package com.drarilix.finance.custom.widgets;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.drarilix.androidlib.widget.dialog.BaseDialogFragment;
import com.drarilix.finance.R;

public class BottomMenuDialog extends BaseDialogFragment {

    /**
     * Copied in onCreate and written to the two entries by bindData; a null label makes its entry
     * show empty text.
     */
    private String onlineServiceLabel;
    private String hotlineLabel;

    private TextView onlineServiceView;
    private TextView hotlineView;
    private TextView cancelView;

    /**
     * Set only through setCallback, and both choice listeners call it directly, so a
     * BottomMenuCallback has to be registered before the user can tap an entry.
     */
    private BottomMenuCallback callback;

    /**
     * @param custom      是否需要自定义显示Dialog内容，为false则使用系统默认的ProgressDialog
     * @param cancelable  dialog 是否能通过Back键关闭
     * @param customLeft  线上客服项文本
     * @param customRight 客服热线项文本
     * @return 对话框实例
     */
    public static BottomMenuDialog newInstance(boolean custom, boolean cancelable, String customLeft, String customRight) {
        // Values go into the arguments Bundle rather than constructor parameters so that they
        // survive the system recreating the fragment.
        BottomMenuDialog dialog = new BottomMenuDialog();
        Bundle args = new Bundle();
        putCustom(args, custom);
        putCancelable(args, cancelable);
        putCustomLeft(args, customLeft);
        putCustomRight(args, customRight);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate so that the base class has finished its own onCreate before
        // its customLeft and customRight values are taken.
        this.onlineServiceLabel = customLeft;
        this.hotlineLabel = customRight;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        // In the custom branch, bindViews fills the three view fields that setupListeners and
        // bindData then dereference, so it has to run first; the transparent window background
        // lets the layout's own shape show instead of the default dialog frame.
        if (custom) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            view = inflater.inflate(R.layout.view_dialog_bottom_menu, container, false);
            bindViews(view);
            setupListeners();
            bindData();
            setStyle(STYLE_NO_TITLE, R.style.dialog);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            // The non-custom path pairs with the ProgressDialog built in onCreateDialog, which
            // supplies its own content.
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Example: on a 1080-pixel-wide display the width is (int)(1080 * 0.85f) = 918 px, and
            // the height wraps the content.
            int width = (int) (dm.widthPixels * 0.85f);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置动画
            Window window = getDialog().getWindow();
            window.setGravity(Gravity.BOTTOM); // 显示在底部
            // The 30 bottom padding is in raw pixels, so the gap between the menu and the screen
            // edge shrinks as screen density rises.
            window.getDecorView().setPadding(0, 0, 0, 30);
            window.setWindowAnimations(R.style.dialogAnim); // 动画
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度充满屏幕宽度的屏幕
            // Only this last assignment counts: setAttributes keeps the 85% width given to
            // setLayout above.
            wl.width = width;
            window.setAttributes(wl);
        }
    }

    private void bindViews(View view) {
        this.onlineServiceView = (TextView) view.findViewById(R.id.tv_online_service);
        this.hotlineView = (TextView) view.findViewById(R.id.tv_call_customer_service_hotline);
        this.cancelView = (TextView) view.findViewById(R.id.tv_single_cancel);
    }

    private void setupListeners() {
        // In the custom layout, Back and outside touches cannot close the menu, whatever
        // cancelable flag was passed in, so the three entries are the only way out.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        this.onlineServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the menu is already closing when the
                // caller's handler runs.
                dismiss();
                callback.onOnlineServiceClick();
            }
        });
        this.hotlineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onHotlineClick();
            }
        });
        this.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected void bindData() {
        this.onlineServiceView.setText(onlineServiceLabel);
        this.hotlineView.setText(hotlineLabel);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        // When custom is true, the base dialog hosts the view from onCreateView; otherwise a
        // ProgressDialog shows the base class's message and honours its cancelable flag.
        if (custom) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(message);
            progressDialog.setCancelable(cancelable);
            dialog = progressDialog;
        }
        return dialog;
    }

    public void setCallback(BaseDialogFragment.DialogCallback callback) {
        // A callback of any other DialogCallback type, or null, is ignored and leaves the previous
        // callback in place.
        if (callback != null && callback instanceof BottomMenuCallback) {
            this.callback = (BottomMenuCallback) callback;
        }
    }


    /**
     * Extends DialogCallback so that an implementation can be passed through setCallback's
     * parameter type and recognised by its instanceof check.
     */
    public interface BottomMenuCallback extends BaseDialogFragment.DialogCallback {

        void onOnlineServiceClick();

        void onHotlineClick();

    }
}

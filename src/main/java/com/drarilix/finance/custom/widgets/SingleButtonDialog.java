/*
 * One-button notice dialog built from Bundle arguments. With custom set, onCreateView inflates a
 * layout with a title, a message and a confirm button. Otherwise onCreateDialog returns a
 * ProgressDialog with the message and cancelable flag. onCreate copies the inherited title,
 * message and customCenter into local fields that fillContent applies. The confirm tap dismisses
 * and then calls the ConfirmListener, and onStart sets the width to 80% of the screen.
 */
package com.drarilix.finance.custom.widgets;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.androidlib.widget.dialog.BaseDialogFragment;
import com.drarilix.finance.R;

public class SingleButtonDialog extends BaseDialogFragment {

    private TextView titleView;
    private TextView messageView;
    private TextView confirmButton;
    private ConfirmListener listener;

    /**
     * Set once in onCreate; an empty title keeps the title view hidden, and an empty message or
     * label keeps the layout's own text.
     */
    private String title3, confirmText, message3;

    /**
     * customCenterText labels the only button; when custom is false, only message and cancelable
     * are used, by the ProgressDialog.
     */
    public static SingleButtonDialog newInstance(boolean custom, boolean cancelable, String title, String message, String customCenterText) {

        SingleButtonDialog dialog = new SingleButtonDialog();

        Bundle args = new Bundle();
        putCustom(args, custom);
        putCancelable(args, cancelable);
        putTitle(args, title);
        putMessage(args, message);
        putCustomCenter(args, customCenterText);


        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title3 = title;
        message3 = message;
        confirmText = customCenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v;

        if (custom) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

            v = inflater.inflate(R.layout.view_dialog_single_bottom, container, false);

            // bindViews has to come first, because setButtonListener and fillContent use the views
            // it looks up.
            bindViews(v);

            setButtonListener();

            fillContent(); // 标题和按钮内容
            //定义dialog样式
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);

            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {

            v = super.onCreateView(inflater, container, savedInstanceState);
        }

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        //调节Dialog的大小
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // A 1080 px wide screen gives an 864 px wide dialog; the height wraps the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8f), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    private void bindViews(View v) {
        titleView = (TextView) v.findViewById(R.id.tv_single_dialog_title);
        messageView = (TextView) v.findViewById(R.id.tv_message);
        confirmButton = (TextView) v.findViewById(R.id.tv_single_confirm);
    }

    private void setButtonListener() {
        // In custom mode, back presses and outside taps cannot close the dialog, whatever the
        // cancelable argument says.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // There is no null check here, so setListener must already have received a
                // ConfirmListener when the user taps confirm.
                listener.doClick();
            }
        });
    }

    protected void fillContent() {

        // The title view is shown only when there is title text; otherwise its visibility comes
        // from the layout.
        if (!StringUtils.isEmpty(title3)) {

            titleView.setText(title3);
            titleView.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(message3)) {
            messageView.setText(message3);
        }

        if (!StringUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // When custom is false, the fragment shows a plain ProgressDialog instead of the inflated
        // layout.
        if (!custom) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            return dialog;
        }
        return super.onCreateDialog(savedInstanceState);
    }

    public void setListener(DialogCallback dialogCallback) {
        // Callbacks that are not a ConfirmListener are ignored, and any previous listener is kept.
        if (dialogCallback != null && dialogCallback instanceof ConfirmListener) {
            this.listener = (ConfirmListener) dialogCallback;
        }
    }

    public interface ConfirmListener extends DialogCallback {

        void doClick();
    }

}

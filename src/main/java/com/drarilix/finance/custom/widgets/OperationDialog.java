/*
 * With custom set, onCreateView inflates a layout that has a title, two message lines, a message
 * container and cancel/confirm buttons. Without it, onCreateDialog returns a ProgressDialog that
 * shows message and honours cancelable. newInstance stores every value in a Bundle through the
 * inherited put helpers, and onCreate copies the inherited fields into local ones for fillContent
 * and fillMessage. Every button tap dismisses first and then calls the optional OperationListener.
 * onStart sizes the window to 80% of the screen width.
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
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarilix.androidlib.widget.dialog.BaseDialogFragment;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;

/**
 * Two-button confirm dialog. When custom is false it shows a ProgressDialog with the message
 * instead. Message text can mark one span with <drarilix>...</drarilix> so it is drawn in red.
 */
public class OperationDialog extends BaseDialogFragment {

    private BaseAppActivity activity;

    private OperationListener listener;
    private TextView titleView;
    private TextView messageOneView;
    private TextView messageTwoView;
    private TextView cancelView;
    private TextView confirmView;
    private LinearLayout messageContainer;

    /**
     * Copies made once in onCreate; fillContent reads title2, messageOne, messageTwo2 and the
     * button labels, and fillMessage reads message2.
     */
    private String title2, messageOne, message2, messageTwo2, cancelText, confirmText;
    /**
     * -1 means setGravity was never called, and the layout's own gravity is kept.
     */
    private int gravity = -1;

    /**
     * topMessage fills the first message line and messageTwo the second; message fills the
     * container line, or is the ProgressDialog text when custom is false; customLeft and
     * customRight label cancel and confirm.
     */
    public static OperationDialog newInstance(String title, String topMessage, String messageTwo,
                                              String message, boolean custom, boolean cancelable,
                                              String customLeft, String customRight) {

        OperationDialog dialog = new OperationDialog();

        Bundle args = new Bundle();
        putTitle(args, title);
        putTopMessage(args, topMessage);
        putMessageTwo(args, messageTwo);
        putMessage(args, message);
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
        // Each value is copied only here, so later changes to the inherited fields are not seen by
        // the fill methods.
        title2 = title;
        messageOne = topMessage;
        message2 = message;
        messageTwo2 = messageTwo;
        cancelText = customLeft;
        confirmText = customRight;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v;
        // The cast requires a BaseAppActivity host; fillMessage uses it as the Context for its
        // TextView and for the colour lookup.
        activity = (BaseAppActivity) getActivity();
        // When custom is false, the base view is returned and the ProgressDialog from
        // onCreateDialog is what the user sees.
        if (custom) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

            v = inflater.inflate(R.layout.view_dialog_operation, container, false);

            // bindViews must come before the listener and fill steps, since they all use the
            // fields it sets.
            bindViews(v);

            setButtonListeners();

            fillContent(); // 标题和按钮内容

            fillMessage();

            //定义dialog样式
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);

            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {

            v = super.onCreateView(inflater, container, savedInstanceState);
        }

        return v;
    }

    // 设置消息文字的对齐方式
    public void setGravity(int gravity) {
        // fillContent reads this only while onCreateView runs, so setGravity must be called before
        // the dialog's view is created.
        this.gravity = gravity;
    }

    @Override
    public void onStart() {
        super.onStart();
        //调节Dialog的大小
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // A 1080 px wide screen gives an 864 px wide dialog; the height wraps its content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8f), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    private void bindViews(View v) {
        titleView = (TextView) v.findViewById(R.id.tv_single_operation_dialog_title);
        messageOneView = (TextView) v.findViewById(R.id.tv_message);
        messageTwoView = (TextView) v.findViewById(R.id.tv_message_two);
        messageContainer = (LinearLayout) v.findViewById(R.id.tv_single_operation_dialog_message);
        cancelView = (TextView) v.findViewById(R.id.tv_operation_dialog_cancel);
        confirmView = (TextView) v.findViewById(R.id.tv_operation_dialog_confirm);
    }

    private void setButtonListeners() {
        // In custom mode, back presses and outside taps never close the dialog, whatever the
        // cancelable argument says.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before reporting, and the report is skipped when no listener has been
                // set.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    protected void fillContent() {

        // The title view is made visible only for non-empty text; otherwise it keeps the
        // visibility from the layout.
        if (!TextUtils.isEmpty(title2)) {
            titleView.setText(title2);
            titleView.setVisibility(View.VISIBLE);
        }
        // One gravity value is applied to both message lines and the container together.
        if (gravity != -1) {
            messageOneView.setGravity(gravity);
            messageTwoView.setGravity(gravity);
            messageContainer.setGravity(gravity);
        }
        if (!TextUtils.isEmpty(messageOne)) {
            messageOneView.setVisibility(View.VISIBLE);
            // For "Pay <drarilix>100</drarilix> now", msg1 is "Pay " and msg2 is "100". Any text after
            // </drarilix> is not shown in this view.
            if (messageOne.contains("<drarilix>")) {
                String msg1 = messageOne.split("<drarilix>")[0];
                // The text must hold a closing tag after the opening one, because indexOf of the
                // closing tag sets the end of the red span; only the first marked span is used.
                String msg2 = messageOne.split("<drarilix>")[1].substring(0, messageOne.split("<drarilix>")[1].indexOf("</drarilix>"));
                messageOneView.setText(Html.fromHtml(msg1 + "<font color=\"#ff5637\">" + msg2 + "</font>"));
            } else {
                messageOneView.setText(messageOne);
            }
        }

        if (!TextUtils.isEmpty(messageTwo2)) {
            messageTwoView.setVisibility(View.VISIBLE);
            // Same parsing as the first line: text before the opening tag is plain, the first
            // marked span is red, and anything after it is dropped.
            if (messageTwo2.contains("<drarilix>")) {
                String msg1 = messageTwo2.split("<drarilix>")[0];
                String msg2 = messageTwo2.split("<drarilix>")[1].substring(0, messageTwo2.split("<drarilix>")[1].indexOf("</drarilix>"));
                messageTwoView.setText(Html.fromHtml(msg1 + "<font color=\"#ff5637\">" + msg2 + "</font>"));
            } else {
                messageTwoView.setText(messageTwo2);
            }
        }
        cancelView.setText(cancelText);
        confirmView.setText(confirmText);
    }


    private void fillMessage() {

        // With no marker, the message is shown as plain text; an empty or null message still adds
        // an empty TextView to the container.
        if (TextUtils.isEmpty(message2) || !message2.contains("<drarilix>")) {
            // 默认情况 加载一个textview
            TextView textView = new TextView(activity);
            textView.setTextSize(15.0f);
            // setPadding takes raw pixels, so this padding does not scale with screen density.
            textView.setPadding((int) 15, (int) 10, 0, (int) 10);
            textView.setTextColor(activity.getResources().getColor(R.color.color_standard_23));
            textView.setText(message2);
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

            messageContainer.addView(textView);
        } else {

            // msg3 is the text between the first closing tag and the next one, if any, so a second
            // marked span is cut off at its closing tag.
            String msg1 = message2.split("<drarilix>")[0];
            // The -1 limit keeps trailing empty parts. So "A<drarilix>B</drarilix>" gives msg3 = ""
            // instead of an out-of-range index.
            String msg3 = message2.split("</drarilix>", -1)[1];
            String msg2 = message2.split("<drarilix>")[1].substring(0, message2.split("<drarilix>")[1].indexOf("</drarilix>"));
            TextView textView = new TextView(activity);
            textView.setTextSize(15.0f);
            textView.setPadding((int) 15, (int) 10, 0, (int) 10);
            textView.setTextColor(activity.getResources().getColor(R.color.color_standard_23));
            // Newlines after the marked span become <br /> because Html.fromHtml ignores "\n". For
            // example, "A<drarilix>B</drarilix>C\nD" renders as A, a red B, then C, a line break and D.
            textView.setText(Html.fromHtml(msg1 + "<font color=\"#ff5637\">" + msg2 + "</font>" + msg3.replace("\n", "<br />")));
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // Only the marked variant is tappable: a tap dismisses and reports onMessageClick.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onMessageClick();
                    }
                }
            });
            messageContainer.addView(textView);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // onCreateDialog runs before onCreateView, so in the non-custom case the ProgressDialog is
        // the dialog the base onCreateView works with.
        if (!custom) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            return dialog;
        }
        return super.onCreateDialog(savedInstanceState);
    }

    public void setListener(DialogCallback dialogCallback) {
        // A callback of any other DialogCallback type is ignored, and any earlier listener stays
        // in place.
        if (dialogCallback != null && dialogCallback instanceof OperationListener) {
            this.listener = (OperationListener) dialogCallback;
        }
    }

    public interface OperationListener extends DialogCallback {

        void onConfirm();

        void onCancel();

        void onMessageClick();
    }
}

package com.drarilix.androidlib.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.drarilix.androidlib.R;

/**
 * A simple dialog which shows a title, a description, a positive button and a negative button.
 */
public class ConfirmDialogFragment extends BaseDialogFragment {
    private ConfirmListener listener;

    /**
     * Creates a new instance of ConfirmDialogFragment
     *
     * @param title         the title of the dialog to show
     * @param description   the description of the dialog to show
     * @param cancelable    whether the dialog is cancelable
     * @return              the instance with the given parameters
     */
    public static ConfirmDialogFragment newInstance(String title, String description, boolean cancelable){
        ConfirmDialogFragment instance = new ConfirmDialogFragment();
        // Supply title, description and cancelable flag as arguments.
        Bundle args = new Bundle();
        BaseDialogFragment.putTitle(args, title);
        BaseDialogFragment.putMessage(args, description);
        BaseDialogFragment.putCancelable(args, cancelable);
        instance.setArguments(args);
        return instance;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;

        // newInstance never puts the custom flag, so dialogs made through it take this branch.
        if(!this.custom) {
            dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(this.title)
                    .setMessage(this.message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The button closes the dialog itself, so the listener does not need
                            // to dismiss it.
                            ConfirmDialogFragment.this.dismiss();
                            if (ConfirmDialogFragment.this.listener != null) {
                                ConfirmDialogFragment.this.listener.onConfirm();
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ConfirmDialogFragment.this.dismiss();
                            if (ConfirmDialogFragment.this.listener != null) {
                                ConfirmDialogFragment.this.listener.onCancel();
                            }
                        }
                    })
                    .create();
        }else{
            dialog = super.onCreateDialog(savedInstanceState);
        }
        return dialog;
    }

    /**
     * Only a ConfirmListener is accepted. Null or any other callback is ignored, and the previous
     * listener stays.
     */
    public  void setListener(DialogCallback listener){
        if( listener != null &&  listener instanceof ConfirmListener){
            this.listener =  (ConfirmListener) listener;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v;
        // requestWindowFeature has to run before the dialog's content is set, which DialogFragment
        // does after this method returns.
        if (custom) {
            v = inflater.inflate(R.layout.dialog_custom_progress, container, false);
            this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            v = super.onCreateView(inflater, container, savedInstanceState);
        }
        return v;
    }

    /**
     * Receives the result of the two buttons.
     */
    public interface ConfirmListener extends DialogCallback {
        /**
         * Called when the user confirms an action e.g. clicks on the positive button.
         */
        void onConfirm();

        /**
         * Called when the user cancel an action e.g. clicks on the negative button.
         */
        void onCancel();
    }
}

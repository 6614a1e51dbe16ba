/*
 * Shows a progress spinner with a message, built from the message and cancelable arguments that
 * newInstance stores. Without the custom flag it builds a styled ProgressDialog; with the flag it
 * inflates a custom layout and leaves the framework's plain dialog in place.
 */
package com.drarilix.androidlib.widget.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.drarilix.androidlib.R;

/**
 * A dialog which shows a progressbar and a custom message.
 */
public class ProgressDialogFragment extends BaseDialogFragment {

    /**
     * Puts no custom flag, so instances made here always take the ProgressDialog path in
     * onCreateDialog.
     */
    public static ProgressDialogFragment newInstance(String description, boolean cancelable){
        ProgressDialogFragment fragment = new ProgressDialogFragment();

        // Supply description and cancelable flag as arguments.
        Bundle args = new Bundle();
        BaseDialogFragment.putMessage(args, description);
        BaseDialogFragment.putCancelable(args, cancelable);

        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v;
        if (custom) {
            v = inflater.inflate(R.layout.dialog_custom_progress, container, false);
            // Removes the title bar of the dialog window so only the inflated layout shows.
            this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            v = super.onCreateView(inflater, container, savedInstanceState);
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        if(!this.custom) {
            // The dialog is themed with the library's progress_dialog style.
            dialog = new ProgressDialog(getActivity(), R.style.progress_dialog);
            // setting the description and cancelable flag of the dialog
            ((ProgressDialog)dialog).setMessage(this.message);
            // Sets the same flag on the dialog that BaseDialogFragment.onCreate already set on the
            // fragment, so back press and outside touches follow one rule.
            dialog.setCancelable(this.cancelable);
        }else{
            dialog = super.onCreateDialog(savedInstanceState);
        }
        return dialog;
    }
}

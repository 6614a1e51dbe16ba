/*
 * Thin aliases over DialogManager's showProgress and dismissProgress, plus a share helper. The
 * fragment manager and saved state go straight to DialogManager. BaseAppActivity and BaseFragment
 * each create one helper and expose it under several field names, so any alias reaches the same
 * dialog.
 */
package com.drarilix.androidlib.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.drarilix.androidlib.widget.dialog.DialogManager;

/**
 * DialogManager under the names the screens call it by: every show-style method shows the
 * progress dialog, every hide/dismiss-style method closes it.
 */
public class DialogHelper extends DialogManager {

    public DialogHelper(@NonNull FragmentManager fragmentManager, Bundle savedInstanceState) {
        super(fragmentManager, savedInstanceState);
    }

    public void show(String message, boolean cancellable) {
        showProgress(message, cancellable);
    }

    public void showLoading(String message, boolean cancellable) {
        showProgress(message, cancellable);
    }

    public void showDialog(String message, boolean cancellable) {
        showProgress(message, cancellable);
    }

    public void dismiss() {
        dismissProgress();
    }

    public void hide() {
        dismissProgress();
    }

    public void hideLoading() {
        dismissProgress();
    }

    public void dismissLoading() {
        dismissProgress();
    }

    public void dismissDialog() {
        dismissProgress();
    }

    /**
     * Offers the text to the system share sheet.
     */
    public void share(Activity activity, String text) {
        // ACTION_SEND with the text/plain type lets any app that accepts plain text receive it.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null chooser title leaves the system's own heading, and the activity is dereferenced,
        // so it must not be null.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}

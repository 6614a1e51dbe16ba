/*
 * Shows and dismisses at most one progress dialog and one confirm dialog through the given
 * FragmentManager, each found again by its own fixed tag. A show first removes any earlier
 * fragment under that tag and then shows a fresh instance. A dismiss looks the fragment up by tag,
 * dismisses it and removes it in a separate transaction.
 */
package com.drarilix.androidlib.widget.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

public class DialogManager {

    /**
     * Each tag identifies one dialog slot; a show and its matching dismiss must use the same tag
     * to find each other.
     */
    private static final String progressTag = "dialog_progress";
    private static final String confirmTag = "dialog_comfirm";

    protected FragmentManager fragmentManager;

    public DialogManager(@NonNull FragmentManager fragmentManager, Bundle savedInstanceState) {
        this.fragmentManager = fragmentManager;
    }

    public void cancelPending() {

    }

    /**
     * 显示等待对话框
     */
    public void showProgress(String message, boolean cancellable) {
        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        Fragment previousFragment = this.fragmentManager.findFragmentByTag(progressTag);
        if (previousFragment != null) {
            // The removal is committed in its own transaction, apart from the one that show()
            // commits for the new fragment.
            ft.remove(previousFragment).commit();
        }
        ProgressDialogFragment fragment = ProgressDialogFragment.newInstance(message, cancellable);
        fragment.show(this.fragmentManager, progressTag);
    }

    /**
     * 关闭等待对话框
     */
    public void dismissProgress() {
        // Runs a pending show transaction first, so a dialog that was just shown is found here.
        this.fragmentManager.executePendingTransactions();
        // The cast holds because only showProgress adds a fragment under this tag.
        ProgressDialogFragment fragment = (ProgressDialogFragment) this.fragmentManager.findFragmentByTag(progressTag);
        // Any added dialog is dismissed, whether or not it has been resumed yet.
        if (fragment != null && fragment.isAdded()) {
            try {
                // The state-loss variants avoid an exception when dismissing after the host has
                // saved its state, for example when a network callback arrives in the background.
                fragment.dismissAllowingStateLoss();
                this.fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            } catch (IllegalArgumentException exc) {
                // The failure is only logged, so the caller continues as if the dialog had been
                // closed.
                Log.e("IllegalArgumentExc", "Error dismissing " );
            }
        }
    }

    /**
     * 显示确定取消对话框对话框
     * @param title  标题
     * @param description 内容描述
     * @param cancellable 是否屏幕点击可取消, 配置按返回键可取消
     * @param listener 确定取消监听
     */
    public void showConfirm(String title, String description, boolean cancellable, ConfirmDialogFragment.ConfirmListener listener) {
        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        Fragment previousFragment = this.fragmentManager.findFragmentByTag(confirmTag);
        if (previousFragment != null) {
            ft.remove(previousFragment).commit();
        }
        ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance(title, description, cancellable);
        fragment.show(this.fragmentManager, confirmTag);
        // Runs the show transaction right away, so the fragment is attached before the listener is
        // set and a following dismissConfirm can find it.
        this.fragmentManager.executePendingTransactions();
        fragment.setListener(listener);
    }

    /**
     * 关闭确定取消对话框
     */
    public void dismissConfirm() {
        // dismiss() and commit() are not state-loss variants, so call this only before the host
        // has saved its state.
        Fragment fragment = this.fragmentManager.findFragmentByTag(confirmTag);
        if (fragment != null) {
            ((ConfirmDialogFragment)fragment).dismiss();
            this.fragmentManager.beginTransaction().remove(fragment).commit();
        }
    }
}

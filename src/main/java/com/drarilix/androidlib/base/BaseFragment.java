/*
 * Fragment base for the MVP screens. onAttach stores the context and host activity. onCreate
 * builds one DialogHelper on the child fragment manager, then attaches this fragment to the
 * presenter from the createPresenter hook, and onDestroy detaches it. showMessage and showError
 * both end in a short toast, and showLoading drives the shared progress dialog. The context and
 * activity fields stay null until onAttach has run.
 */
package com.drarilix.androidlib.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.mvp.base.MvpView;

/**
 * MVP fragment base: creates the presenter in onCreate, attaches this fragment as its view and
 * detaches it in onDestroy.
 */
public abstract class BaseFragment<V extends MvpView, P extends MvpPresenter<V>> extends Fragment implements MvpView {

    /**
     * Both are set from getActivity() in onAttach, so the two names hold the same object.
     */
    protected FragmentActivity activity;
    protected FragmentActivity hostActivity;
    protected Context context;
    protected P presenter;

    /**
     * One progress-dialog manager under the names the subclasses use.
     */
    protected DialogHelper fragmentSwitcher;
    protected DialogHelper loadingHelper;
    protected DialogHelper loading;
    protected DialogHelper loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
        this.hostActivity = this.activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog helper is built before the presenter, so the presenter's first calls can
        // already show progress.
        fragmentSwitcher = new DialogHelper(getChildFragmentManager(), savedInstanceState);
        loadingHelper = fragmentSwitcher;
        loading = fragmentSwitcher;
        loadingDialog = fragmentSwitcher;
        presenter = createPresenter();
        // The cast to V is unchecked, so a subclass must itself implement its V.
        if (presenter != null) {
            presenter.attachView((V) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null presenter, the default hook result, skips attach and detach alike.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Hook: the presenter for this fragment, or null for none.
     */
    public P createPresenter() {
        return null;
    }

    public P getPresenter() {
        return presenter;
    }

    public void showToast(String message) {
        // Falls back to the context kept from onAttach once the fragment has left its activity;
        // before any attach both are null and no toast is shown.
        Context ctx = getActivity() != null ? getActivity() : context;
        if (ctx != null) {
            Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showError(String message) {
        showToast(message);
    }

    public void showLoading(boolean show) {
        // Null only before onCreate, so calls that early are ignored.
        if (fragmentSwitcher == null) {
            return;
        }
        if (show) {
            // Shows no message, and the user cannot cancel the dialog.
            fragmentSwitcher.showProgress(null, false);
        } else {
            fragmentSwitcher.dismissProgress();
        }
    }
}

package com.drarilix.finance.app;

import com.drarilix.androidlib.mvp.base.MvpView;

/**
 * What every screen offers its presenter; BaseAppActivity and BaseFragment implement all four.
 */
public interface AppView extends MvpView {

    void showMessage(String message);

    void showLoading(boolean show);

    void showToast(String message);

    void showError(String message);
}

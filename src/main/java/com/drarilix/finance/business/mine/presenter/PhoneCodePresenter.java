/*
 * Presenter contract bound to VersionView, declaring message display, countdown start and
 * update-start hooks.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.mine.view.VersionView;

public interface PhoneCodePresenter extends MvpPresenter<VersionView> {
    void showMessage(String message);

    void startCountdown();

    void onUpdateStart();
}

/*
 * Presenter contract bound to a SplashView that loads version data for a client string.
 */
package com.drarilix.finance.business.splash.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.splash.view.SplashView;

public interface SplashPresenter extends MvpPresenter<SplashView> {
    void loadVersion(String client);
}

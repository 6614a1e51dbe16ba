/*
 * Presenter contract for LoginResultView that exposes password login with a user name and a
 * password.
 */
package com.drarilix.finance.business.user.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.user.view.LoginResultView;

public interface PwdLoginContract extends MvpPresenter<LoginResultView> {
    void login(String userName, String password);
}

/*
 * Presenter contract for RegisterPwdVisibilityView, where login and resetPassword each take the
 * form fields plus a third code value.
 */
package com.drarilix.finance.business.user.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.user.view.RegisterPwdVisibilityView;

public interface LoginContract extends MvpPresenter<RegisterPwdVisibilityView> {
    void login(String userName, String password, String code);

    void resetPassword(String phoneNumber, String messageCode, String code);
}

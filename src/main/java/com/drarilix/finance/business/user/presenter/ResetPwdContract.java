/*
 * Presenter contract for PwdResetView that resets a password from the phone, the new password and
 * its confirmation.
 */
package com.drarilix.finance.business.user.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.user.view.PwdResetView;

public interface ResetPwdContract extends MvpPresenter<PwdResetView> {
    void resetPassword(String userName, String password, String confirmPassword);

}

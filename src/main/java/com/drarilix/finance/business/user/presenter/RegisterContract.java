/*
 * Presenter contract for RegisterView. register submits the sign-up form with a licence-accepted
 * flag, and loadRegisterIndex fetches the registration page data.
 */
package com.drarilix.finance.business.user.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.user.view.RegisterView;

public interface RegisterContract extends MvpPresenter<RegisterView> {

    void register(String userName, String password, String smsCode, String referrer, String code, boolean isCheckLicence);

    void loadRegisterIndex();

}

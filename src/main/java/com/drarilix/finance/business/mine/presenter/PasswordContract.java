/*
 * Declares a CgtBeanView presenter that resets a password given an idCard and a phone.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.mine.view.CgtBeanView;

public interface PasswordContract extends MvpPresenter<CgtBeanView> {

    void resetPassword(String idCard, String phone);
}

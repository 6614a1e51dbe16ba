/*
 * Declares a BindBankCardView presenter that requests a code and binds a phone number with a code.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.mine.view.BindBankCardView;

public interface PhoneContract extends MvpPresenter<BindBankCardView> {

    void requestCode();

    void bindPhone(String phone, String code);
}

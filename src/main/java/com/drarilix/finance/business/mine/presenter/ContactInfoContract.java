/*
 * Declares an AccountInfoView presenter with one action that saves phone type, phone number, email
 * and address together.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.mine.view.AccountInfoView;

public interface ContactInfoContract extends MvpPresenter<AccountInfoView> {

    void saveContactInfo(String phoneType, String phoneNumber, String email, String address);
}

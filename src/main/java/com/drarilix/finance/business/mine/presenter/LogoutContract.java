/*
 * Declares a BankListView presenter whose only action is logout.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.mine.view.BankListView;

public interface LogoutContract extends MvpPresenter<BankListView> {

    void logout();
}

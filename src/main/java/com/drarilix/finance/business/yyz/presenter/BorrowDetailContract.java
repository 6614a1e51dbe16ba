/*
 * Presenter contract for YyzInformationView that loads a borrow's details by borrow id and a
 * debt's details by id.
 */
package com.drarilix.finance.business.yyz.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.yyz.view.YyzInformationView;

public interface BorrowDetailContract extends MvpPresenter<YyzInformationView> {
    void loadBorrowDetail(String borrowId);
    void loadFindDebtDetail(String id);
}

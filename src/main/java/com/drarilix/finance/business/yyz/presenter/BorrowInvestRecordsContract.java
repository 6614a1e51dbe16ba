/*
 * Presenter contract for InvestRecordsView that loads one page of a borrow's investment records,
 * both arguments as strings.
 */
package com.drarilix.finance.business.yyz.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.yyz.view.InvestRecordsView;

public interface BorrowInvestRecordsContract extends MvpPresenter<InvestRecordsView> {
    void loadBorrowInvestRecords(String pageNum, String borrowId);
}

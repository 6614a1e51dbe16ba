/*
 * Declares the presenter contract whose one call, loadBorrowRecords, loads records of a given type
 * for a MineInvestBorrowView.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.assets.view.MineInvestBorrowView;

/**
 * 投资记录
 */

public interface InvestBorrowRecordsContract extends MvpPresenter<MineInvestBorrowView> {

    void loadBorrowRecords(String type);

}

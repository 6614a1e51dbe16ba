/*
 * Declares presenter calls for a TransferOutView screen that load borrow records, either
 * unfiltered or for one status.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.assets.view.TransferOutView;

/**
 * 转出
 */

public interface InvestBorrowContract extends MvpPresenter<TransferOutView> {

    void loadBorrows();

    void loadBorrowsByStatus(String status);
}

/*
 * Presenter contract for the repayment history view: one request for a page of a borrow's
 * repayments.
 */
package com.drarilix.finance.business.zqxm.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.zqxm.view.RepaymentHistoryView;

public interface RepaymentHistoryPresenter extends MvpPresenter<RepaymentHistoryView> {
    void loadRepaymentHistory(String borrowId, String pageNum);
}

/*
 * Presenter contract for the InvestView purchase flow: recharge, load the investment page, buy a
 * borrow, look up a purchase's status by code key, and quote preferential terms for an amount.
 */
package com.drarilix.finance.business.yyz.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.yyz.view.InvestView;

public interface YyzSureContract extends MvpPresenter<InvestView> {
    void recharge();

    void loadBorrowInvestPage(String borrowId);

    void buyBorrow(String borrowId, String joinAmount, String ticketFlag, String isPass);

    void loadBorrowBuyStatus(String codeKey);

    void loadInvestPreferential(String investAmount, String projectId, String templateId, String type);
}

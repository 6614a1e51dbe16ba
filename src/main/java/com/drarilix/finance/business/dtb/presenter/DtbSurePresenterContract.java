/*
 * Declares the five operations a confirmation-screen presenter offers to DtbSureView;
 * DtbSurePresenter implements all of them asynchronously.
 */
package com.drarilix.finance.business.dtb.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.dtb.view.DtbSureView;

public interface DtbSurePresenterContract extends MvpPresenter<DtbSureView> {

    void loadInvestDetail(String productId);

    void buyPlan(String productId, String amount, String investwith, String bonusId, String bankName);

    /**
     * Takes a status value that the implementation sends to the purchase-status query.
     */
    void redeemPlan(String status);

    void loadRecharge();

    void loadInvestPreferential(String amount, String planId,String period, String bonusTicketId);
}

/*
 * Declares one presenter call for a TransactionDetailsView screen, loading offers from a status
 * and a tip status.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.assets.view.TransactionDetailsView;

/**
 * 交易明细
 */

public interface OffersContract extends MvpPresenter<TransactionDetailsView> {

    void loadOffers(String status,String tipStatus);
}

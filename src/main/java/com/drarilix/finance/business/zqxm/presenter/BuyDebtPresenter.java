/*
 * Presenter contract for the debt purchase view: load a debt's info, buy it at a given auction
 * price, and recharge.
 */
package com.drarilix.finance.business.zqxm.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.zqxm.view.DebtBuyView;

public interface BuyDebtPresenter extends MvpPresenter<DebtBuyView> {

    void loadDebtInfo(String debtId);

    void buyDebt( String auctionHighPrice,String debtId);

    void recharge();
}

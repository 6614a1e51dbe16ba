/*
 * Callbacks for an invest screen, through which its presenter delivers the invest page,
 * preferential data, the buy outcome and the recharge outcome, and toggles loading.
 */
package com.drarilix.finance.business.yyz.view;

import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.BorrowBuyEntity;
import com.drarilix.finance.entity.BorrowInvestPageEntity;
import com.drarilix.finance.entity.InvestPreferentialEntity;
import com.drarilix.finance.entity.RechargeResult;

public interface InvestView extends AppView {

    /**
     * The buy and recharge callbacks receive the raw HttpResponse along with the parsed entity, so
     * the screen can read the response itself.
     */
    void showBuyError(BorrowBuyEntity buyEntity, HttpResponse httpResponse);

    void showBuyResult(BorrowBuyEntity buyEntity, HttpResponse httpResponse);

    void showInvestPage(BorrowInvestPageEntity investPageEntity);

    void showPreferential(InvestPreferentialEntity preferentialEntity);

    void showRechargeResult(RechargeResult rechargeResult, HttpResponse  httpResponse);

    void showLoading(boolean isShow);
}

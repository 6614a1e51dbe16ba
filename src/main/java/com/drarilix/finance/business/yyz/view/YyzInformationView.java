/*
 * Callbacks for the borrow information screen, through which a presenter toggles loading, delivers
 * the borrow detail and delivers the debt-detail figures for the creditor calculator.
 */
package com.drarilix.finance.business.yyz.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.BorrowDetailEntity;
import com.drarilix.finance.entity.FindDebtDetailEntity;

public interface YyzInformationView extends AppView {

    void onLoadingChanged(boolean isShow);

    void showBorrowDetail(BorrowDetailEntity borrowDetail);

    void showFindDebtDetail(FindDebtDetailEntity findDebtDetail);


}

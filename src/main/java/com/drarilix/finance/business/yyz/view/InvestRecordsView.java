/*
 * Callbacks through which a presenter toggles loading and delivers the invest records of a borrow
 * to its screen.
 */
package com.drarilix.finance.business.yyz.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.BorrowInvestRecordsEntity;

public interface InvestRecordsView extends AppView {

    void onLoadingChanged(boolean isShow);

    void showInvestRecords(BorrowInvestRecordsEntity borrowInvestRecords);

}

/*
 * Screen contract that receives a bank list result and switches a progress indicator's visibility.
 */
package com.drarilix.finance.business.mine.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.BankListResult;

public interface BankListView extends AppView {

    void showBankList(BankListResult result);

    void setProgressVisible(boolean visible);

}

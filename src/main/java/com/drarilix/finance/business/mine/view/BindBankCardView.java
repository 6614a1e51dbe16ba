/*
 * Screen contract for binding a bank card: it receives the bank list, the bind result and a
 * loading flag, on top of AppView.
 */
package com.drarilix.finance.business.mine.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.BankListResult;
import com.drarilix.finance.entity.BindBankCardResult;

public interface BindBankCardView extends AppView {

    void showBankList(BankListResult result);

    void showBindBankCard(BindBankCardResult result);

    void showLoading(boolean loading);

}

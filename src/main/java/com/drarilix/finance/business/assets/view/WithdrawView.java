/*
 * Callback contract implemented by WithdrawActivity: a loading toggle, showWithdrawResult for the
 * WithdrawResult and showWithdrawCallBack for the WithdrawCallBack.
 */
package com.drarilix.finance.business.assets.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.WithdrawCallBack;
import com.drarilix.finance.entity.WithdrawResult;

public interface WithdrawView extends AppView {
    void showLoading(boolean isRefresing);
    void showWithdrawResult(WithdrawResult withdrawResult);
    void showWithdrawCallBack(WithdrawCallBack withdrawCallBack);


}

/*
 * Callback contract with error and empty states, a loading toggle, and display of one
 * MineInvestBorrowResult.
 */
package com.drarilix.finance.business.assets.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.MineInvestBorrowResult;

public  interface MineInvestBorrowView extends AppView {
    void showErrorView();
    void showEmptyView();
    void showLoading(boolean isRefresing);
    void showInvestBorrow(MineInvestBorrowResult borrowResult);
}

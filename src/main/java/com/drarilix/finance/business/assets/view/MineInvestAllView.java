/*
 * Callback contract with error and empty states, a refresh toggle, and display of one
 * MineInvestAllResult.
 */
package com.drarilix.finance.business.assets.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.MineInvestAllResult;

public  interface MineInvestAllView extends AppView {
    void showErrorView();
    void showEmptyView();
    void showRefreshing(boolean isRefresing);
    void showInvestAll(MineInvestAllResult mineInvestAllResult);
}

/*
 * Callback contract with error and empty states, a loading toggle, and display of one
 * MineInvestPlanResult.
 */
package com.drarilix.finance.business.assets.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.MineInvestPlanResult;

public  interface MineInvestPlanView extends AppView {
    void showErrorView();
    void showEmptyView();
    void showLoading(boolean isRefresing);
    void showInvestPlan(MineInvestPlanResult investPlanResult);
}

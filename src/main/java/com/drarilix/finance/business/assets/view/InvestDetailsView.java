/*
 * Callback contract for an investment detail screen: a loading toggle, an empty state, and three
 * separate result types (details, early exit, debt detail), each with its own display method.
 */
package com.drarilix.finance.business.assets.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.AssignmentDebtResult;
import com.drarilix.finance.entity.EarlyExitResult;
import com.drarilix.finance.entity.InvestDetailsResult;

public  interface InvestDetailsView extends AppView {
    void showEmptyView();
    void showLoading(boolean isRefresing);
    void showInvestDetails(InvestDetailsResult investDetailsResult);
    void showEarlyExit(EarlyExitResult earlyExitResult);
    void showDebtDetail(AssignmentDebtResult assignmentDebtResult);

}

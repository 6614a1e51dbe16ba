/*
 * Callback contract for debt assignment: a loading toggle, then showDebt for the main
 * AssignmentDebtResult and showNextDebt for an AssignmentDebtNextResult.
 */
package com.drarilix.finance.business.assets.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.AssignmentDebtNextResult;
import com.drarilix.finance.entity.AssignmentDebtResult;

public interface AssignmentDebtView extends AppView {
    void showLoading(boolean isRefresing);
    void showDebt(AssignmentDebtResult assignmentDebtResult);
    void showNextDebt(AssignmentDebtNextResult assignmentDebtNextResult);
}

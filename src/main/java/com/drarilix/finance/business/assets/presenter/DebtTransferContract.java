/*
 * Declares the two loads a debt-transfer presenter performs for an AssignmentDebtView, both keyed
 * by a loan id.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.assets.view.AssignmentDebtView;

/**
 * 债权转让页逻辑
 */

public interface DebtTransferContract extends MvpPresenter<AssignmentDebtView> {

    void loadAssignmentDebt(String loanId);

    void loadAssignmentDebtNext(String loanId,String isNewUser,String redTitle);

}

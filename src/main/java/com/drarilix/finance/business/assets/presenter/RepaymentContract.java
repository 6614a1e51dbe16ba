/*
 * Declares an overall repayment load and a load for a given month.
 */
package com.drarilix.finance.business.assets.presenter;

public interface RepaymentContract {
    void loadMyRepayment();
    void loadRepaymentByMonth(String month);
}

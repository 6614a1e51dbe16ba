/*
 * Single-method contract for starting a repayment load, with no arguments and no view type.
 */
package com.drarilix.finance.business.assets.presenter;

public interface MyRepaymentLoader {
    void loadMyRepayment();
}

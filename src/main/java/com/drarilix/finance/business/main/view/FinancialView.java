/*
 * Callbacks that render a FinancialEntity or report a load error.
 */
package com.drarilix.finance.business.main.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.FinancialEntity;

public interface FinancialView extends AppView {
    void showFinancial(FinancialEntity financialEntity);
    void showError();
}

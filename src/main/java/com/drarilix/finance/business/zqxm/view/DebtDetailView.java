/*
 * Callbacks DebtDetailFragment implements for a loaded debt detail and loading state.
 */
package com.drarilix.finance.business.zqxm.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.FindDebtDetailEntity;

public interface  DebtDetailView extends AppView {
    void showDebtDetail(FindDebtDetailEntity debtDetail);

    void setLoading(boolean loading);
}

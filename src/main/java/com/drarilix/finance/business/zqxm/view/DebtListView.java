/*
 * Callbacks for a debt list screen: list data, a loading flag, and showing or hiding a loading
 * state.
 */
package com.drarilix.finance.business.zqxm.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.FindDebtListEntity;

public interface DebtListView extends AppView{

    void showDebtList(FindDebtListEntity debtListEntity);

    void setLoading(boolean b);

    void showLoadingState();

    void hideLoadingState();
}

/*
 * Presenter contract for the debt list view: one request for a page of debts, narrowed by the
 * filed and purpose values.
 */
package com.drarilix.finance.business.zqxm.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.zqxm.view.DebtListView;

public interface DebtListPresenter extends MvpPresenter<DebtListView> {

    void loadDebtList(String filed, String pageNum, String purpose);
}

/*
 * Presenter contract for the debt detail view, with one request that loads a debt's detail by id.
 */
package com.drarilix.finance.business.zqxm.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.zqxm.view.DebtDetailView;

public interface DebtDetailPresenter extends MvpPresenter<DebtDetailView> {

    void loadDebtDetail(String debtId);
}

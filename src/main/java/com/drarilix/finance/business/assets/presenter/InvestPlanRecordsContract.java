/*
 * Declares the presenter contract whose one call, loadPlanRecords, loads records of a given type
 * for a MineInvestPlanView.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.assets.view.MineInvestPlanView;

/**
 * 投资记录
 */

public interface InvestPlanRecordsContract extends MvpPresenter<MineInvestPlanView> {

    void loadPlanRecords(String type);

}

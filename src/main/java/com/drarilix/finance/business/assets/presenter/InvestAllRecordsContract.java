/*
 * Declares the presenter contract that loads investment records of a given type into a
 * MineInvestAllView.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.assets.view.MineInvestAllView;

/**
 * 投资记录
 */

public interface InvestAllRecordsContract extends MvpPresenter<MineInvestAllView> {

    void loadRecords(String type);

}

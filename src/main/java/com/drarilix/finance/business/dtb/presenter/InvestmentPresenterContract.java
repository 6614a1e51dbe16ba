/*
 * Declares the single paged loading operation an InvestmentView presenter provides.
 */
package com.drarilix.finance.business.dtb.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.dtb.view.InvestmentView;

public interface InvestmentPresenterContract extends MvpPresenter<InvestmentView> {

    void loadInvestments(String id,String page);

}

package com.drarilix.finance.business.main.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.main.view.FinancialView;

/**
 * 理财定义
 */

public interface FinancialContract extends MvpPresenter<FinancialView> {

    /**
     * 加载理财数据
     */
    void loadFinancial();
}

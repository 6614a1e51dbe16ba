/*
 * Declares a presenter bound to a MineView that offers refresh and loadData operations.
 */
package com.drarilix.finance.business.main.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.main.view.MineView;

/**
 * 账户p
 * 展示数据
 */

public interface AccountContract extends MvpPresenter<MineView>  {

    void refresh() ;
    void loadData() ;

}

/*
 * Declares a presenter for DtbView whose one operation, loadRecharge, takes no arguments.
 */
package com.drarilix.finance.business.dtb.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.dtb.view.DtbView;

public interface DtbRechargePresenter extends MvpPresenter<DtbView> {

    void loadRecharge();
}

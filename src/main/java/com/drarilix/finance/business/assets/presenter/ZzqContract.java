/*
 * Declares loadZzq, and exeZzq taking status, id, uid and loanNo, for a MineCouponsView.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.assets.view.MineCouponsView;

public interface ZzqContract extends MvpPresenter<MineCouponsView> {

    void loadZzq();

    void exeZzq(String status, String id, String uid, String loanNo);

}

/*
 * Presenter contract for YyzFavourableView that loads coupons filtered by card type and used flag.
 */
package com.drarilix.finance.business.yyz.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.yyz.view.YyzFavourableView;

public interface YyzFavourableContract extends MvpPresenter<YyzFavourableView> {
    void loadCoupons(String cardType, String isUsed);

}

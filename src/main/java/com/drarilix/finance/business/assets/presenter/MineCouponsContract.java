/*
 * Declares presenter calls for a UseCouponView screen that load coupons by status and a start/end
 * range, optionally with a sort type.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.assets.view.UseCouponView;

public interface MineCouponsContract extends MvpPresenter<UseCouponView> {

    void loadCoupons(String status,String start,String end);
    void loadCouponsFiltered(String status,String sortType,String start,String end);
}

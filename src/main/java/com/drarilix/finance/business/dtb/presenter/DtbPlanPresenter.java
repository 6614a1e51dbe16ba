/*
 * Declares the presenter contract for a coupon list view; its one action submits a recharge from a
 * bill number, flag and amount.
 */
package com.drarilix.finance.business.dtb.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.dtb.view.CouponListView;

public interface DtbPlanPresenter extends MvpPresenter<CouponListView> {

    void submitRecharge( String billNo, String rechargeFlag, String amount );
}

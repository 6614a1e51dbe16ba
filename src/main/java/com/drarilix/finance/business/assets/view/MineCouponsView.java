/*
 * Callback contract for a coupon list: separate error and empty states, a refresh toggle, and two
 * payloads, the CouponListEntity and a MineCouponsRed.
 */
package com.drarilix.finance.business.assets.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.CouponListEntity;
import com.drarilix.finance.entity.MineCouponsRed;

public interface MineCouponsView extends AppView {
    void showErrorView();
    void showEmptyView();
    void showRefreshing(boolean isRefresing);
    void showCoupons(CouponListEntity couponList);
    void showRedCoupons(MineCouponsRed minecouponsRed);

}

/*
 * Declares the callbacks a coupon list screen implements: showing a fetched coupon list, a network
 * error state, and toggling a loading indicator.
 */
package com.drarilix.finance.business.dtb.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.CouponListEntity;

public interface CouponListView extends AppView {

    /**
     *
     * 显示可用优惠券
     *
     * @param couponEntity 优惠券列表实体类
     *
     */
    void showCoupons(CouponListEntity couponEntity);
    /**
     *
     * 网络错误
     *
     */
    void showNetError();

    /**
     *
     * @param isShow 是否显示加载框
     */
    void showLoading(boolean isShow);


}

package com.drarilix.finance.business.dtb.view;

import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.InvestPreferentialEntity;
import com.drarilix.finance.entity.PlanBuyEntity;
import com.drarilix.finance.entity.PlanInvestDetailEntity;
import com.drarilix.finance.entity.RechargeResult;

/***
 *
 * 确认界面view层
 */
public interface DtbSureView extends AppView {


    /**
     * 展示产品详情
     */
    void showPlanDetail(PlanInvestDetailEntity planInvestDetailEntity);

    /**
     * 展示买的结果
     *
     * @param planBuyEntity 要买的信息
     * @param response      买完返回的信息
     */
    void showBuyResult(PlanBuyEntity planBuyEntity, HttpResponse response);

    /***
     *
     * @param rechargeResult 充值结果
     * @param response 充值返回的信息
     */
    void showRechargeResult(RechargeResult rechargeResult, HttpResponse response);

    /***
     *
     * @param isShow 是否显示加载框
     */
    void showLoading(boolean isShow);

    /**
     *
     * 可用优惠券展示
     *
     * @param investPreferentialEntity
     */
    void showPreferential(InvestPreferentialEntity investPreferentialEntity);

    /***
     *
     * @param planBuyEntity
     * @param response 错误信息
     */
    void showBuyError(PlanBuyEntity planBuyEntity, HttpResponse response);
}

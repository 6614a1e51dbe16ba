package com.drarilix.finance.business.assets.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.RechargeCallBackResult;
import com.drarilix.finance.entity.RechargeResult;

/**
 * View contract for recharge: a loading toggle, the recharge data and a separate callback result.
 */
public interface RechargeView extends AppView {
    void showLoading(boolean isRefresing);
    void showRecharge(RechargeResult rechargeResult);
    void showRechargeCallBack(RechargeCallBackResult rechargeCallBackResult);


}

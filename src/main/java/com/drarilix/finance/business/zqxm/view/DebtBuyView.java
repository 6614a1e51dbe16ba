/*
 * Callbacks a debt purchase screen implements: the debt details to show, the outcomes of a
 * recharge and of a purchase, each with its HTTP response, and a loading switch.
 */
package com.drarilix.finance.business.zqxm.view;

import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.BuyDebtEntity;
import com.drarilix.finance.entity.FindDebtInfoEntity;
import com.drarilix.finance.entity.RechargeResult;

/**
 * 债权购买
 */

public interface DebtBuyView extends AppView{

    /**
     * 显示债权信息
     */
  void showDebtInfo(FindDebtInfoEntity debtInfoEntity);

    void onRechargeResult(RechargeResult rechargeResult, HttpResponse httpResponse);

    void onBuyDebtResult(BuyDebtEntity buyDebtEntity, HttpResponse httpResponse);

    void setLoading(boolean bool);
}

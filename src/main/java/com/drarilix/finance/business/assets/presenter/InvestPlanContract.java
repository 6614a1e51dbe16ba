/*
 * Declares presenter calls for a RechargeView screen that load plans, all of them or for one
 * status.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.assets.view.RechargeView;

public interface InvestPlanContract extends MvpPresenter<RechargeView> {

    void loadPlans();

    void loadPlansByStatus(String status);
}

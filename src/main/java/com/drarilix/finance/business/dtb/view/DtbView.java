/*
 * Declares the callbacks a plan list screen implements to show a fetched plan list, toggle a
 * loading indicator and show a network error.
 */
package com.drarilix.finance.business.dtb.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.PlanListEntity;

public interface DtbView extends AppView {

    /***
     *
     * @param planListEntity 项目列表实体类
     */
    void showPlanList(PlanListEntity planListEntity);

    /***
     *
     * @param isShow 是否显示加载框
     */
    void showLoading(boolean isShow);

    /***
     *
     * 网络错误
     */
    void showNetError2();
}

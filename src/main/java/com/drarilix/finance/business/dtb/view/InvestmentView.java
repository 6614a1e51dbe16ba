package com.drarilix.finance.business.dtb.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.InvestmentEntity;

/***
 *
 * 投资记录界面view
 */
public interface InvestmentView extends AppView {


    /***
     *
     * @param investmentEntity 投资记录实体类
     */
    void showInvestments(InvestmentEntity investmentEntity);

    /***
     *
     * @param isShow 加载框
     */
    void showLoading(boolean isShow);
}

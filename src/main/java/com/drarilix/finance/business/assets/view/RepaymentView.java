package com.drarilix.finance.business.assets.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.MyRepaymentEntity;
import com.drarilix.finance.entity.RepaymentByMonthEntity;

/**
 * View contract for repayments: error, empty and refreshing states, plus overall and per-month
 * data.
 */
public interface RepaymentView extends AppView {
    void showErrorView();
    void showEmptyView();
    void showRefreshing(boolean isRefresing);
    void showMyRepayment(MyRepaymentEntity repayment);
    void showRepaymentByMonth(RepaymentByMonthEntity repaymentByMonthEntity);

}

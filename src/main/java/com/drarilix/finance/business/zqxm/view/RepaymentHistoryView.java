/*
 * Callbacks the repayment history screen receives: a page of records and a flag for a page request
 * in flight.
 */
package com.drarilix.finance.business.zqxm.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.FindRepaymentHistoryEntity;

public interface RepaymentHistoryView extends AppView {
    /**
     * 显示还款记录
     */
    void showRepaymentHistory(FindRepaymentHistoryEntity epaymentHistoryEntity);

    void setLoadingMore(boolean bool);
}

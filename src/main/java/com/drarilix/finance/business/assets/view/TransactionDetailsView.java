package com.drarilix.finance.business.assets.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.TransactionDetailsResult;

/**
 * View contract for transaction details: empty, error and loading states, plus the result.
 */
public interface TransactionDetailsView extends AppView {
    void showEmptyView();
    void showErrorView2();
    void showLoading(boolean isRefresing);
    void showTransactionDetails(TransactionDetailsResult transactionDetailsResult);
}

/*
 * Callbacks for a mail list: data with a refresh flag, loading, the refresh indicator, and error
 * and empty states.
 */
package com.drarilix.finance.business.main.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.MailEntity;

public interface MailView extends AppView {
    void showMails(MailEntity mailEntity, boolean isRefresh);
    void showLoading(boolean isRefresh);
    void setRefreshing(boolean isRefreshing);
    void showError();
    void showEmpty();
}

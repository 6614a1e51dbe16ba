/*
 * Callbacks for a notice list: data with a refresh flag, loading, the refresh indicator and
 * errors.
 */
package com.drarilix.finance.business.main.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.NoticeEntity;

public interface NoticeView extends AppView {
    void showNotices(NoticeEntity noticeEntity, boolean isRefresh);
    void showLoading(boolean isRefresh);
    void setRefreshing(boolean isRefreshing);
    void showError();
}

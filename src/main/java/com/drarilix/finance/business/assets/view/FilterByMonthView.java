/*
 * Callback contract that toggles a refresh indicator and displays one FilterByMonthEntity.
 */
package com.drarilix.finance.business.assets.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.FilterByMonthEntity;

public interface FilterByMonthView extends AppView {
    void showRefreshing(boolean isRefresing);
    void showFilterByMonth(FilterByMonthEntity filterByMonthEntity);

}

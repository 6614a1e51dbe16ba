/*
 * Screen contract with only a refreshing toggle and a data-ready signal.
 */
package com.drarilix.finance.business.mine.view;

import com.drarilix.finance.app.AppView;

public interface SimpleStateView extends AppView {

    void setRefreshing(boolean refreshing);

    void onDataReady();

}

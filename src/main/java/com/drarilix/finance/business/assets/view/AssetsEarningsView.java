/*
 * Callback contract for a screen that toggles a loading state and displays one
 * AssetsEarningsEntity.
 */
package com.drarilix.finance.business.assets.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.AssetsEarningsEntity;

public  interface AssetsEarningsView extends AppView {
    void showLoading(boolean isRefresing);
    void showEarnings(AssetsEarningsEntity assetsEarningsEntity);
}

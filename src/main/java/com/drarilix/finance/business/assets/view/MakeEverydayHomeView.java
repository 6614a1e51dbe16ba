/*
 * Callback contract that toggles loading and displays one MakeEverydayHomeResult, adding nothing
 * else to AppView.
 */
package com.drarilix.finance.business.assets.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.MakeEverydayHomeResult;

public  interface MakeEverydayHomeView extends AppView {
    void showLoading(boolean isRefresing);
    void showEverydayHome(MakeEverydayHomeResult makeEverydayHomeResult);
}

/*
 * Callbacks for the mine screen: home data, account security data, the result of an account
 * security request with its HttpResponse, and a loading toggle.
 */
package com.drarilix.finance.business.main.view;

import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.AccountSecurityResult;
import com.drarilix.finance.entity.MineHomeResult;

public interface MineView extends AppView {
    void showAccountSecurity(AccountSecurityResult accountSecurityResult);
    void showMineHome(MineHomeResult mineHomeResult);
    void showAccountSecurityResult(AccountSecurityResult accountSecurityResult, HttpResponse response);
    void showLoading(boolean visible);
}

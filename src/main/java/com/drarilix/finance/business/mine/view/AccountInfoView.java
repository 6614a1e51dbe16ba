/*
 * Callback contract through which an account info result and a loading flag reach a screen.
 */
package com.drarilix.finance.business.mine.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.AccountInfoResult;

public interface AccountInfoView extends AppView {

    void showAccountInfo(AccountInfoResult result);

    void setLoading(boolean loading);

}

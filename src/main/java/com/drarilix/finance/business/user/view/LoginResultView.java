/*
 * Contract for a login screen: toggle its loading indicator and receive the successful login
 * entity.
 */
package com.drarilix.finance.business.user.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.LoginEntity;

public interface LoginResultView extends AppView {
    void showLoading(boolean isShow);

    void onLoginSuccess(LoginEntity entity);
}

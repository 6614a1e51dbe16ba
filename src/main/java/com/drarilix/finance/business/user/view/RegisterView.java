/*
 * Callbacks RegisterFragment implements so its presenter can toggle loading and report a failed or
 * successful login.
 */
package com.drarilix.finance.business.user.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.LoginEntity;

public interface RegisterView extends AppView {
    void showLoading(boolean isShow);
    void onLoginError(LoginEntity entity);
    void onLoginSuccess(LoginEntity entity);
}

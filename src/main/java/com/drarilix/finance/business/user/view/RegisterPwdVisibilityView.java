/*
 * Same two-method contract as the password-reset view: report a network error and switch password
 * visibility.
 */
package com.drarilix.finance.business.user.view;

import com.drarilix.finance.app.AppView;

public interface RegisterPwdVisibilityView extends AppView {


    void showNetError2();

    void setPasswordVisible(boolean isChecked);
}

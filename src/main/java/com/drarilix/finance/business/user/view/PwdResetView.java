/*
 * Contract for a password-reset screen to report a network error and switch password visibility.
 */
package com.drarilix.finance.business.user.view;

import com.drarilix.finance.app.AppView;

public interface PwdResetView extends AppView {


    void showNetError2();

    void setPasswordVisible(boolean isChecked);
}

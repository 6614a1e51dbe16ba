/*
 * Callback contract: toggle loading and display a plain message string.
 */
package com.drarilix.finance.business.assets.view;

import com.drarilix.finance.app.AppView;

public  interface AssetsMessageView extends AppView {
    void showLoading(boolean isRefresing);
    void showMessage(String message);
}

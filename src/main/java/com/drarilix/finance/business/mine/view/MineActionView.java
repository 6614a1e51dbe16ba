package com.drarilix.finance.business.mine.view;

import com.drarilix.finance.app.AppView;

/**
 * Bound e-mail, loading toggle and code-sent callback.
 */
public interface MineActionView extends AppView {


    void onEmailBound(String email);

    void showLoading(boolean loading);

    void onComplete();

}

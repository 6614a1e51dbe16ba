/*
 * Declares a SimpleStateView presenter that binds an email address using a code.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.mine.view.SimpleStateView;

public interface EmailContract extends MvpPresenter<SimpleStateView> {

    void bindEmail(String email, String code);
}

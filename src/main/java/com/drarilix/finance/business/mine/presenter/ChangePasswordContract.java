/*
 * Declares a MessageStateView presenter that verifies a password with a code and changes it given
 * a code and new password.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.mine.view.MessageStateView;

public interface ChangePasswordContract extends MvpPresenter<MessageStateView> {

    void verifyPassword(String password, String code);

    void changePassword(String code, String newPassword);
}

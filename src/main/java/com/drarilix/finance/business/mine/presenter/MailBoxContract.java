/*
 * Declares a ProgressView presenter that submits feedback content together with a confract
 * argument.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.mine.view.ProgressView;

public interface MailBoxContract extends MvpPresenter<ProgressView> {

    void submitFeedback(String content, String confract);
}

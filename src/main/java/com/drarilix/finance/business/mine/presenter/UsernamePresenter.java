/*
 * Presenter contract bound to MessageBusyView with a single method that takes a message string.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.mine.view.MessageBusyView;

public interface UsernamePresenter extends MvpPresenter<MessageBusyView> {
    void showMessage2(String message);
}

package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.app.AppView;

/**
 * Presenter type of the unbound-card screen, which only offers to bind a new card and sends no
 * request of its own.
 */
public interface BankCardPresenter extends MvpPresenter<AppView> {
}

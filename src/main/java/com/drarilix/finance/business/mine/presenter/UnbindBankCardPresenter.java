package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.finance.app.AppView;

/**
 * Presenter of UnBindBankCardActivity; the screen calls nothing on it.
 */
public class UnbindBankCardPresenter extends BasePresenter<AppView> implements BankCardPresenter {
}

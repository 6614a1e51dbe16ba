package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.finance.app.AppView;

/**
 * Presenter of SubmitReviewActivity, which shows the unbind submit result it is given and sends no
 * request.
 */
public class SubmitReviewPresenter extends BasePresenter<AppView> {
}

/*
 * Presenter contract for the borrow list: the view calls loadDisperseList with each form value as
 * a string.
 */
package com.drarilix.finance.business.financial.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.financial.view.DisperseView;

public interface DisperseListPresenter extends MvpPresenter<DisperseView> {

    void loadDisperseList(String order, String pageNum, String purpose);

}

/*
 * Declares the presenter contract that loads data for an AssetsMessageView from a status and a
 * redPktId.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.assets.view.AssetsMessageView;

public interface CgtDataContract extends MvpPresenter<AssetsMessageView> {

    void loadCgtData(String status, String redPktId);

}

/*
 * Declares the argument-free loadZzqStatus call for a presenter bound to a MakeEverydayHomeView.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.assets.view.MakeEverydayHomeView;

public interface ZzqStatusContract extends MvpPresenter<MakeEverydayHomeView> {

    void loadZzqStatus();

}

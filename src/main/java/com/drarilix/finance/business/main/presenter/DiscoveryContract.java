/*
 * Presenter contract for the discovery screen, bound to DiscoveryView, offering index-based
 * loading plus a refresh.
 */
package com.drarilix.finance.business.main.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.main.view.DiscoveryView;

/**
 * 发现Contract
 */

public interface DiscoveryContract extends MvpPresenter<DiscoveryView> {
    void loadDiscovery(int index) ;
    void refreshDiscovery() ;

}

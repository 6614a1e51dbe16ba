/*
 * Presenter contract for the launch advertisement screen, bound to LoginResultView, with one call
 * that takes two cached names.
 */
package com.drarilix.finance.business.advertisement.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.user.view.LoginResultView;

/**
 * 启动页面广告
 */
public interface AdvertisementPresenter extends MvpPresenter<LoginResultView>{
    public void loadAdvert(String cachedUrlName, String cachedUrlSkipName);
}

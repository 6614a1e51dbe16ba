package com.drarilix.finance.business.advertisement.view;

import com.drarilix.androidlib.mvp.base.MvpView;

/**
 * View contract for the advertisement screen: a loading toggle plus the inherited message display.
 */
public interface AdvertisementView extends MvpView{
    public void showLoading(boolean active);

    @Override
    public void showMessage(String msg);

}

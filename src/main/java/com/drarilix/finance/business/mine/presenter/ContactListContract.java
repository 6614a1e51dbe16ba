/*
 * Declares an AccountDataView presenter that loads data, takes city and district selections by
 * code, and handles submit and cancel.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.mine.view.AccountDataView;

public interface ContactListContract extends MvpPresenter<AccountDataView> {

    void loadData();

    void selectCity(String cityCode);

    void selectDistrict(String districtCode);

    void onSubmit();

    void onCancel();
}

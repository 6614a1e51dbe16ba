/*
 * Declares what an AddressView's presenter does: load the stored address, and save a detail,
 * province and city.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.mine.view.AddressView;

public interface AddressContract extends MvpPresenter<AddressView> {

    void loadAddress();

    void saveAddress(String detail, String province, String city);
}

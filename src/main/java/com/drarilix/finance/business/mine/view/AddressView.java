/*
 * Screen contract that receives an address result, a loading flag and a completion signal with no
 * payload.
 */
package com.drarilix.finance.business.mine.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.ViewAddressResult;

public interface AddressView extends AppView {

    void showAddress(ViewAddressResult result);

    void showLoading(boolean loading);

    void onComplete();

}

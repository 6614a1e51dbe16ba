/*
 * Screen contract that receives an info verify result, a loading flag and a verify-start signal
 * with no payload.
 */
package com.drarilix.finance.business.mine.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.InfoVerifyResult;

public interface InfoVerifyView extends AppView {

    void showInfoVerify(InfoVerifyResult result);

    void setLoading(boolean loading);

    void onVerifyStart();

}

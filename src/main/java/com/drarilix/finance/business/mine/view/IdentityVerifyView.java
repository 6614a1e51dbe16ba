/*
 * Screen contract for identity verification that receives the verify result and a submitting flag,
 * and also accepts bank card and CgtBean results through the same view.
 */
package com.drarilix.finance.business.mine.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.CgtBeanResult;
import com.drarilix.finance.entity.IdentityVerifyResult;
import com.drarilix.finance.entity.MineBankCardResult;

public interface IdentityVerifyView extends AppView {

    void showIdentityVerify(IdentityVerifyResult result);

    void setSubmitting(boolean isActive);

    void showMineBankCard(MineBankCardResult result);

    void showCgtBean(CgtBeanResult result);
}

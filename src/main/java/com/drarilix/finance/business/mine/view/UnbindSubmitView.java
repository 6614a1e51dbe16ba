/*
 * Screen contract that receives an UnbindBankSubmitResult and a loading flag, on top of AppView.
 */
package com.drarilix.finance.business.mine.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.UnbindBankSubmitResult;

public interface UnbindSubmitView extends AppView {

    void showUnbindSubmit(UnbindBankSubmitResult result);

    void setLoading(boolean loading);

}

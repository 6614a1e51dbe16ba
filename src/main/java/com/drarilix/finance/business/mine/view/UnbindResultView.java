/*
 * Screen contract that receives an unbind submit result, a loading flag and a plain message
 * string.
 */
package com.drarilix.finance.business.mine.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.UnbindBankSubmitResult;

public interface UnbindResultView extends AppView {

    void showUnbindResult(UnbindBankSubmitResult result);

    void setLoading(boolean loading);

    void showMessage(String msg);

}

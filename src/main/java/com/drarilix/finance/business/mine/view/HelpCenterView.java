/*
 * Screen contract that receives a HelpCenterEntity and a loading flag, on top of AppView.
 */
package com.drarilix.finance.business.mine.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.HelpCenterEntity;

public interface HelpCenterView extends AppView {

    void showHelpCenter(HelpCenterEntity result);

    void showLoading(boolean loading);
}

/*
 * Screen contract that receives a CgtBeanResult and a loading flag, on top of AppView.
 */
package com.drarilix.finance.business.mine.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.CgtBeanResult;

public interface CgtBeanView extends AppView {

    void showCgtBean(CgtBeanResult result);

    void showLoading(boolean loading);

}

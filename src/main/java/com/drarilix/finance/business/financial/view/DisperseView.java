/*
 * Contract for a screen that shows a loading indicator, a disperse list or a network error.
 */
package com.drarilix.finance.business.financial.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.DisperseListEntity;

public interface DisperseView extends AppView {
    void showLoading(boolean show); // 加载
    void showDisperseList(DisperseListEntity model);
    void showNetError();
}

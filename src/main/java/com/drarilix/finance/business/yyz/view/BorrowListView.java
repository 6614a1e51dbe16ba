/*
 * Callbacks a presenter uses to push a borrow list, a network-error state and loading toggles to
 * its screen.
 */
package com.drarilix.finance.business.yyz.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.BorrowListEntity;

/**
 * Function:优悦宝的 借款列表
 */

public interface BorrowListView extends AppView {

    void showBorrowList(BorrowListEntity borrowListEntity);

    void showNetError();

    void showLoading(boolean isShow);

}

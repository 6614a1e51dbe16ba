/*
 * Presenter contract for BorrowListView that loads one page of the borrow list.
 */
package com.drarilix.finance.business.yyz.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.yyz.view.BorrowListView;

public interface YyzContract extends MvpPresenter<BorrowListView> {
    void loadBorrowList(String pageNum);
}

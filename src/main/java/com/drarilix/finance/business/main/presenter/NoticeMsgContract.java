/*
 * Declares a presenter bound to a MailView that loads one page of mail and marks all mail read.
 */
package com.drarilix.finance.business.main.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.main.view.MailView;

/**
 * 站内信数据定义
 */

public interface NoticeMsgContract extends MvpPresenter<MailView> {

    /**
     * 加载站内信数据
     */
    void loadMail(int page, boolean isLoadMore);

    void markAllRead();
}

package com.drarilix.finance.business.main.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.main.view.NoticeView;

/**
 * 站内信数据定义
 */

public interface MailDetailContract extends MvpPresenter<NoticeView> {

    /**
     * 加载站内信数据
     */
    void loadMail(int page, boolean isLoadMore);
}

package com.drarilix.finance.business.main.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.main.view.ShareView;

/**
 * 分享定义
 */

public interface ShareContract extends MvpPresenter<ShareView> {

    /**
     * 获取分享链接
     */
    void share(String iD, String function,String moduleId);
}

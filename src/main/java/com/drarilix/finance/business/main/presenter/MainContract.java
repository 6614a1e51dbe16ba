/*
 * Declares a presenter bound to a PushVersionView that prompts updates from a VersionEntity and
 * downloads or cancels the update package.
 */
package com.drarilix.finance.business.main.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.main.view.PushVersionView;
import com.drarilix.finance.entity.VersionEntity;

/**
 * 主页 presenter定义
 */

public interface MainContract extends MvpPresenter<PushVersionView> {

    // 处理app版本更新
    void handleVersion(VersionEntity entity);

    void downloadUpdate(boolean showProgress, String downloadUrl);

    // 取消下载
    void cancelDownload();
}

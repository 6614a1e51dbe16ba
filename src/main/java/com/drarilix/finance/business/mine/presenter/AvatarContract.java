/*
 * Declares an EmptyStateView presenter that uploads an avatar from a path and deletes one by URL.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.mine.view.EmptyStateView;

public interface AvatarContract extends MvpPresenter<EmptyStateView> {

    void uploadAvatar(String path);

    void deleteAvatar(String avatarUrl);
}

/*
 * Declares a MineActionView presenter that checks a nickname and updates a current nickname to a
 * new one.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.mine.view.MineActionView;

public interface NicknameContract extends MvpPresenter<MineActionView> {

    void checkNickname(String nickname);

    void updateNickname(String nickname, String newNickname);
}

/*
 * Declares a ProblemView presenter with one action that saves a setting by its key.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.mine.view.ProblemView;

public interface SettingsContract extends MvpPresenter<ProblemView> {

    void saveSetting(String key);
}

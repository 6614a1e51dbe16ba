/*
 * Declares a HelpCenterView presenter whose single action loads the help-center content.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.mine.view.HelpCenterView;

public interface HelpCenterContract extends MvpPresenter<HelpCenterView> {
    void loadHelpCenter();
}

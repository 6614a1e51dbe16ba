/*
 * Declares an IdentityVerifyView presenter that scans a card, uploads one from a file path, and
 * confirms it.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.mine.view.IdentityVerifyView;

public interface IdCardContract extends MvpPresenter<IdentityVerifyView> {

    void scanCard();

    void uploadCard(String filePath);

    void confirmCard();
}

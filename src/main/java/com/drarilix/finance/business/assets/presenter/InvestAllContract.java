/*
 * Declares the presenter half of an MVP contract for an InvestDetailsView screen, with calls that
 * load records by status, by a start/end time range, or by reason within that range.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.assets.view.InvestDetailsView;

public interface InvestAllContract extends MvpPresenter<InvestDetailsView> {

    void loadAll(String status);

    void loadAllByRange(String startTime, String endTime);
    
    void loadAllFiltered(String reason, String startTime, String endTime);

    void loadAllAgain(String status);
}

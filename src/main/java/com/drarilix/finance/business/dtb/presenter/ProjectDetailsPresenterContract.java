/*
 * Declares the single detail-loading operation for a ProjectDetailsView presenter.
 */
package com.drarilix.finance.business.dtb.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.dtb.view.ProjectDetailsView;

public interface ProjectDetailsPresenterContract extends MvpPresenter<ProjectDetailsView> {

    void loadProjectDetails(String id);

}

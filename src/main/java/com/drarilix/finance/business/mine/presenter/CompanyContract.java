/*
 * Declares an InfoVerifyView presenter that selects a company by string and saves a company id
 * with its name.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.mine.view.InfoVerifyView;

public interface CompanyContract extends MvpPresenter<InfoVerifyView> {

    void selectCompany(String company);

    void saveCompany(String companyId, String name);
}

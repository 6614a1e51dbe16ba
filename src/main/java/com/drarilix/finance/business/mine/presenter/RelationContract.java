/*
 * Declares a RelationView presenter that loads the stored relation and saves a name, mobile and
 * relation.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.mine.view.RelationView;

public interface RelationContract extends MvpPresenter<RelationView> {

    void loadRelation();

    void saveRelation(String name, String mobile, String relation);
}

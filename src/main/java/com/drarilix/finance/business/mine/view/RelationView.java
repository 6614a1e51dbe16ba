/*
 * Screen contract that receives a relation result, a loading flag and a completion signal with no
 * payload.
 */
package com.drarilix.finance.business.mine.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.ViewRelationResult;

public interface RelationView extends AppView {

    void showRelation(ViewRelationResult result);

    void showLoading(boolean loading);

    void onComplete();

}

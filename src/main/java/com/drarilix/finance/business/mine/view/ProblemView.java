/*
 * Screen contract that receives a ProblemEntity and a loading flag, on top of AppView.
 */
package com.drarilix.finance.business.mine.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.ProblemEntity;

public interface ProblemView extends AppView {

    void showProblem(ProblemEntity result);

    void setLoading(boolean loading);
}

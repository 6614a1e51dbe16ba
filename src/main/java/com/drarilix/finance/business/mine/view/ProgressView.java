/*
 * Screen contract with only a loading toggle and a completion signal.
 */
package com.drarilix.finance.business.mine.view;

import com.drarilix.finance.app.AppView;

public interface ProgressView extends AppView {

    void showLoading(boolean loading);

    void onComplete();

}

/*
 * Screen contract that takes a message string, a saving flag and a data-ready signal.
 */
package com.drarilix.finance.business.mine.view;

import com.drarilix.finance.app.AppView;

public interface MessageStateView extends AppView {

    void showMessage(String msg);

    void setSaving(boolean isActive);

    void onDataReady();

}

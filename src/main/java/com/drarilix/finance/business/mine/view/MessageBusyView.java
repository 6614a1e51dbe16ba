/*
 * Screen contract that takes a plain message string and a busy flag.
 */
package com.drarilix.finance.business.mine.view;

import com.drarilix.finance.app.AppView;

public interface MessageBusyView extends AppView {

    void showMessage(String msg);

    void setBusy(boolean active);

}

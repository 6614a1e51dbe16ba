/*
 * Screen contract with no data payloads: a finish signal, an uploading toggle and a data-ready
 * signal.
 */
package com.drarilix.finance.business.mine.view;

import com.drarilix.finance.app.AppView;

public interface EmptyStateView extends AppView {

    void onFinish();

    void setUploading(boolean isActive);

    void onDataReady();

}

/*
 * Callbacks for the discovery screen: a first and a further batch of discovery data, loading with
 * a pull-to-refresh flag, and errors.
 */
package com.drarilix.finance.business.main.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.DiscoveryEntity;

/**
 * 功能：发现
 */
public interface DiscoveryView extends AppView {
    void showDiscovery(DiscoveryEntity discoveryEntity);
    void showDiscoveryMore(DiscoveryEntity discoveryEntity);
    void showLoading(boolean pullToRefresh);
    void showError();
}

/*
 * Callback for the splash screen, receiving version data, or null when the request fails.
 */
package com.drarilix.finance.business.splash.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.VersionEntity;

public interface SplashView extends AppView {

    void onVersionLoaded(VersionEntity versionEntity);
}

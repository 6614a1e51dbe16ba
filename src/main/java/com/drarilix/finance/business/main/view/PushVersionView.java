/*
 * Callbacks for push user groups, version info and update prompts with a force flag, progress
 * given as progress out of total, and plain messages.
 */
package com.drarilix.finance.business.main.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.PushUserGroup;
import com.drarilix.finance.entity.VersionEntity;

public interface PushVersionView extends AppView {
    void showPushUserGroup(PushUserGroup pushUserGroup);
    void showVersion(VersionEntity versionEntity, boolean isForce);
    void showProgress(boolean visible, int progress, int total);
    void showVersionUpdate(VersionEntity versionEntity, boolean isForce);
    void showMessage(String msg);
}

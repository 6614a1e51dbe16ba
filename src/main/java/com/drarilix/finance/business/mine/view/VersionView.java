/*
 * Screen contract for version checks: it receives the version entity, raw HTTP error responses, a
 * checking flag and an update-start signal, and separately a CgtBeanResult.
 */
package com.drarilix.finance.business.mine.view;

import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.CgtBeanResult;
import com.drarilix.finance.entity.VersionEntity;

public interface VersionView extends AppView {


    void onUpdateStart();

    void showHttpError(HttpResponse response);

    void showVersion(VersionEntity result);

    void setChecking(boolean loading);

    void showCgtBean(CgtBeanResult result);

}

/*
 * One callback that receives share data together with a share type string.
 */
package com.drarilix.finance.business.main.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.ShareEntity;

public interface ShareView extends AppView {
    void showShare(String type, ShareEntity shareEntity);
}

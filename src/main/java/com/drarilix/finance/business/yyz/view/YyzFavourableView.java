/*
 * Callbacks through which a presenter toggles loading and delivers the voucher entity shown on the
 * favourable screen.
 */
package com.drarilix.finance.business.yyz.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.YyzFavourableEntity;

/**
 * Function:优悦宝优惠券
 */

public interface YyzFavourableView extends AppView {

    void showLoading(boolean isShow);

    void showFavourable(YyzFavourableEntity favourableEntity);
}

/*
 * Declares presenter calls for a WithdrawView screen that load vouchers, all of them or for one
 * status.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.business.assets.view.WithdrawView;

/**
 * 提现
 */

public interface VouchersContract extends MvpPresenter<WithdrawView> {
    void loadVouchers();

    void loadVouchersByStatus(String status);
}

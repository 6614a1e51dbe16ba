package com.drarilix.finance.business.assets.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.TransferOutHomeResult;
import com.drarilix.finance.entity.TransferOutResult;

/**
 * View contract for transfer out: a loading toggle, the home data and the transfer result.
 */
public interface TransferOutView extends AppView {
    void showLoading(boolean isRefresing);
    void showTransferOutHome(TransferOutHomeResult transferOutHomeResult);
    void showTransferOut(TransferOutResult transferOutResult);


}

package com.drarilix.finance.business.mine.view;

import com.drarilix.finance.app.AppView;

/**
 * Message, loading toggle and completion callback, with no result payload.
 */
public interface MineActionView extends AppView {


    void showMessage(String msg);

    void setLoading(boolean loading);

    void onComplete();

}

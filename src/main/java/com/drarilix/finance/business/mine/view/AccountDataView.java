/*
 * Callback contract a presenter uses to give an account screen its security, avatar, Cgt bean and
 * bank card results, plus a loading flag, on top of AppView.
 */
package com.drarilix.finance.business.mine.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.AccountSecurityResult;
import com.drarilix.finance.entity.AvatarUrlResult;
import com.drarilix.finance.entity.CgtBeanResult;
import com.drarilix.finance.entity.MineBankCardResult;

public interface AccountDataView extends AppView {

    void showAccountSecurity(AccountSecurityResult result);

    void showAvatarUrl(AvatarUrlResult result);

    void showCgtBean(CgtBeanResult result);

    void showMineBankCard(MineBankCardResult result);

    /**
     * Takes the same CgtBeanResult type as showCgtBean, so an implementation can tell the two
     * apart only by which method is called.
     */
    void showCgtBeanDetail(CgtBeanResult result);

    void showLoading(boolean loading);

}

/*
 * Static helpers that open the app's screens from any Context. Each checks its required arguments,
 * returns silently without navigating when one is empty or null, then builds an explicit Intent
 * with named extras and starts it. The extra keys form the contract with each target activity,
 * which has to read the same keys. No method returns a result or reports a skipped navigation.
 */
package com.drarilix.finance.common;

import android.content.Context;
import android.content.Intent;

import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.business.assets.view.DebtTransferActivity;
import com.drarilix.finance.business.assets.view.DebtTransferNextActivity;
import com.drarilix.finance.business.assets.view.MineInvestDetailsActivity;
import com.drarilix.finance.business.assets.view.TransferOutSuccessActivity;
import com.drarilix.finance.business.assets.view.UseCouponActivity;
import com.drarilix.finance.business.h5web.H5WebActivity;
import com.drarilix.finance.business.h5web.WebCloseActivity;
import com.drarilix.finance.business.mine.view.AccountSecurityActivity;
import com.drarilix.finance.business.mine.view.BindBankCardActivity;
import com.drarilix.finance.business.mine.view.MineBankCardActivity;
import com.drarilix.finance.business.mine.view.OriginalPhoneVerificationActivity;
import com.drarilix.finance.business.mine.view.SetUserNameActivity;
import com.drarilix.finance.business.mine.view.SettingActivity;
import com.drarilix.finance.business.mine.view.UserPhoneActivity;
import com.drarilix.finance.entity.AccountSecurityResult;
import com.drarilix.finance.entity.AssignmentDebtNextResult;
import com.drarilix.finance.entity.MineBankCardResult;

public class IntentNavigator {

    /**
     * Opens WebCloseActivity with the skip type fixed at 0; when StringUtils.isEmpty reports the
     * url empty, nothing starts.
     */
    public static void startWebClose(Context context, String url) {
        if (StringUtils.isEmpty(url)) return;
        Intent intent = new Intent(context, WebCloseActivity.class);
        intent.putExtra("skip_webview_field", 0);
        intent.putExtra("heml_url_text", url);
        context.startActivity(intent);
    }

    /**
     * 跳转到设置
     */
    public static void startSetting(Context activity) {
        // No arguments are checked and no extras are added.
        Intent intent = new Intent();
        intent.setClass(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转设置用户昵称
     */
    public static void startSetUserName(Context activity, String userName, String pageSource) {
        // Both values are required; if either is empty the settings screen for the nickname is not
        // opened.
        if (StringUtils.isEmpty(userName)) return;
        if (StringUtils.isEmpty(pageSource)) return;
        Intent intent = new Intent();
        intent.putExtra("userName", userName);
        intent.putExtra("pageSource", pageSource);
        intent.setClass(activity, SetUserNameActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转更换手机号码
     */
    public static void startUserPhone(Context activity, String userPhone) {
        // Opens UserPhoneActivity with the current number under "userPhone"; an empty number opens
        // nothing.
        if (StringUtils.isEmpty(userPhone)) return;
        Intent intent = new Intent();
        intent.putExtra("userPhone", userPhone);
        intent.setClass(activity, UserPhoneActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到原手机号验证
     */
    public static void startOriginalPhoneVerification(Context activity, String userPhone) {
        // Same "userPhone" extra as startUserPhone, but targets OriginalPhoneVerificationActivity.
        if (StringUtils.isEmpty(userPhone)) return;
        Intent intent = new Intent();
        intent.putExtra("userPhone", userPhone);
        intent.setClass(activity, OriginalPhoneVerificationActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到转出成功页面
     */
    public static void startTransferOutSuccess(Context activity, String transferAmount) {
        // The amount is passed on as the given string; empty opens nothing.
        if (StringUtils.isEmpty(transferAmount)) return;
        Intent intent = new Intent();
        intent.putExtra("transferAmount", transferAmount);
        intent.setClass(activity, TransferOutSuccessActivity.class);
        activity.startActivity(intent);
    }

    /***
     * 跳转到H5界面
     */
    public static void startH5Web(Context activity, int skipType, String htmlUrl) {
        // skipType is passed through unchecked under "skip_webview_field"; only the url is
        // required.
        if (StringUtils.isEmpty(htmlUrl)) return;
        Intent intent = new Intent();
        intent.putExtra("skip_webview_field", skipType);
        intent.putExtra("heml_url_text", htmlUrl);
        intent.setClass(activity, H5WebActivity.class);
        activity.startActivity(intent);
    }

    /***
     * 跳转到H5界面
     */
    public static void startH5WebWithFlag(Context activity, int skipType, String htmlUrl) {
        // Builds the same intent as startH5Web: same target, same two extras, no further settings.
        if (StringUtils.isEmpty(htmlUrl)) return;
        Intent intent = new Intent();
        intent.putExtra("skip_webview_field", skipType);
        intent.putExtra("heml_url_text", htmlUrl);
        intent.setClass(activity, H5WebActivity.class);
        activity.startActivity(intent);
    }

    /***
     * 跳转到投资详情
     */
    public static void startMineInvestDetails(Context activity, String investId, String investType, String projectTitle,
                                       String projId, String tempProId, String isDebtOut) {
        // Only investId, investType and projectTitle are checked; projId, tempProId and isDebtOut
        // may be null and are put as given. tempProId is stored under the key "tempId".
        if (StringUtils.isEmpty(investId)) return;
        if (StringUtils.isEmpty(investType)) return;
        if (StringUtils.isEmpty(projectTitle)) return;
        Intent intent = new Intent();
        intent.putExtra("investId", investId);
        intent.putExtra("investType", investType);
        intent.putExtra("projectTitle", projectTitle);
        intent.putExtra("projId", projId);
        intent.putExtra("tempId", tempProId);
        intent.putExtra("isDebtOut", isDebtOut);
        intent.setClass(activity, MineInvestDetailsActivity.class);
        activity.startActivity(intent);
    }

    /***
     * 跳转到债权转让页面
     */
    public static void startDebtTransfer(Context activity, String investId, String projectTitle) {
        // Both the invest id and the title are required before DebtTransferActivity opens.
        if (StringUtils.isEmpty(investId)) return;
        if (StringUtils.isEmpty(projectTitle)) return;
        Intent intent = new Intent();
        intent.putExtra("investId", investId);
        intent.putExtra("projectTitle", projectTitle);
        intent.setClass(activity, DebtTransferActivity.class);
        activity.startActivity(intent);
    }

    /***
     * 跳转到债权转让下一页
     */
    public static void startDebtTransferNext(Context activity, AssignmentDebtNextResult assignmentDebtNextResult,
                                             String investId, String discount) {
        // The result object and investId are required; discount is passed without a check and may
        // be null.
        if (assignmentDebtNextResult == null) return;
        if (StringUtils.isEmpty(investId)) return;
        Intent intent = new Intent();
        // The whole result object goes into the Intent, so its type must be one an Intent extra
        // can carry.
        intent.putExtra("AssignmentDebtNextResult", assignmentDebtNextResult);
        intent.putExtra("investId", investId);
        intent.putExtra("discount", discount);
        intent.setClass(activity, DebtTransferNextActivity.class);
        activity.startActivity(intent);
    }

    /***
     * 跳转到账户安全页面
     */
    public static void startAccountSecurity(Context activity, AccountSecurityResult accountSecurityResult) {
        // Only a null result stops navigation; the object itself is handed to
        // AccountSecurityActivity.
        if (accountSecurityResult == null) return;
        Intent intent = new Intent();
        intent.putExtra("AccountSecurityResult", accountSecurityResult);
        intent.setClass(activity, AccountSecurityActivity.class);
        activity.startActivity(intent);
    }

    /***
     * 跳转到银行卡页面
     */
    public static void startMineBankCard(Context activity, MineBankCardResult mineBankCardResult) {
        if (mineBankCardResult == null) return;
        // A null card status returns here, before any of the string comparisons below.
        if (mineBankCardResult.getCardStatus() == null) return;
        Intent intent = new Intent();
        // Status routing: "0" opens the bind-card screen with no extras; "1", "2" and "3" open the
        // card screen with the result and a "status" extra equal to the code. Any other value,
        // e.g. "4", returns without starting anything.
        if ("0".equals(mineBankCardResult.getCardStatus())) {
            intent.setClass(activity, BindBankCardActivity.class);
        } else if ("1".equals(mineBankCardResult.getCardStatus())) {
            intent.putExtra("MineBankCardResult", mineBankCardResult);
            intent.putExtra("status", "1");
            intent.setClass(activity, MineBankCardActivity.class);
        } else if ("2".equals(mineBankCardResult.getCardStatus())) {
            intent.putExtra("MineBankCardResult", mineBankCardResult);
            intent.putExtra("status", "2");
            intent.setClass(activity, MineBankCardActivity.class);
        } else if ("3".equals(mineBankCardResult.getCardStatus())) {
            intent.putExtra("MineBankCardResult", mineBankCardResult);
            intent.putExtra("status", "3");
            intent.setClass(activity, MineBankCardActivity.class);
        } else return;
        activity.startActivity(intent);
    }

    /***
     * 跳转到优惠券
     */
    public static void startUseCoupon(Context activity, String prizeType, String vId) {
        // Both the prize type and vId are required before UseCouponActivity opens.
        if (StringUtils.isEmpty(prizeType)) return;
        if (StringUtils.isEmpty(vId)) return;
        Intent intent = new Intent();
        intent.putExtra("prizeType", prizeType);
        intent.putExtra("vId", vId);
        intent.setClass(activity, UseCouponActivity.class);
        activity.startActivity(intent);
    }
}

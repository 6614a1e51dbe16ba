/*
 * Settings screen for changing the login password, transaction password and gesture pattern,
 * cleaning the cache, and signing out. initData shows the sign-out button only when the app's db
 * LoginManager reports a login. Each password item sends a logged-out user to
 * LoginAndRegisterActivity instead. The transaction-password item and sign-out call the
 * presenter's onUpdateStart and startCountdown. The presenter reports back through the VersionView
 * methods below: showCgtBean opens the returned HTML, showHttpError shows an OpenAccountDialog,
 * showVersion posts a sticky event, and onUpdateStart signs out analytics and closes the screen.
 */
package com.drarilix.finance.business.mine.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.R;
import com.drarilix.finance.db.LoginManager;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.mine.presenter.PhoneCodePresenter;
import com.drarilix.finance.business.mine.presenter.SettingPresenter;
import com.drarilix.finance.business.user.view.LoginAndRegisterActivity;
import com.drarilix.finance.common.IntentNavigator;
import com.drarilix.finance.custom.event.AppEventBus;
import com.drarilix.finance.custom.widgets.OpenAccountDialog;
import com.drarilix.finance.custom.widgets.OperationDialog;
import com.drarilix.finance.entity.CgtBeanResult;
import com.drarilix.finance.entity.LoginEntity;
import com.drarilix.finance.entity.VersionEntity;
import com.drarilix.finance.util.CacheCleaner;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends BaseAppActivity implements View.OnClickListener, VersionView {
    @Bind(R.id.btn_sign_out)
    Button btn_sign_out;

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return createSettingPresenter();
    }

    @NonNull
    public PhoneCodePresenter createSettingPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private String tempText = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The operation dialog is dismissed only if it is showing; the reference is then dropped.
        if (null != agreementDialog && agreementDialog.isVisible()) {
            agreementDialog.dismiss();
        }
        agreementDialog = null;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("设置").setBackVisible(true).setToolbarVisible(true);
        setContentView(R.layout.act_mine_setting);
        ButterKnife.bind(this);

        // Login state here comes from the db LoginManager imported above, not from the androidlib
        // one used for the fast-click check in onClick.
        if (LoginManager.getInstance().isLogin()) {//  登录了，显示退出
            btn_sign_out.setVisibility(View.VISIBLE);
            // This replaces the debouncing listener that ButterKnife.bind installed just above, so
            // sign-out clicks reach onClick directly.
            btn_sign_out.setOnClickListener(this);
        } else {
            btn_sign_out.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void setChecking(boolean checking) {
        // Shows the loading indicator with a fixed message while checking, and dismisses it
        // otherwise.
        if (checking) {
            loadingHelper.show("数据加载中.....", false);
        } else {
            loadingHelper.dismiss();
        }
    }

    @Override
    public void onUpdateStart() {
        // 清除umeng数据
        MobclickAgent.onProfileSignOff();

        // Posts a new LoginEntity on AppEventBus for its subscribers. finish below goes through
        // runOnUiThread, which runs it at once on the main thread or posts it there from any other
        // thread.
        AppEventBus.getInstance().post(new LoginEntity());

        // 关闭页面
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });

        // Sets the long "time" in the default shared preferences to 0, using a synchronous commit.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("time", 0);
        editor.commit();
    }

    @Override
    public void showVersion(VersionEntity versionEntity) {
        com.orhanobut.logger.Logger.d((Object) ("onGetVersionInfo---" + versionEntity));
        // postSticky keeps the latest VersionEntity in the default EventBus, so subscribers that
        // register later still receive it.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(versionEntity);
    }

    @OnClick({R.id.item_modify_login_pwd, R.id.item_modify_transaction_pwd, R.id.item_modify_gesture_pwd,R.id.item_cleanup_cache,
            R.id.btn_sign_out})
    @Override
    public void onClick(View view) {
        // Uses the androidlib LoginManager's fast-click check; a tap it rejects does nothing.
        if (com.drarilix.androidlib.util.LoginManager.getInstance().isFastClick()) {
            return;
        }
        // Each password item checks the login state first, and when logged out opens
        // LoginAndRegisterActivity instead of the requested action.
        switch (view.getId()) {
            case R.id.item_modify_login_pwd:
                if(LoginManager.getInstance().isLogin()) {
                    startActivity(new Intent(SettingActivity.this, ModifyLoginPwdActivity.class));
                } else {
                    startActivity(new Intent(this,LoginAndRegisterActivity.class));
                }
                break;
            case R.id.item_modify_transaction_pwd:
                if(LoginManager.getInstance().isLogin()) {
                    ((PhoneCodePresenter) presenter).onUpdateStart();
                }else {
                    startActivity(new Intent(this,LoginAndRegisterActivity.class));
                }
                break;
            case R.id.item_modify_gesture_pwd:
                if(LoginManager.getInstance().isLogin()) {
                    startActivity(new Intent(this, ResetGestrueLockActivity.class));
                } else {
                    startActivity(new Intent(this,LoginAndRegisterActivity.class));
                }
                break;
            case R.id.item_cleanup_cache:
                // The loading indicator is shown on the main thread before the cleaner runs on a
                // new background thread. The toast and dismissal are posted back with
                // runOnUiThread because views may only be touched on the main thread.
                loadingHelper.show("清理数据中.....", false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CacheCleaner cacheCleaner = new CacheCleaner();
                        cacheCleaner.clearAll(SettingActivity.this, "/data/data/com.drarilix/cache/");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                loadingHelper.dismiss();
                                showToast("亲，干干净净了哦");
                                loadingHelper.dismiss();
                            }
                        });
                    }
                }).start();
                break;
            // Sign-out is handed to the presenter's startCountdown; this method does no sign-out
            // work itself.
            case R.id.btn_sign_out:{
                ((PhoneCodePresenter) presenter).startCountdown();
            }
                break;
        }
    }

    @Override
    public void showCgtBean(CgtBeanResult cgtBean) {
        // Nothing happens when the result or its HTML is null; otherwise the HTML is opened in the
        // web screen with type 1.
        if (cgtBean != null) {
            com.orhanobut.logger.Logger.d((Object) ("--clickModifyPassword--" +cgtBean.toString()));
            if (cgtBean.getHtmlData() != null) {
                IntentNavigator.startH5Web(this, 1, cgtBean.getHtmlData());
            }
        }
    }

    /**
     * Assigned only in showAgreementDialog and cleared in onDestroy.
     */
    private OperationDialog agreementDialog;

    @Override
    public void showHttpError(HttpResponse httpResponse) {
        // Every HTTP error shows the same OpenAccountDialog; the HttpResponse itself is not
        // inspected.
        OpenAccountDialog.newInstance(1).show(getSupportFragmentManager(), "");
    }

    // 弹出操作对话框
    private void showAgreementDialog(String title, String message, HttpResponse httpResponse, final String url, final String checkAgreement, String buttonNames, String clickText, int type) {
        // Keeps the dialog in agreementDialog so that onDestroy can dismiss it. The message link
        // opens a web page and closes the dialog, cancel just closes it, and confirm has no
        // action.
        agreementDialog = OperationDialog.newInstance(url, buttonNames, checkAgreement, clickText, true, true, message, title);
        agreementDialog.setListener(new OperationDialog.OperationListener() {
            @Override
            public void onMessageClick() {
                IntentNavigator.startH5Web(SettingActivity.this,0,"我是协议");
                agreementDialog.dismiss();  // 点击关闭
            }

            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                agreementDialog.dismiss();  // 点击关闭
            }
        });
        agreementDialog.show(getSupportFragmentManager(), "");
    }

}

/*
 * Hosts the app's four bottom-tab fragments, the exit-on-double-back behaviour and the app-update
 * flow. onCreate builds the fragment list in TAB_* order, and each radio-button change maps to an
 * index that selectTab uses to swap the visible fragment, with currentIndex tracking the tab on
 * screen. Intent extras read in onStart can preselect a tab, and onNewIntent replaces the intent
 * first so later starts see fresh extras. A sticky VersionEntity event hands version data to the
 * MainContract presenter, while the PushVersionView callbacks showVersion, showVersionUpdate,
 * showProgress and showMessage drive the update prompt, download dialog, progress display and
 * install.
 */
package com.drarilix.finance.business.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.drarilix.androidlib.base.BaseFragment;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.AppUtils2;
import com.drarilix.androidlib.widget.BottomNavigationView.CustomBottomNavigationView;
import com.drarilix.finance.R;
import com.drarilix.finance.app.AppApplication;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.main.presenter.MainContract;
import com.drarilix.finance.business.main.presenter.MainPresenter;
import com.drarilix.finance.custom.widgets.OpenAccountDialog;
import com.drarilix.finance.custom.widgets.OperationDialog;
import com.drarilix.finance.custom.widgets.VersionDownloadDialog;
import com.drarilix.finance.entity.PushUserGroup;
import com.drarilix.finance.entity.UserInfo;
import com.drarilix.finance.entity.VersionEntity;
import com.drarilix.finance.db.LoginManager;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseAppActivity implements PushVersionView {
    private static final String TAG = "MainActivity";

    /**
     * Indexed by the TAB_* constants, so the insertion order in onCreate must match them, since
     * selectTab looks fragments up by those values.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private static final int TAB_HOME = 0;
    private static final int TAB_FINANCIAL = 1;
    private static final int TAB_ASSETS = 2;
    private static final int TAB_MINE = 3;
    public String pageTitle = "";
    public String pageUrl = "";
    public String bankUrl = "";
    public String inviteUrl = "";

    private RadioGroup bottomRadioGroup;
    private RadioButton rbDiscovery, rbFinancial, rbProperty, rbMine;

    /**
     * Set from intent extras in onStart and only read there.
     */
    private boolean jumpToAssets;
    private boolean jumpToFinance;

    private CustomBottomNavigationView bottomNavigationView;
    private VersionDownloadDialog downloadDialog;
    private VersionEntity versionEntity;

    /**
     * Index of the tab whose fragment is on screen. It starts at 0, the home tab, which is the
     * same index onCreate passes to addFragments.
     */
    private int currentIndex;
    /**
     * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
     * always show the hint.
     */
    private long lastBackPressTime;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Emptying the shared activity stack before adding itself leaves this activity as its only
        // entry. onDestroy removes it again.
        AppApplication.getActivityStack().clear();
        AppApplication.getActivityStack().add(this);
        setContentView(R.layout.activity_main);
        setTranslucentStatusBar(true);
        initBottomNav();
        // Clearing first keeps the indexed adds below valid. Each add(i, ...) then appends at
        // position i, so TAB_HOME to TAB_MINE map to positions 0 to 3.
        fragments.clear();
        fragments.add(TAB_HOME, HomePageFragment.newInstance());
        fragments.add(TAB_FINANCIAL, FinancialFragment.newInstance());
        fragments.add(TAB_ASSETS, AssetsFragment.dispatchVisibility());
        fragments.add(TAB_MINE, MineFragment.newInstance());

        addFragments(getSupportFragmentManager(), R.id.container, 0, fragments.get(0), fragments.get(1), fragments.get(2), fragments.get(3));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Extras are read on every start, not only on creation, so a tab jump requested through
        // onNewIntent is honoured when the activity comes back.
        jumpToAssets = getIntent().getBooleanExtra("assets", false);
        jumpToFinance = getIntent().getBooleanExtra("finance", false);
        Logger.d("MainActivity:" + jumpToAssets);
        if (jumpToAssets) {
            // Resetting the extra stops the same jump from repeating on the next onStart. If both
            // flags are true, the financial check runs last and its tab stays checked.
            getIntent().putExtra("assets", false);
            bottomRadioGroup.check(R.id.rb_property);
        }
        if (jumpToFinance) {
            getIntent().putExtra("finance", false);
            bottomRadioGroup.check(R.id.rb_financial);
        }
        // A jump extra equal to ItemMineOffersFragment also selects the financial tab, and it is
        // blanked for the same no-repeat reason.
        if ("ItemMineOffersFragment".equals(getIntent().getStringExtra("jump"))) {
            getIntent().putExtra("jump", "");
            bottomRadioGroup.check(R.id.rb_financial);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppApplication.getActivityStack().remove(this);
        Logger.d("Main--- onDestroy");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // offerOpenAccount is cleared after the first logged-in resume, so the open-account dialog
        // is offered at most once per time the flag is set. Account status "0" takes priority over
        // bank status "3".
        if (LoginManager.getInstance().isLoggedIn() && AppApplication.offerOpenAccount) {
            if (LoginManager.getInstance().getAccountStatus().equals("0")) {
                showOpenAccountDialog(0);
            } else if (LoginManager.getInstance().getBankStatus().equals("3")) {
                showOpenAccountDialog(1);
            }
            AppApplication.offerOpenAccount = false;
        }
    }

    public void showOpenAccountDialog(int type) {
        OpenAccountDialog.newInstance(type).show(getSupportFragmentManager(), "");
    }

    @NonNull
    public MainContract newPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Logger.d(AppUtils2.getAppInfo(activityContext2));
    }

    /**
     * Reprocesses the last version info received through the sticky event, and does nothing if
     * none has arrived yet.
     */
    public void checkVersion() {
        if (versionEntity != null) {
            ((MainContract) presenter).handleVersion(versionEntity);
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 监听返回键
        // The back key is handled here on key-down. A press more than 2000 ms after the last
        // hinted press shows the exit hint and restarts the window, and one within it posts the
        // integer 1001 on the default EventBus. For example, presses at t and t+1500 post 1001,
        // while presses at t and t+2500 show the hint twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(getApplicationContext(), R.string.hint_exit_app, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                EventBus.getDefault().post(1001);
            }
            // Returning true keeps the back key from reaching the superclass handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefresh(UserInfo object) {
        Logger.d("handleRefresh---" + object.getLoginName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The intent is swapped before super so that getIntent() in onStart reads the new extras
        // rather than those of the launching intent.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    /*返回到桌面*/
    @Override
    public void onBackPressed() {
        // Launches the home screen in a new task instead of finishing, so this activity stays
        // alive in its task.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    private void initBottomNav() {
        bottomRadioGroup = (RadioGroup) findViewById(R.id.btm_nav_view);

        rbDiscovery = (RadioButton) bottomRadioGroup.findViewById(R.id.rb_discovery);
        rbFinancial = (RadioButton) bottomRadioGroup.findViewById(R.id.rb_financial);
        rbProperty = (RadioButton) bottomRadioGroup.findViewById(R.id.rb_property);
        rbMine = (RadioButton) bottomRadioGroup.findViewById(R.id.rb_mine);

        bottomRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                onTabChecked(radioGroup, checkedId);
            }
        });
    }

    /**
     * Maps a checked button id to its tab index and records one analytics event per tab. An
     * unknown id falls back to the home tab without an event.
     */
    private void onTabChecked(RadioGroup radioGroup, int checkedId) {
        int index;
        switch (checkedId) {
            case R.id.rb_discovery:
                index = TAB_HOME;
                MobclickAgent.onEvent(this, "page_home_10");
                break;
            case R.id.rb_financial:
                index = TAB_FINANCIAL;
                MobclickAgent.onEvent(this, "page_home_11");
                break;
            case R.id.rb_property:
                index = TAB_ASSETS;
                MobclickAgent.onEvent(this, "page_home_12");
                break;
            case R.id.rb_mine:
                index = TAB_MINE;
                MobclickAgent.onEvent(this, "page_home_13");
                break;
            default:
                index = TAB_HOME;
                break;
        }
        selectTab(index);
    }

    private void selectTab(int index) {
        // Reads currentIndex before updating it, so switchFragment receives both the tab being
        // shown and the one being left.
        switchFragment(getSupportFragmentManager(), fragments.get(index), fragments.get(currentIndex));
        currentIndex = index;
    }

    /**
     * Because the subscription is sticky, a VersionEntity posted before this activity registered
     * is still delivered once it does. The entity is kept for checkVersion.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventGetVersionInfo(VersionEntity versionEntity) {
        Logger.d("onEventGetVersionInfo---" + versionEntity);
        this.versionEntity = versionEntity;
        ((MainContract) presenter).handleVersion(versionEntity);
    }

    //---------------------android版本--------------------start----------------------------------------------

    @Override
    public void showVersion(final VersionEntity version, final boolean forceUpdate) {
        // With forceUpdate the cancel button shows 稍后再说 and only dismisses the dialog. Without it,
        // the button shows 退出应用 and posts 1001, the same integer the double back press posts.
        final OperationDialog operationDialog = OperationDialog.newInstance(getString(R.string.tips_new_version), version.getUpdateContent(), "",
                "", true, forceUpdate, forceUpdate ? "稍后再说" : "退出应用", "立即更新");
        operationDialog.setGravity(Gravity.LEFT);
        operationDialog.setListener(new OperationDialog.OperationListener() {
            @Override
            public void onCancel() {
                if (forceUpdate) {
                    operationDialog.dismiss();
                } else {
                    EventBus.getDefault().post(1001);
                }
            }

            @Override
            public void onConfirm() {
                // Dismisses the prompt before opening the download dialog, passing forceUpdate
                // through.
                operationDialog.dismiss();
                showVersionUpdate(version, forceUpdate);
            }

            @Override
            public void onMessageClick() {

            }
        });
        operationDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void showVersionUpdate(VersionEntity version, boolean forceUpdate) {
        // Kept in a field so that showProgress and showMessage can update the same dialog later.
        downloadDialog = VersionDownloadDialog.newInstance(getString(R.string.tips_download_new), version.getUpdateContent(), forceUpdate);
        downloadDialog.setListener(new VersionDownloadDialog.DownloadListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                // 取消下载
                ((MainContract) presenter).cancelDownload();
            }
        });
        downloadDialog.show(getSupportFragmentManager(), "");
        // The download starts only for a non-empty link. Otherwise the dialog is shown without a
        // download.
        if (!TextUtils.isEmpty(version.getDownloadLink())) {
            ((MainContract) presenter).downloadUpdate(false, version.getDownloadLink());
        }
    }

    @Override
    public void showProgress(final boolean finished, final int received, final int total) {
        // Progress reports are applied on the main thread through runOnUiThread, and the dialog is
        // checked again inside the runnable. Reports marked finished change nothing here.
        if (downloadDialog != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (downloadDialog != null && !finished) {
                        // Float division avoids integer truncation to 0. For example, 512 received
                        // of a total of 2048 gives 0.25 * 100 = 25 percent.
                        int percent = (int) (((float) received / total) * 100);
                        downloadDialog.setProgress(percent);
                        downloadDialog.setPercent(percent);
                    }
                }
            });
        }
    }

    @Override
    public void showMessage(String path) {
        Logger.d("installApk----" + path);
        File file = new File(path);
        // Only an existing, non-empty regular file is installed, and any other path does nothing.
        // The install button is posted to the main thread, and installApk is called right after on
        // the calling thread.
        if (file.exists() && file.isFile() && file.length() > 0) {
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    downloadDialog.showInstallButton();
                }
            });
            AppUtils2.installApk(activityContext2, file);
        }
    }

    @Override
    public void showPushUserGroup(PushUserGroup pushUserGroup) {
        Logger.d("onGetPushInfo--- " + pushUserGroup);
        // Subscribes the Mi push client to each topic string in the group's list, with no
        // category.
        for (int i = 0; i < pushUserGroup.getList().size(); i++) {
            com.xiaomi.mipush.sdk.MiPushClient.subscribe(activityContext2, pushUserGroup.getList().get(i), null);
        }
    }
    //----------------------------------end-------------------------------------------------------------

}

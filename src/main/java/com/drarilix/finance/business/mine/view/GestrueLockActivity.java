/*
 * Locks the app behind a drawn pattern for a logged-in user. initData closes the screen when
 * nobody is logged in and sends the user to SettingGestrueLockActivity when no pattern is stored
 * under gestrue_pwd. It then finds the views and registers the listeners, and initListeners shows
 * the stored name and avatar. Each finished pattern becomes a string that is compared with the
 * stored one. A match opens MainActivity or closes the screen, while wrong tries count down and at
 * zero log the user out to the login screen. A LoginEntity event from EventBus also closes the
 * screen.
 */
package com.drarilix.finance.business.mine.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.widget.dialog.ConfirmDialogFragment;
import com.drarilix.androidlib.widget.dialog.DialogManager;
import com.drarilix.finance.R;
import com.drarilix.finance.db.LoginManager;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.user.view.LoginAndRegisterActivity;
import com.drarilix.finance.custom.views.CircleImageView;
import com.drarilix.finance.custom.views.LockPatternView;
import com.drarilix.finance.entity.LoginEntity;
import com.bumptech.glide.Glide;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手势密码界面
 */
public class GestrueLockActivity extends BaseAppActivity implements View.OnClickListener, LockPatternView.OnPatternListener {

    private static final String TAG = "GestrueLockActivity";

    private TextView nameView, hintView;
    private LockPatternView patternView;
    private TextView forgetPwdView;
    private TextView otherLoginView;
    private CircleImageView avatarView;

    private DialogManager dialog;
    private SharedPreferences prefs = null;
    /**
     * Created along with the activity, so it posts to the main thread; it is used only to clear a
     * wrong pattern after one second.
     */
    private Handler handler = new Handler();

    /**
     * Counts down once per wrong pattern: the first miss shows 4, and the fifth reaches 0, which
     * logs the user out.
     */
    private int remainingAttempts = 5;
    /**
     * Set in initViews from the boolean extra MainActivity; it decides whether a match opens
     * MainActivity or just closes this screen.
     */
    private boolean fromMain = false;
    private boolean passwordMatched = false;

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initViews() {
        fromMain = getIntent().getBooleanExtra("MainActivity", false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gestrue_lock);
        setTranslucentStatusBar(true);

        // Mode 0 is the private mode; the same file holds the pattern and the user's name and
        // avatar URL.
        prefs = getSharedPreferences("gestrue_pwd", 0);

        if (!LoginManager.getInstance().isLogin()) {
            finish();
            return;
        }

        // finish() does not end this method, so the views below are still set up when no pattern
        // is stored.
        String gestruePwd = prefs.getString("gestrue_pwd", "");
        if (TextUtils.isEmpty(gestruePwd)) {
            startActivity(new Intent(this, SettingGestrueLockActivity.class));
            finish();
        }

        dialog = new DialogManager(getSupportFragmentManager(), savedInstanceState);

        avatarView = (CircleImageView) findViewById(R.id.civ_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        hintView = (TextView) findViewById(R.id.tv_hint);
        patternView = (LockPatternView) findViewById(R.id.lock_pattern_view);
        forgetPwdView = (TextView) findViewById(R.id.tv_forget_gestrue_pwd);
        otherLoginView = (TextView) findViewById(R.id.tv_other_account_login);

        patternView.setOnPatternListener(this);
        forgetPwdView.setOnClickListener(this);
        otherLoginView.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        prefs = getSharedPreferences("gestrue_pwd", 0);
        boolean isLogin = LoginManager.getInstance().isLogin();
        if (isLogin) {
            // The name and the avatar URL come from the prefs with empty defaults; Glide shows
            // personal_bg when loading the avatar fails.
            String userAvatar = prefs.getString("avatarUrl", "");
            String userName = prefs.getString("user", "");
            nameView.setText(userName);
            Glide.with(this).load(userAvatar).error(R.mipmap.personal_bg).into(avatarView);
        }
    }

    @Override
    public void onBackPressed() {
        //手势锁界面要强制输入正确手势密码才可进入主页面，或登录其他账号解锁（不用手势密码）
        return;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_gestrue_pwd:
                // Confirming logs out and opens the login screen with where_from set to
                // forget_gestrue_pwd, the same path used after too many misses; cancelling only
                // closes the dialog.
                dialog.showConfirm("温馨提示", "忘记手势密码需要重新验证登录", true, new ConfirmDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        LoginManager.getInstance().logout();
                        Intent intent = new Intent(GestrueLockActivity.this, LoginAndRegisterActivity.class);
                        intent.putExtra("where_from", "forget_gestrue_pwd");
                        startActivity(intent);
                        finish();
                        dialog.dismissConfirm();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismissConfirm();
                    }
                });
                break;
            case R.id.tv_other_account_login:
                // This screen stays open; it closes through onLogin when a LoginEntity event is
                // received.
                Intent intent = new Intent(this, LoginAndRegisterActivity.class);
                intent.putExtra("is_login_activity_go_cback", true);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPatternStart() {

    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // The drawn cells' cell2String values are joined in drawing order, so the same cells drawn
        // in another order give a different string.
        String gestruePwd = "";
        for (LockPatternView.Cell cell : pattern) {
            gestruePwd += cell.cell2String();
        }

        //验证手势密码
        String savedGestruePwd = prefs.getString("gestrue_pwd", "");
        try {
            passwordMatched = gestruePwd.equals(savedGestruePwd);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When fromMain is set, MainActivity is started and this screen is not finished in that
        // branch.
        if (passwordMatched) {
            // 手势密码输入正确，进入首页或关闭当前页
            if (fromMain) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                finish();
            }
        } else {
            hintView.setVisibility(View.VISIBLE);
            // The counter is decremented inside the message, so the text already shows the tries
            // left after this miss.
            hintView.setText("输入错误,你还可以输入" + (--remainingAttempts) + "次");
            // 显示错误手势图案
            List<LockPatternView.Cell> cells = patternView.string2Cell(gestruePwd);
            patternView.setPattern(LockPatternView.DisplayMode.Wrong, cells);
            // 1 秒后清除错误手势图案
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    patternView.clearPattern();
                }
            }, 1000);
            //输入错误太多次数，需要重新输入登录账号密码
            if (remainingAttempts <= 0) {
                // Reached on the fifth miss; the user must log in again, just as after a forgotten
                // pattern.
                LoginManager.getInstance().logout();
                Intent intent = new Intent(this, LoginAndRegisterActivity.class);
                intent.putExtra("where_from", "forget_gestrue_pwd");
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onPatternCleared() {

    }

    /**
     * Runs on the main thread, since it finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEntity loginEntity) {
        //登录后关闭手势锁
        finish();
    }
}

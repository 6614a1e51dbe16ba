/*
 * Checks a drawn lock pattern against the one saved in the private "gestrue_pwd" preferences, and
 * on a match opens SettingGestrueLockActivity so a new pattern can be set. initData inflates the
 * layout, finds the views, opens the preferences and registers this activity as both pattern
 * listener and click listener, so it must run before any pattern or click arrives. Each wrong
 * pattern uses up one of the remaining attempts and shows the pattern in the wrong state for a
 * second. When the count reaches zero, the user is sent to LoginAndRegisterActivity. The forget
 * link asks for confirmation before taking that same login route.
 */
package com.drarilix.finance.business.mine.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.widget.dialog.ConfirmDialogFragment;
import com.drarilix.androidlib.widget.dialog.DialogManager;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.user.view.LoginAndRegisterActivity;
import com.drarilix.finance.custom.views.LockPatternView;

import java.util.List;

public class ResetGestrueLockActivity extends BaseAppActivity implements View.OnClickListener, LockPatternView.OnPatternListener {

    private static final String TAG = "GestrueLockActivity";
    /**
     * Built in initData from the support fragment manager and the saved state, and used only for
     * the forget-pattern confirmation in onClick.
     */
    private DialogManager dialogHelper;
    // 标识从哪里来
    public static final String WHERE_FROM = "where_from";
    // 手势密码的sp
    private SharedPreferences gesturePrefs = null;

    // 手势密码是否匹配
    private boolean isMatched = false;
    // 剩余可输入次数
    private int remainingAttempts = 5;
    private int unlockDelay = 30;
    // 为true时验证成功后直接关闭页面
    private boolean isVerifyOnly;

    // View
    private Handler handler = new Handler();
    private TextView hintText, forgetPwdView, cancelView;
    private LockPatternView lockPatternView;

    /**
     * Returns a plain BasePresenter; every check in this screen reads local preferences rather
     * than going through the presenter.
     */
    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initViews() {
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout is set here because initViews is empty, so every findViewById below depends
        // on this line running first.
        setContentView(R.layout.activity_gestrue_reset);
        setTranslucentStatusBar(true);
        dialogHelper = new DialogManager(this.getSupportFragmentManager(), savedInstanceState);
        hintText = (TextView) findViewById(R.id.tv_hint);
        lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern_view);
        forgetPwdView = (TextView) findViewById(R.id.tv_forget_gestrue_pwd);
        cancelView = (TextView) findViewById(R.id.tv_modify_cancel);
        lockPatternView.setOnPatternListener(this);
        // Opened in private mode; onPatternDetected reads the saved pattern from the "gestrue_pwd"
        // key of this same file.
        gesturePrefs = getSharedPreferences("gestrue_pwd",MODE_PRIVATE);
        forgetPwdView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

    }

    /**
     * Builds a string by joining each cell's cell2String text in drawing order and compares it
     * with the stored value. The same cells drawn in a different order therefore do not match.
     */
    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        String passwordStr = "";
        for (LockPatternView.Cell cell : pattern) {
            passwordStr += cell.cell2String();
        }
        // If no pattern has been saved, the empty default string is what the drawn pattern is
        // compared against.
        String pwd = gesturePrefs.getString("gestrue_pwd", "");
        try {
            // isMatched is reassigned on every attempt, so an earlier success or failure never
            // carries over to the next pattern.
            isMatched = passwordStr.equals(pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isMatched) {
            if (isVerifyOnly) {
                this.finish();
            } else {
                // On a match the user goes on to set a new pattern, and this screen is finished so
                // that back does not return to verification.
                Intent intent = new Intent(this, SettingGestrueLockActivity.class);
                startActivity(intent);
                this.finish();
            }
        } else {
            hintText.setVisibility(View.VISIBLE);
            // The count is decremented before it is shown. Starting from 5, the first failure
            // shows 4 and the fifth shows 0.
            hintText.setText("输入错误,你还可以输入" + (--remainingAttempts) + "次");
            // The drawn string is turned back into cells so that the view redraws the same pattern
            // in Wrong mode.
            List<LockPatternView.Cell> cells = lockPatternView.string2Cell(passwordStr);
            lockPatternView.setPattern(LockPatternView.DisplayMode.Wrong, cells);
            // The Handler was created with the activity, so the clear runs on the main thread 1000
            // ms after the wrong pattern is shown.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lockPatternView.clearPattern();
                }
            }, 1000);
            // Once no attempts remain, the user must log in again; the extras are the same as
            // those on the forget-pattern route in onClick.
            if (remainingAttempts <= 0) {
                Intent intent = new Intent(this, LoginAndRegisterActivity.class);
                intent.putExtra("is_login_activity_go_cback", false);
                intent.putExtra(WHERE_FROM, "forget_gestrue_pwd");
                startActivity(intent);
                this.finish();
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The forget link shows a confirm dialog. Cancel only dismisses it, while confirm opens
        // the login screen with the same extras used after running out of attempts.
        switch (v.getId()) {
            case R.id.tv_forget_gestrue_pwd:
                dialogHelper.showConfirm("温馨提示", "忘记手势密码需要重新验证登录", true, new ConfirmDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(ResetGestrueLockActivity.this, LoginAndRegisterActivity.class);
                        intent.putExtra("is_login_activity_go_cback", false);
                        intent.putExtra(WHERE_FROM, "forget_gestrue_pwd");
                        startActivity(intent);
                        // finish only schedules the teardown, so the dialog dismissal on the next
                        // line still runs.
                        finish();
                        dialogHelper.dismissConfirm();
                    }

                    @Override
                    public void onCancel() {
                        dialogHelper.dismissConfirm();
                    }
                });
                break;
            case R.id.tv_modify_cancel:
                // Cancel closes the screen without setting any result.
                this.finish();
                break;
        }
    }
}

/*
 * First step of a phone change, where the user proves control of the current number. The number
 * arrives as the "userPhone" intent extra and is shown on screen. A code request opens a
 * CaptchaDialog for the stored user_name, and the entered SMS code goes to the presenter through
 * AvatarContract.deleteAvatar. onDataReady opens ModifyPhoneActivity, and the help text opens
 * AuthenticationActivity. A 60-second timer with the isCounting flag blocks repeat requests. The
 * activity's onFinish restarts that timer and disables the button until the timer's own onFinish
 * enables it again.
 */
package com.drarilix.finance.business.mine.view;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.androidlib.util.PrefUtil;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.mine.presenter.AvatarContract;
import com.drarilix.finance.business.mine.presenter.OriginalPhoneVerifyPresenter;
import com.drarilix.finance.custom.widgets.BottomMenuDialog;
import com.drarilix.finance.custom.widgets.CaptchaDialog;
import com.drarilix.finance.custom.widgets.ClearEditText;

/**
 * description: 原手机号验证
 */
public class OriginalPhoneVerificationActivity extends BaseAppActivity implements View.OnClickListener, EmptyStateView {

    @Bind(R.id.iv_common_bottom)
    ImageView iv_common_bottom;
    @Bind(R.id.tv_original_phone)
    TextView tv_original_phone;
    @Bind(R.id.tv_original_phone_lost_help)
    TextView tv_original_phone_lost_help;
    @Bind(R.id.cet_verification_code)
    ClearEditText cet_verification_code;
    @Bind(R.id.btn_original_phone_next)
    Button btn_original_phone_next;
    @Bind(R.id.btn_infor_obtain_code)
    Button btn_infor_obtain_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public AvatarContract newPresenter() {
        return new OriginalPhoneVerifyPresenter();
    }

    /**
     * Starts as "" and is replaced in initViews by the "userPhone" extra; initViews3 shows it in
     * tv_original_phone.
     */
    private String userPhone = "";

    @Override
    protected void initViews() {
        userPhone = getIntent().getStringExtra("userPhone");

        // A missing or empty number closes the screen, since there is no number to verify.
        if (StringUtils.isEmpty(userPhone)) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("原手机号验证").setBackVisible(true).setMenuVisible(true);
        setContentView(R.layout.act_mine_original_phone_verification);
        ButterKnife.bind(this);
        initViews3();
    }

    @Override
    protected void initListeners() {

    }

    private void initViews3() {
        iv_common_bottom.setVisibility(View.GONE);
        tv_original_phone.setText(userPhone);

        btn_infor_obtain_code.setOnClickListener(this);
        btn_original_phone_next.setOnClickListener(this);

        tv_original_phone_lost_help.setOnClickListener(this);
        tv_original_phone_lost_help.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        // setFlags replaces all paint flags with UNDERLINE_TEXT_FLAG alone, which clears
        // anti-aliasing, so anti-aliasing is set again here after the underline.
        tv_original_phone_lost_help.getPaint().setAntiAlias(true);
    }

    private CaptchaDialog codeDialog;
    private BottomMenuDialog loadingDialog;

    @Override
    public void onClick(View v) {
        if (LoginManager.getInstance().isFastClick())
            return;
        switch (v.getId()) {
            case R.id.btn_original_phone_next:

                // Spaces are stripped anywhere in the code, so "12 34" becomes "1234"; an empty
                // result stops with a toast before the presenter call.
                String verifiCode = cet_verification_code.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(verifiCode)) {
                    showToast("请输入短信验证码");
                    return;
                }

                ((AvatarContract) presenter).deleteAvatar(verifiCode);
                break;
            case R.id.btn_infor_obtain_code:
                requestCode();
                break;
            case R.id.tv_original_phone_lost_help:
                startActivity(new Intent(this, AuthenticationActivity.class));
                break;
        }
    }

    private boolean isCounting = false;
    /**
     * Runs 60000 ms in 1000 ms steps; onTick labels the button with whole seconds left, so 30500
     * ms reads 30秒.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            isCounting = true;
            btn_infor_obtain_code.setTextColor(getResources().getColor(R.color.darkgray_text_color));
            btn_infor_obtain_code.setText(l / 1000 + "秒");

        }

        @Override
        public void onFinish() {
            isCounting = false;
            // Enables the button again after the activity's own onFinish disabled it when it
            // restarted the countdown.
            btn_infor_obtain_code.setEnabled(true);
            btn_infor_obtain_code.setTextColor(getResources().getColor(R.color.red_color1));
            btn_infor_obtain_code.setText("重新获取");
        }
    };

    public void requestCode() {
        // No input is checked here, because the dialog uses the stored user name rather than a
        // typed number.
        if (!isCounting) {
            showCodeDialog(1);
        }
    }

    private void showCodeDialog(int type) {
        // Reads the user_name preference, defaulting to "", and hands it to the dialog with the
        // tag from_change_phone; onVerified then starts the countdown.
        String userName = (String) PrefUtil.get(OriginalPhoneVerificationActivity.this, "user_name", "");
        codeDialog = new CaptchaDialog(OriginalPhoneVerificationActivity.this, userName, "from_change_phone", type);
        codeDialog.setCallback(new CaptchaDialog.CaptchaCallback() {
            @Override
            public void onVerified() {
                countDownTimer.start();
            }

            @Override
            public void onCancelled() {

            }
        });

        codeDialog.show();
    }

    @Override
    public void setUploading(boolean pullToRefresh) {
        // true shows the shared progressDialog with a loading message, and false dismisses it.
        if (pullToRefresh) {
            progressDialog.show("数据加载中.....", false);
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDataReady() {
        // Opens ModifyPhoneActivity and leaves this screen open beneath it.
        startActivity(new Intent(this, ModifyPhoneActivity.class));
    }

    @Override
    public void onFinish() {
        // 重新开始计时
        countDownTimer.start();
        // The button stays disabled until the timer's onFinish runs, on top of isCounting, which
        // blocks requests only from the first tick on.
        btn_infor_obtain_code.setTextColor(getResources().getColor(R.color.darkgray_text_color));
        btn_infor_obtain_code.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its callbacks stop touching the button; loadingDialog is
        // dismissed only if it is present and visible.
        countDownTimer.cancel();

        if (null != loadingDialog && loadingDialog.isVisible()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}

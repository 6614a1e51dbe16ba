/*
 * Password reset screen where the user enters a phone number, an SMS code and a new password.
 * Tapping the code button checks the phone number and opens a captcha dialog. Once the captcha is
 * verified, a 60-second countdown blocks further code requests and shows the seconds left on the
 * button. Submit reads the three fields with spaces removed, shows a toast for the first empty
 * one, and otherwise passes all three to the presenter's resetPassword. The presenter drives a
 * loading indicator through setPasswordVisible and can close the screen through showNetError2.
 */
package com.drarilix.finance.business.main.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.drarilix.androidlib.base.BaseApplication;
import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.androidlib.util.ValidateUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.user.presenter.LoginContract;
import com.drarilix.finance.business.user.presenter.LoginPresenter;
import com.drarilix.finance.business.user.view.RegisterPwdVisibilityView;
import com.drarilix.finance.custom.widgets.BottomMenuDialog;
import com.drarilix.finance.custom.widgets.CaptchaDialog;
import com.drarilix.finance.custom.widgets.ClearEditText;

public class ForgetPasswordActivity extends BaseAppActivity<RegisterPwdVisibilityView, LoginContract> implements RegisterPwdVisibilityView {

    private ClearEditText phoneEdit;
    private ClearEditText codeEdit;
    private EditText newPasswordEdit;
    private Button submitButton;
    private Button obtainCodeButton;
    private CheckBox showPasswordCheck;
    /**
     * Set on every countdown tick and cleared in onFinish; while it is true, taps on the code
     * button are ignored.
     */
    private boolean counting;

    /**
     * Last values read from the fields; phone is also what the captcha dialog receives.
     */
    private String phone;
    private String code;
    private String newPassword;

    private BottomMenuDialog loadingDialog;
    private CaptchaDialog captchaDialog;

    // 获取验证码时间计时器
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            counting = true;
            obtainCodeButton.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            counting = false;
            obtainCodeButton.setTextColor(getResources().getColor(R.color.red_color1));
            obtainCodeButton.setText("重新获取");
        }
    };

    @NonNull
    @Override
    public LoginContract createPresenter() {
        return newPresenter();
    }

    @NonNull
    public LoginContract newPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_get_back_pwd);
        getToolbarHelper().setBackVisible(true).setTitle("忘记密码").setShadowVisible(true);

        phoneEdit = (ClearEditText) findViewById(R.id.et_get_back_pwd_phone_number);
        codeEdit = (ClearEditText) findViewById(R.id.cet_verification_code);
        obtainCodeButton = (Button) findViewById(R.id.btn_infor_obtain_code);
        showPasswordCheck = (CheckBox) findViewById(R.id.check_show_amount);
        newPasswordEdit = (EditText) findViewById(R.id.cet_new_pwd);
        submitButton = (Button) findViewById(R.id.btn_get_back_pwd);
        submitButton.setClickable(false);

        obtainCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A code is requested only for a tap that is not a quick repeat, with no countdown
                // running.
                if (!LoginManager.getInstance().isFastClick() && !counting) {
                    obtainCodeButton.setTextColor(getResources().getColor(R.color.darkgray_text_color));
                    onObtainCodeClicked(view);
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every space is removed, not only the outer ones, so " 12 34 " becomes "1234".
                // Checks run phone, then code, then password, so only the first empty field gets a
                // toast.
                phone = phoneEdit.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    return;
                }
                code = codeEdit.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(code)) {
                    showToast("请输入短信验证码");
                    return;
                }
                newPassword = newPasswordEdit.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(newPassword)) {
                    showToast("请重新设置登录密码");
                    return;
                }
                // The earlier returns already guarantee non-empty values here, so resetPassword
                // runs whenever this point is reached.
                if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(code))
                    presenter.resetPassword(phone, code, newPassword);
            }
        });

        showPasswordCheck.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the new password as plain text; unchecked masks it again.
                if (isChecked) {
                    //如果选中，显示密码
                    newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //否则隐藏密码
                    newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    /**
     * 短信验证事件
     */
    private void onObtainCodeClicked(View v) {
        // This only trims, so unlike submit, inner spaces stay in the number checked by
        // ValidateUtils.isPhone.
        phone = phoneEdit.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
        } else if (!ValidateUtils.isPhone(phone)) {
            showToast(BaseApplication.getAppContext().getString(R.string.tips_register_checkformat_number));
        } else {
            // Only a non-empty number that passes ValidateUtils.isPhone reaches the captcha
            // dialog.
            showCaptchaDialog(1);
        }
    }

    @Override
    public void setPasswordVisible(boolean visible) {
        if (visible) {
            LoadingDialog.show("加载中...", false);
        } else {
            LoadingDialog.dismiss();
        }
    }

    @Override
    public void showNetError2() {
        finish();
    }


    /**
     * 图行验证码
     */
    private void showCaptchaDialog(int type) {
        captchaDialog = new CaptchaDialog(this, phone, "from_find_pwd", type);
        captchaDialog.setCallback(new CaptchaDialog.CaptchaCallback() {
            @Override
            public void onVerified() {
                countDownTimer.start();
            }

            @Override
            public void onCancelled() {
            }
        });
        captchaDialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so onTick and onFinish no longer update the button after the activity is
        // gone.
        countDownTimer.cancel();

        // Each dialog is dismissed only if it is still showing, and then its reference is dropped.
        if (loadingDialog != null && loadingDialog.isVisible())
            loadingDialog.dismiss();
        loadingDialog = null;

        if (captchaDialog != null && captchaDialog.isShowing())
            captchaDialog.dismiss();
        captchaDialog = null;
    }
}

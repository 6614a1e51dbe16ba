/*
 * Registration screen: the user enters a phone number, requests a verification code through a
 * captcha dialog, then fills in password, code and recommend code and submits them to a
 * RegisterPresenter. The field views are bound by resource id before onViewCreated attaches the
 * listeners. A 60-second CountDownTimer, tracked by isCountingDown, throttles code requests
 * together with a fast-click check. The presenter answers through showLoading and onLoginSuccess.
 * onLoginSuccess stores the new session and profile details, then opens gesture-lock setup and
 * closes the host activity.
 */
package com.drarilix.finance.business.user.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.drarilix.androidlib.base.BaseApplication;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.AppConfig2;
import com.drarilix.androidlib.util.PrefUtil;
import com.drarilix.androidlib.util.ValidateUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.AppApplication;
import com.drarilix.finance.app.ToolbarFragment;
import com.drarilix.finance.business.mine.view.SettingGestrueLockActivity;
import com.drarilix.finance.business.user.presenter.RegisterContract;
import com.drarilix.finance.business.user.presenter.RegisterPresenter;
import com.drarilix.finance.common.IntentNavigator;
import com.drarilix.finance.custom.widgets.BottomMenuDialog;
import com.drarilix.finance.custom.widgets.CaptchaDialog;
import com.drarilix.finance.db.LoginManager;
import com.drarilix.finance.entity.LoginEntity;
import com.drarilix.finance.util.EditTextHelper;
import com.umeng.analytics.MobclickAgent;

public class RegisterFragment extends ToolbarFragment implements RegisterView {
    @Bind(R.id.et_register_user_name)
    EditText etRegisterUserName;
    @Bind(R.id.et_register_register_code)
    EditText etRegisterCode;
    @Bind(R.id.et_register_pwd)
    EditText etRegisterPwd;
    @Bind(R.id.et_register_recommend)
    EditText etRegisterRecommend;
    @Bind(R.id.btn_register_get_code)
    Button btnRegisterGetCode;
    @Bind(R.id.tv_register_accept_license)
    TextView tvAcceptLicense;
    @Bind(R.id.tb_register_show_pwd)
    CheckBox tbRegisterShowPwd;
    @Bind(R.id.cb_register_accept_lincence)
    CheckBox cbRegisterAcceptLincence;
    @Bind(R.id.iv_register_clear_input)
    ImageView ivClearInpute;
    @Bind(R.id.btn_register)
    Button btnRegister;

    private CaptchaDialog verifyCodeDialog;
    /**
     * Starts true and follows the licence checkbox from then on. It is passed to the presenter on
     * submit rather than checked here.
     */
    private boolean licenseAccepted = true;
    /**
     * phoneNumber is overwritten both by a code request and by a submit, so onLoginSuccess saves
     * whichever value was read last.
     */
    private String phoneNumber, password, verifyCode, recommendCode, pendingToken, unusedText;
    private long startTimeMillis, stopTimeMillis;
    private BottomMenuDialog loadingDialog;
    private boolean isCountingDown;

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        // Returns a new RegisterPresenter each time. submitRegister casts the presenter field to
        // RegisterContract and depends on this choice.
        return buildPresenter();
    }

    /**
     * Set in onCreate. onLoginSuccess writes the avatar, nickname and an emptied gesture password
     * into it.
     */
    private SharedPreferences gestruePwd = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gestruePwd = getActivity().getSharedPreferences("gestrue_pwd", Context.MODE_PRIVATE);
    }

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register, container, false);
    }

    @NonNull
    public RegisterContract buildPresenter() {

        return new RegisterPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btnRegisterGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A quick repeat tap does nothing, nor does a tap while the 60-second countdown is
                // running.
                boolean isFastClick = com.drarilix.androidlib.util.LoginManager.getInstance().isFastClick();
                if (isFastClick) {
                    return;
                }

                if (isCountingDown) {
                    return;
                }

                sendVerifyCode(view);
            }
        });

        // 注册条款描述
        SpannableString spanString = new SpannableString(getString(R.string.tips_register_licence));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the registration agreement page in a web screen. The transparent highlight
                // stops the tapped text from staying tinted afterwards.
                IntentNavigator.startH5Web(getActivity(), 0, AppConfig2.registerAgreementUrl);
                ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Both spans run from character index 8 to the end of the licence tip, so only that tail
        // is red and tappable. For a 20-character string, characters 8 to 19 get styled.
        spanString.setSpan(clickableSpan, 8, getString(R.string.tips_register_licence).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_color1)), 8, getString(R.string.tips_register_licence).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAcceptLicense.setText(spanString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvAcceptLicense.setMovementMethod(LinkMovementMethod.getInstance());

        tbRegisterShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPasswordVisible(isChecked);
            }
        });
        cbRegisterAcceptLincence.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                licenseAccepted = isChecked;
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRegister(v);
            }
        });

        ivClearInpute.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearUserName(v);
                    }
                }
        );

        etRegisterUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear icon shows only while the phone field holds text, and clearing it
                // through the icon hides the icon again through this same callback.
                if (!TextUtils.isEmpty(s)) {
                    ivClearInpute.setVisibility(View.VISIBLE);
                } else {
                    ivClearInpute.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Checked shows the password as plain text; unchecked masks it again. The caret is then moved
     * to the end so editing continues after the last character.
     */
    private void setPasswordVisible(boolean isChecked) {
        if (isChecked) {
            etRegisterPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etRegisterPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        EditTextHelper.moveCursorToEnd(etRegisterPwd);
    }

    /**
     * Runs for 60000 ms and ticks every 1000 ms. Each tick shows the whole seconds left followed
     * by 秒, and integer division truncates, so 42700 ms left shows 42秒. onFinish re-enables the
     * button, labels it 重新获取 and clears isCountingDown.
     */
    private CountDownTimer codeTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            isCountingDown = true;
            btnRegisterGetCode.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            isCountingDown = false;
            btnRegisterGetCode.setEnabled(true);
            btnRegisterGetCode.setText("重新获取");
        }
    };

    /**
     * Checks only the phone number: it must not be empty and must pass
     * ValidateUtils.isMobileNumber, otherwise a toast is shown and no dialog opens. The countdown
     * does not start here but only after the captcha is verified.
     */
    private void sendVerifyCode(View view) {
        //获取验证码
        //校验手机号码
        phoneNumber = etRegisterUserName.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请输入手机号码");
            return;
        }

        if (!ValidateUtils.isMobileNumber(phoneNumber)) {
            showToast(BaseApplication.getAppContext().getString(R.string.tips_register_checkformat_number));
            return;
        }

        btnRegisterGetCode.setEnabled(true);
        showVerifyDialog(1);
    }

    /**
     * Reads and trims all four inputs and leaves their validation to the presenter, together with
     * the fixed "0" argument and the licence flag. Results come back through showLoading,
     * onLoginError and onLoginSuccess.
     */
    private void submitRegister(View view) {
        phoneNumber = etRegisterUserName.getText().toString().trim();
        password = etRegisterPwd.getText().toString().trim();
        verifyCode = etRegisterCode.getText().toString().trim();
        recommendCode = etRegisterRecommend.getText().toString().trim();

        ((RegisterContract) presenter).register(phoneNumber, password, verifyCode, recommendCode, "0", licenseAccepted);
    }

    private void clearUserName(View view) {
        etRegisterUserName.setText("");
    }


    @Override
    public void showLoading(boolean loading) {
        if (loading) {
            // Shows the loading text through the inherited loadingHelper; false is passed through
            // to its show call unchanged.
            loadingHelper.show(getString(R.string.tips_dialog_loading), false);
        } else {
            loadingHelper.dismiss();
        }
    }

    @Override
    public void onLoginError(LoginEntity entity) {

    }

    @Override
    public void onLoginSuccess(LoginEntity entity) {

        // A null entity is ignored, so no session is saved and the screen stays open.
        if (entity == null) {
            return;
        }
        MobclickAgent.onEvent(getActivity(), "user_new_1");
        AppApplication.offerOpenAccount = true;
        // Stops the countdown before this screen is left, so no tick updates the button
        // afterwards.
        codeTimer.cancel();
        // The entity must be saved before the next line, which reads the user id back from
        // LoginManager for analytics sign-in.
        LoginManager.getInstance().saveLoginEntity(entity);
        MobclickAgent.onProfileSignIn(LoginManager.getInstance().getUserId());
        gestruePwd.edit().putString("avatarUrl", entity.getHeadImg()).commit();
        gestruePwd.edit().putString("user", entity.getNickName()).commit();
        // Each put uses its own editor and commit, which writes synchronously. The stored gesture
        // password is reset to empty for the new account.
        gestruePwd.edit().putString("gestrue_pwd", "").commit();
        PrefUtil.putString(getContext(), "user_name", phoneNumber);
        Intent intent = new Intent(getActivity(), SettingGestrueLockActivity.class);
        // Type 1 is passed to the gesture-lock screen, and the activity finishes so Back does not
        // return to registration.
        intent.putExtra("gesture_lock_type", 1);
        startActivity(intent);
        getActivity().finish();

    }

    @Override
    public void onStart() {
        super.onStart();

        // Records wall-clock times in milliseconds each time the fragment starts and stops.
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();

        stopTimeMillis = System.currentTimeMillis();
    }


    private void showVerifyDialog(int verifyType) {

        // A new dialog is built on every request with the current phone number and the
        // "from_register" source tag.
        verifyCodeDialog = new CaptchaDialog(getActivity(), phoneNumber, "from_register", verifyType);
        verifyCodeDialog.setCallback(new CaptchaDialog.CaptchaCallback() {
            @Override
            public void onVerified() {
                // Only a verified captcha starts the countdown and disables the button. A
                // cancelled one leaves the button usable for another try.
                codeTimer.start();
                btnRegisterGetCode.setEnabled(false);
            }

            @Override
            public void onCancelled() {

            }
        });
        verifyCodeDialog.show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching views of a destroyed fragment. The null
        // checks that follow dismiss any dialog still open so none outlives the fragment.
        codeTimer.cancel();
        codeTimer = null;
        if (loadingDialog != null && loadingDialog.isVisible()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;

        if (verifyCodeDialog != null && verifyCodeDialog.isShowing()) {
            verifyCodeDialog.dismiss();
        }
        verifyCodeDialog = null;
    }

}

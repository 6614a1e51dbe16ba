/*
 * Screen for moving the account to a new phone number. The user enters the number, asks for an SMS
 * code through a CaptchaDialog, then submits the number and the code through
 * ChangePasswordContract.verifyPassword, code first. A 60-second CountDownTimer relabels the code
 * button each second and sets isCounting, which requestCode checks before it opens another dialog.
 * The timer is started by the dialog's onVerified callback or by the presenter's onDataReady. When
 * showMessage is called, the screen opens AccountSecurityActivity and finishes.
 */
package com.drarilix.finance.business.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.mine.presenter.ChangePasswordContract;
import com.drarilix.finance.business.mine.presenter.ModifyPhonePresenter;
import com.drarilix.finance.custom.widgets.BottomMenuDialog;
import com.drarilix.finance.custom.widgets.CaptchaDialog;
import com.drarilix.finance.custom.widgets.ClearEditText;

/**
 * description: 如何修改手机号
 */
public class ModifyPhoneActivity extends BaseAppActivity implements View.OnClickListener, MessageStateView {

    @Bind(R.id.iv_common_bottom)
    ImageView iv_common_bottom;
    @Bind(R.id.cet_new_phone)
    ClearEditText cet_new_phone;
    @Bind(R.id.cet_verification_code)
    ClearEditText cet_verification_code;
    @Bind(R.id.btn_modify_phone_confirm)
    Button btn_modify_phone_confirm;
    @Bind(R.id.btn_infor_obtain_code)
    Button btn_infor_obtain_code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // Delegates to newPresenter, so the presenter cast to ChangePasswordContract in onClick is
        // a ModifyPhonePresenter.
        return newPresenter();
    }

    @NonNull
    public ChangePasswordContract newPresenter() {
        return new ModifyPhonePresenter();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("变更手机号").setBackVisible(true).setMenuVisible(true);
        setContentView(R.layout.act_mine_modify_phone);
        ButterKnife.bind(this);
        initViews2();
    }

    @Override
    protected void initListeners() {

    }

    private void initViews2() {
        iv_common_bottom.setVisibility(View.GONE);

        btn_infor_obtain_code.setOnClickListener(this);
        btn_modify_phone_confirm.setOnClickListener(this);
    }

    private CaptchaDialog codeDialog;
    private BottomMenuDialog loadingDialog;


    @Override
    public void onClick(View v) {
        if (LoginManager.getInstance().isFastClick())
            return;
        switch (v.getId()) {
            case R.id.btn_modify_phone_confirm:
                // Spaces anywhere are removed, so "138 0000" becomes "1380000". The number is
                // checked before the code, so the toast names the first missing input.
                String newPhone = cet_new_phone.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(newPhone)) {
                    showToast("请输入新手机号码");
                    return;
                }

                String verifiCode = cet_verification_code.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(verifiCode)) {
                    showToast("请输入短信验证码");
                    return;
                }

                ((ChangePasswordContract) presenter).verifyPassword(verifiCode, newPhone);
                break;
            case R.id.btn_infor_obtain_code:
                requestCode();
                break;
        }
    }

    private boolean isCounting;
    /**
     * Runs 60000 ms in 1000 ms steps; onTick shows whole seconds left by integer division, so
     * 45800 ms remaining reads 45秒.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            // isCounting turns true at the first tick and false only in onFinish; the timer is
            // cancelled only in onDestroy.
            isCounting = true;
            btn_infor_obtain_code.setTextColor(getResources().getColor(R.color.darkgray_text_color));
            btn_infor_obtain_code.setText(l / 1000 + "秒");

        }

        @Override
        public void onFinish() {
            isCounting = false;
            btn_infor_obtain_code.setTextColor(getResources().getColor(R.color.red_color1));
            btn_infor_obtain_code.setText("重新获取");
        }
    };

    /**
     * The number is checked first because the dialog is built with it; while isCounting is true, a
     * tap does nothing.
     */
    public void requestCode() {
        String newPhone = cet_new_phone.getText().toString().trim().replaceAll(" ", "");
        if (StringUtils.isEmpty(newPhone)) {
            showToast("请输入新手机号码");
            return;
        }
        if (!isCounting) {
            showCodeDialog(1, newPhone);
        }
    }


    @Override
    public void setSaving(boolean pullToRefresh) {
        if (pullToRefresh) {
            progressDialog.show("数据加载中.....", false);
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * The message text is not used and the call is treated as success. It opens
     * AccountSecurityActivity with the boolean extra "ModifyPhoneActivity" set to true, then
     * closes this screen.
     */
    @Override
    public void showMessage(String message) {
        Intent intent = new Intent(this, AccountSecurityActivity.class);
        intent.putExtra("ModifyPhoneActivity", true);
        startActivity(intent);
        finish();
    }

    private void showCodeDialog(int type, String phone) {
        // The dialog gets the new number and the tag from_change_new_phone; its onVerified
        // callback starts the countdown, and onCancelled does nothing.
        codeDialog = new CaptchaDialog(ModifyPhoneActivity.this, phone, "from_change_new_phone", type);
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
    public void onDataReady() {
        // The presenter can also start the countdown, separately from the dialog callback.
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the button after the screen is gone;
        // loadingDialog is dismissed only if it exists and is showing.
        countDownTimer.cancel();

        if (null != loadingDialog && loadingDialog.isVisible()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}

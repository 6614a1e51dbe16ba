/*
 * Screen for binding a mailbox with an emailed code. The get-code button sends the trimmed address
 * to the presenter's checkNickname. onComplete starts a 60-second countdown, one tick per second,
 * that relabels that button and, through countingDown, stops further code requests until it ends.
 * The confirm button sends the code and the address to updateNickname, and onEmailBound returns
 * RESULT_OK and closes the screen. onDestroy cancels the timer so its callbacks stop writing to
 * the button.
 */
package com.drarilix.finance.business.mine.view;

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
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.mine.presenter.BindMailBoxPresenter;
import com.drarilix.finance.business.mine.presenter.NicknameContract;
import com.drarilix.finance.custom.widgets.ClearEditText;

/**
 * <b>功能描述：</b>绑定邮箱<br />
 */
public class BindMailBoxActivity extends BaseAppActivity implements View.OnClickListener, MineActionView {

    /**
     * ClearEditText
     * {@link com.drarilix.finance.R.id#cet_mail}.
     */
    @Bind(R.id.cet_mail)
    ClearEditText cet_mail;
    /**
     * Button
     * {@link com.drarilix.finance.R.id#btn_bind_confirm}.
     */
    @Bind(R.id.btn_bind_confirm)
    Button btn_bind_confirm;
    /**
     * TextView
     * {@link com.drarilix.finance.R.id#tv_common_des}.
     */
    @Bind(R.id.tv_common_des)
    TextView tv_common_des;
    /**
     * ImageView
     * {@link com.drarilix.finance.R.id#iv_common_bottom}.
     */
    @Bind(R.id.iv_common_bottom)
    ImageView iv_common_bottom;
    /**
     * Button
     * {@link com.drarilix.finance.R.id#btn_infor_obtain_code}.
     */
    @Bind(R.id.btn_infor_obtain_code)
    Button btn_infor_obtain_code;
    /**
     * ClearEditText
     * {@link com.drarilix.finance.R.id#cet_verification_code}.
     */
    @Bind(R.id.cet_verification_code)
    ClearEditText cet_verification_code;
    /**
     * 倒计时时间
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        // Runs about once a second and shows whole seconds left by integer division: 42300 ms
        // shows "42秒", on the unclickable background.
        @Override
        public void onTick(long millisUntilFinished) {
            countingDown = true;
            btn_infor_obtain_code.setText(millisUntilFinished / 1000 + "秒");
            btn_infor_obtain_code.setBackgroundResource(R.drawable.btn_bg_code_unclickable);
        }

        @Override
        public void onFinish() {
            // Clearing countingDown reopens code requests; the "重新获取" label and the normal
            // selector background show that the button can be used again.
            countingDown = false;
            btn_infor_obtain_code.setText("重新获取");
            btn_infor_obtain_code.setBackgroundResource(R.drawable.btn_code_selector);
        }
    };

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return showErrorView2();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public NicknameContract showErrorView2() {
        // The presenter is typed as NicknameContract, and onClick casts presenter back to it both
        // for the code request and for the confirm.
        return new BindMailBoxPresenter();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("绑定邮箱").showBack(true).setVisible(true);
        setContentView(R.layout.act_mine_bind_mail);
        // Views exist only after setContentView, so binding and every use of the bound fields
        // below must stay in this order.
        ButterKnife.bind(this);
        btn_bind_confirm.setOnClickListener(this);
        tv_common_des.setText(getString(R.string.account_security_bind_mailbox_tips));
        // The bottom image is hidden; the description text and the code hint are set from mailbox
        // string resources.
        iv_common_bottom.setVisibility(View.GONE);
        cet_verification_code.setHint(getString(R.string.account_security_bind_new_mailbox_code_hint));
        btn_infor_obtain_code.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void showLoading(boolean state) {
        if (state) {
            LoadingDialog.show("数据加载中.....", false);
        } else {
            LoadingDialog.dismiss();
        }
    }

    @Override
    public void onEmailBound(String email) {
        // The bound address is not used. Returns RESULT_OK to the caller and closes the screen.
        setResult(RESULT_OK);
        finish();

    }

    @Override
    public void onComplete() {
        // The countdown starts on this callback, not on the tap, so it runs only after the
        // presenter reports back through onComplete.
        countDownTimer.start();
    }
    /**
     * 获取验证码按钮倒计时状态标识
     */
    private boolean countingDown = false;

    @Override
    public void onClick(View v) {
        // Taps are ignored while LoginManager reports clicks blocked.
        if (LoginManager.getInstance().isClickBlocked()) {
            return;
        }
        switch (v.getId()) {

            case R.id.btn_bind_confirm:
                String verificationMailbox = cet_mail.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(verificationMailbox)) {
                    showToast("请输入您的常用邮箱地址");
                    return;
                }
                // Both fields must be non-empty; updateNickname then gets the code first and the
                // mailbox second.
                String verificationCode = cet_verification_code.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(verificationCode)) {
                    showToast("请输入邮箱中的验证码");
                    return;
                }
                ((NicknameContract) presenter).updateNickname(verificationCode, verificationMailbox);
                break;
            case R.id.btn_infor_obtain_code:
                // The address is checked here too, because a code can be requested before
                // confirming.
                String verificationMailbox2 = cet_mail.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(verificationMailbox2)) {
                    showToast("请输入您的常用邮箱地址");
                    return;
                }
                // While the countdown runs the tap does nothing. Otherwise both branches send the
                // same checkNickname request with the address, whatever the label reads.
                if (!countingDown) {
                    if ("重新获取".equals(btn_infor_obtain_code.getText().toString().trim())) {
                        ((NicknameContract) presenter).checkNickname(verificationMailbox2);

                    } else {
                        ((NicknameContract) presenter).checkNickname(verificationMailbox2);
                    }
                }


                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled after super.onDestroy, so no later tick writes to the button of a
        // destroyed screen.
        countDownTimer.cancel();
    }
}

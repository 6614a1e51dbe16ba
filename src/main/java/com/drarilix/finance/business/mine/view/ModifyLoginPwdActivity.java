/*
 * Screen for changing the login password: the user types the old and new passwords, can switch
 * each field between masked and plain text, and taps confirm. onClick strips spaces from both
 * inputs and rejects empty ones with a toast. It then encrypts each with DesCipher and passes them
 * to the presenter's bindEmail, new first and old second. The presenter drives the progress dialog
 * through setRefreshing and closes the screen through onDataReady. initData must set the layout
 * before ButterKnife.bind, and initViews2 needs the bound fields, so those three calls run in that
 * order.
 */
package com.drarilix.finance.business.mine.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.mine.presenter.EmailContract;
import com.drarilix.finance.business.mine.presenter.ModifyLoginPwdPresenter;
import com.drarilix.finance.custom.widgets.ClearEditText;
import com.drarilix.finance.util.DesCipher;

/**
 * description: 如何修改登陆密码
 */
public class ModifyLoginPwdActivity extends BaseAppActivity implements View.OnClickListener, SimpleStateView {
    /**
     * All six fields are filled by ButterKnife.bind in initData and stay null until then, so
     * nothing may touch them earlier.
     */
    @Bind(R.id.tv_common_des)
    TextView tv_common_des;
    @Bind(R.id.cet_old_pwd)
    ClearEditText cet_old_pwd;
    @Bind(R.id.cet_new_pwd)
    ClearEditText cet_new_pwd;
    @Bind(R.id.btn_modify_confirm)
    Button btn_modify_confirm;
    @Bind(R.id.mcb_old_pwd_switch)
    CheckBox mcb_old_pwd_switch;
    @Bind(R.id.mcb_new_pwd_switch)
    CheckBox mcb_new_pwd_switch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // Delegates to newPresenter, so the presenter later cast to EmailContract in onClick is a
        // ModifyLoginPwdPresenter.
        return newPresenter();
    }

    @NonNull
    public EmailContract newPresenter() {
        return new ModifyLoginPwdPresenter();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("修改登录密码").setBackVisible(true).setMenuVisible(true);
        setContentView(R.layout.act_mine_modify_login_pwd);
        ButterKnife.bind(this);
        initViews2();
    }

    @Override
    protected void initListeners() {

    }

    private void initViews2() {
        tv_common_des.setText(getString(R.string.account_security_modify_login_pwd_tips));
        btn_modify_confirm.setOnClickListener(this);

        mcb_old_pwd_switch.setOnCheckedChangeListener(switchListener);
        mcb_new_pwd_switch.setOnCheckedChangeListener(switchListener);
    }

    /**
     * One listener serves both checkboxes and picks the field by the checkbox id; b is the new
     * checked state, and true means show the text.
     */
    private CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            switch (compoundButton.getId()) {
                case R.id.mcb_old_pwd_switch:
                    setPasswordVisible(b, cet_old_pwd);
                    break;
                case R.id.mcb_new_pwd_switch:
                    setPasswordVisible(b, cet_new_pwd);
                    break;
            }
        }
    };


    private void setPasswordVisible(boolean visible, ClearEditText editText) {
        if (visible) {
            //设置EditText文本为可见的
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //设置EditText文本为隐藏的
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        editText.postInvalidate();
        //切换后将editText光标置于末尾
        CharSequence charSequence = editText.getText();
        // Only Spannable text can carry a selection; for a 6-character password the selection is
        // set to (6,6), which puts the caret at the end.
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    @Override
    public void setRefreshing(boolean pullToRefresh) {
        // true shows the shared progressDialog with a loading message, and false dismisses it.
        if (pullToRefresh) {
            progressDialog.show("数据加载中.....", false);
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDataReady() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Returns without doing anything whenever isFastClick reports true, so a rapid second tap
        // is dropped.
        if (LoginManager.getInstance().isFastClick())
            return;
        switch (v.getId()) {
            case R.id.btn_modify_confirm:
                // trim drops spaces at the ends and replaceAll removes inner spaces, so " ab c "
                // becomes "abc"; input made only of spaces counts as empty.
                String oldPwd = cet_old_pwd.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(oldPwd)) {
                    showToast("请输入您的原密码");
                    return;
                }

                String newPwd = cet_new_pwd.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(newPwd)) {
                    showToast("请输入您的新密码");
                    return;
                }

                String newPwd2;
                String oldPwd2;

                // Both values are encrypted before anything is sent; if either call throws, a
                // failure toast shows and the presenter is never called.
                try {
                    newPwd2 = DesCipher.encrypt(newPwd);
                    oldPwd2 = DesCipher.encrypt(oldPwd);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("修改失败");
                    return;
                }

                ((EmailContract) presenter).bindEmail(newPwd2, oldPwd2);
                break;
        }
    }
}

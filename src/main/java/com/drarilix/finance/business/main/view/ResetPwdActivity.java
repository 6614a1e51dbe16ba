/*
 * Lets the user set a new password for a phone number passed in the launching Intent. initViews
 * takes the number from the extras. initData inflates the layout, sets the toolbar and wires the
 * reset button and two show/hide toggles. The button hands both trimmed entries to the
 * ResetPwdPresenter, which reports back through the PwdResetView callbacks.
 */
package com.drarilix.finance.business.main.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.user.presenter.ResetPwdContract;
import com.drarilix.finance.business.user.presenter.ResetPwdPresenter;
import com.drarilix.finance.business.user.view.PwdResetView;

public class ResetPwdActivity extends BaseAppActivity
        implements PwdResetView {
    /**
     * Null when the Intent has no extras or no phone_number entry; it is passed unchanged to
     * resetPassword.
     */
    private String phoneNumber;
    private String newPwd, confirmPwd;

    private EditText newPwdEdit, confirmPwdEdit;
    private Button resetButton;
    /**
     * Extra key callers use to pass the phone number in.
     */
    public static final String PHONE_NUMBER_KEY = "phone_number";

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public ResetPwdContract newPresenter() {
        return new ResetPwdPresenter();
    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            phoneNumber = bundle.getString(PHONE_NUMBER_KEY);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout is set here, so the findViewById calls below must stay after this line.
        setContentView(R.layout.activity_reset_pwd);

        getToolbarHelper().setBackEnabled(true)
                .setTitle("找回密码")
                .setVisible(true);

        newPwdEdit = (EditText) findViewById(R.id.et_reset_pwd_new_pwd);
        confirmPwdEdit = (EditText) findViewById(R.id.et_reset_pwd_confirm_code);

        resetButton = (Button) findViewById(R.id.btn_reset_pwd);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both entries are trimmed the same way, so " abc " and "abc" are sent
                // identically. Matching and validation are left to resetPassword.
                newPwd = newPwdEdit.getText().toString().trim();
                confirmPwd = confirmPwdEdit.getText().toString().trim();
                ((ResetPwdContract) presenter).resetPassword(phoneNumber, newPwd, confirmPwd);
            }
        });

        ToggleButton newPwdBtn = (ToggleButton) findViewById(R.id.tb_reset_pwd_show_new_pwd);
        newPwdBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle changes only its own field.
                setPasswordVisible(newPwdEdit, isChecked);
            }
        });

        ToggleButton confirmPwdBtn = (ToggleButton) findViewById(R.id.tb_reset_pwd_show_confirm_pwd);
        confirmPwdBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPasswordVisible(confirmPwdEdit, isChecked);
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void setPasswordVisible(boolean visible) {

    }

    private void setPasswordVisible(EditText editText, boolean visible) {
        // HideReturnsTransformationMethod shows the text as typed, and
        // PasswordTransformationMethod masks it.
        if (visible) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void showNetError2() {
        // Wrapped in runOnUiThread so it can be called from a background thread; a network error
        // closes the screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }
}

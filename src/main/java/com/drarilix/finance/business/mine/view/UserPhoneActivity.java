/*
 * Shows the phone number passed in the "userPhone" extra and offers a button that starts the
 * original-phone verification flow with that number. The screen finishes in initViews when the
 * number is empty. The presenter is a plain BasePresenter, and initData sets the layout and binds
 * the views before filling them.
 */
package com.drarilix.finance.business.mine.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.common.IntentNavigator;

public class UserPhoneActivity extends BaseAppActivity implements View.OnClickListener {
    @Bind(R.id.tv_cellphone)
    TextView tv_cellphone;
    @Bind(R.id.btn_modify_cellphone)
    Button btn_modify_cellphone;
    private String userPhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new BasePresenter<>();
    }


    @Override
    protected void initViews() {
        // Gives null when the extra is absent.
        userPhone = getIntent().getStringExtra("userPhone");
        if(StringUtils.isEmpty(userPhone)){
            finish();
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("手机号").showBack(true).showToolbar(true);
        setContentView(R.layout.act_mine_user_phone);
        ButterKnife.bind(this);
        // Runs even when initViews has called finish(), since finish() does not stop the later
        // setup steps.
        tv_cellphone.setText(userPhone);
        btn_modify_cellphone.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View view) {
        // Taps that LoginManager reports as fast clicks are ignored.
        if (!LoginManager.getInstance().isFastClick()) {
            switch (view.getId()) {
                case R.id.btn_modify_cellphone:
                    // The number is checked again so the verification flow is never started with
                    // an empty number.
                    if(!StringUtils.isEmpty(userPhone)){
                        IntentNavigator.startOriginalPhoneVerification(this, userPhone);
                    }

                    break;
                default:
            }
        }
    }



}

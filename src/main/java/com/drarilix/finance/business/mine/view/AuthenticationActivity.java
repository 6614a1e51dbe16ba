/*
 * Asks for the user's real name and ID card number to verify identity, then passes them to the
 * presenter's resetPassword. createPresenter returns an AuthenticationPresenter, which onClick
 * casts to PasswordContract, and the presenter answers through showLoading and showCgtBean. A
 * non-null result opens its HTML in the H5 screen through the flagged variant and closes this
 * screen.
 */
package com.drarilix.finance.business.mine.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.mine.presenter.AuthenticationPresenter;
import com.drarilix.finance.business.mine.presenter.PasswordContract;
import com.drarilix.finance.common.IntentNavigator;
import com.drarilix.finance.custom.widgets.ClearEditText;
import com.drarilix.finance.entity.CgtBeanResult;
import com.orhanobut.logger.Logger;

public class AuthenticationActivity extends BaseAppActivity implements View.OnClickListener, CgtBeanView {

    @Bind(R.id.cet_authentication_username) ClearEditText cet_authentication_username;
    @Bind(R.id.cet_authentication_id_card) ClearEditText cet_authentication_id_card;
    @Bind(R.id.btn_confirm_next) Button btn_confirm_next;


    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @NonNull public PasswordContract newPresenter() {
        return new AuthenticationPresenter();
    }

    @Override protected void initViews() {}

    /**
     * The layout must be set before ButterKnife.bind finds the views, and the listener can only be
     * added once btn_confirm_next has been bound.
     */
    @Override protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("身份验证").setBackEnabled(true).setToolbarEnabled(true);
        setContentView(R.layout.act_mine_authentication);
        ButterKnife.bind(this);
        btn_confirm_next.setOnClickListener(this);
    }


    @Override protected void initListeners() {}


    @Override public void showLoading(boolean loading) {
        if (loading) {
            fragmentHelper.showLoading("数据加载中.....", false);
        } else {
            fragmentHelper.dismissLoading();
        }
    }

    /**
     * A null result is ignored and the form stays open. Otherwise finish removes the form so Back
     * skips it.
     */
    @Override public void showCgtBean(CgtBeanResult r) {
        if (r != null) {
            Logger.d("--CgtBeanResult--"+r.toString());
            IntentNavigator.startH5WebWithFlag(this,1,r.getHtmlData());
            finish();
        }
    }


    /**
     * After the fast-click guard, both fields are trimmed, stripped of spaces and must be
     * non-empty. Only emptiness is checked, with no ID format validation. The presenter receives
     * idNumber first, then realName.
     */
    @Override public void onClick(View v) {
        if(LoginManager.getInstance().isFastClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.btn_confirm_next:
                String realName = cet_authentication_username.getText().toString().trim().replaceAll(" ","");
                if (StringUtils.isEmpty(realName)) {
                    showToast("请输入您的真实姓名");
                    return;
                }
                String idNumber = cet_authentication_id_card.getText().toString().trim().replaceAll(" ","");
                if (StringUtils.isEmpty(idNumber)) {
                    showToast("请输入您的身份证号码");
                    return;
                }
                ((PasswordContract) presenter).resetPassword(idNumber, realName);
                break;
        }
    }
}

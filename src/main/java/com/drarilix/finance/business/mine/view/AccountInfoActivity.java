/*
 * Collects the user's real name, ID card number, bank card number and bank-reserved cellphone,
 * checks them in that order and hands them to the presenter. createPresenter supplies an
 * AccountInfoPresenter, which onClick casts to ContactInfoContract to call saveContactInfo. The
 * presenter reports back through setLoading and showAccountInfo, and a non-null result opens an H5
 * page built from the returned HTML and closes this screen. The toolbar's right-hand text leads to
 * the bank limit page through onShareTextClick.
 */
package com.drarilix.finance.business.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.AppConfig2;
import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.androidlib.util.ValidateUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.mine.presenter.AccountInfoPresenter;
import com.drarilix.finance.business.mine.presenter.ContactInfoContract;
import com.drarilix.finance.common.IntentNavigator;
import com.drarilix.finance.custom.widgets.ClearEditText;
import com.drarilix.finance.entity.AccountInfoResult;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

public class AccountInfoActivity extends BaseAppActivity implements View.OnClickListener, AccountInfoView {

    @Bind(R.id.cet_cgt_real_name) ClearEditText cet_cgt_real_name;
    @Bind(R.id.cet_cgt_id_card) ClearEditText cet_cgt_id_card;
    @Bind(R.id.cet_cgt_card_no) ClearEditText cet_cgt_card_no;
    @Bind(R.id.cet_cgt_cellphone) ClearEditText cet_cgt_cellphone;
    @Bind(R.id.btn_cgt_account_next) Button btn_cgt_account_next;


    private static final int DEFAULT_TYPE = 0;

    private long startTime;
    private long stopTime;

    /**
     * The object returned here becomes the base class's presenter field. The cast to
     * ContactInfoContract in onClick only holds because showErrorView2 returns an
     * AccountInfoPresenter.
     */
    @NonNull @Override public MvpPresenter createPresenter() {
        return showErrorView2();
    }




    @Override protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @NonNull public ContactInfoContract showErrorView2() {
        return new AccountInfoPresenter();
    }

    @Override protected void initViews() {}

    /**
     * setContentView must run before ButterKnife.bind, since bind looks the views up in the
     * inflated layout and throws on a missing one. The click listener can only be attached after
     * bind has filled btn_cgt_account_next.
     */
    @Override protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("开户信息").setRightText("银行限额").setBackEnabled(true).setToolbarEnabled(true);
        setContentView(R.layout.act_cgt_account_info);
        ButterKnife.bind(this);
        btn_cgt_account_next.setOnClickListener(this);

    }

    @Override protected void initListeners() {}



    @Override public void setLoading(boolean loading) {
        if (loading) {
            fragmentHelper.showLoading("数据加载中.....", false);
        } else {
            fragmentHelper.dismissLoading();
        }
    }

    /**
     * A null result is ignored and the form stays open. Otherwise the event is reported to
     * analytics, the HTML from the result opens in the H5 screen, and finish removes this form so
     * Back does not return to it.
     */
    @Override public void showAccountInfo(AccountInfoResult r) {
        if (r != null) {
            Logger.d("--AccountInfoResult--" + r.toString());
            MobclickAgent.onEvent(this, "user_new_3");
            IntentNavigator.startH5Web(this, 1,r.getHtmlData());
            finish();
        }
    }



    @Override protected void onShareTextClick(View view) {
        IntentNavigator.startH5Web(this, 0, AppConfig2.limitUrl);
    }


    /**
     * isFastClick drops rapid repeated taps so one press cannot submit twice. Each check shows a
     * toast and returns at the first failure, so the presenter is called only when all four fields
     * pass. The call passes bankcard, cellphone, usercard, realName, which is not the on-screen
     * order.
     */
    @Override public void onClick(View v) {
        if(LoginManager.getInstance().isFastClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.btn_cgt_account_next:
                // Each input is trimmed and then stripped of every space character, so a typed
                // "6222 0200 1234" becomes "622202001234". Other whitespace such as tabs is only
                // removed at the ends.
                String realName = cet_cgt_real_name.getText().toString().trim().replaceAll(" ","");
                if (StringUtils.isEmpty(realName)) {
                    showToast("请输入真实姓名");
                    return;
                }
                String usercard = cet_cgt_id_card.getText().toString().trim().replaceAll(" ","");
                if (StringUtils.isEmpty(usercard)) {
                    showToast("请输入身份证号");
                    return;
                }else {
                    if(!ValidateUtils.isIdCard(usercard)){
                        showToast("身份证格式错误!");
                        return;
                    }

                }

                String bankcard = cet_cgt_card_no.getText().toString().trim().replaceAll(" ","");
                if (StringUtils.isEmpty(bankcard)) {

                    showToast("请输入银行卡号");
                    return;
                }
                String cellphone = cet_cgt_cellphone.getText().toString().trim().replaceAll(" ","");
                if (StringUtils.isEmpty(cellphone)) {
                    showToast("请输入银行预存手机号");
                    return;
                }
                // Only a lower bound is checked: "1380013800" (10 digits) is rejected, while any
                // string of 11 or more characters passes on to the presenter.
                if(cellphone.length() < 11){
                    showToast("手机号码长度未满11位");
                    return;
                }

                ((ContactInfoContract) presenter).saveContactInfo(bankcard, cellphone,usercard, realName);
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}

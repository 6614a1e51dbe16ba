/*
 * Lets the user edit a user name that the caller passes in the Intent, together with a
 * "pageSource" value, and submits it through the presenter. initViews reads both extras and closes
 * the screen if either is empty. initData fills the field with the current name. The submit button
 * strips spaces and sends the name via showMessage2. The showMessage callback saves the name under
 * "user" in the "gestrue_pwd" preferences, then either opens the web close page for the current
 * user (when the page source is "MineHome") or returns RESULT_OK.
 */
package com.drarilix.finance.business.mine.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.AppConfig2;
import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.mine.presenter.SetUserNamePresenter;
import com.drarilix.finance.business.mine.presenter.UsernamePresenter;
import com.drarilix.finance.common.IntentNavigator;
import com.drarilix.finance.custom.widgets.ClearEditText;

public class SetUserNameActivity extends BaseAppActivity implements  View.OnClickListener, MessageBusyView {
    @Bind(R.id.tv_common_des)
    TextView tv_common_des;       // 提示
    @Bind(R.id.btn_modify_user_name)
    Button btn_modify_user_name;  // 提交按钮
    @Bind(R.id.cet_set_username)
    ClearEditText cet_set_username;       // 用户名

    private SharedPreferences userPrefs = null;   // 存存用户名
    private String pageSource; //页面来源
    private String userName = "";  // 传过来的username

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return createUserNamePresenter();
    }

    @NonNull
    public UsernamePresenter createUserNamePresenter() {
        return new SetUserNamePresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened after super.onCreate; showMessage writes through this field, so it depends on
        // onCreate having run.
        userPrefs = getSharedPreferences("gestrue_pwd",MODE_PRIVATE);
    }

    @Override
    protected void initViews() {
        pageSource = getIntent().getStringExtra("pageSource");
        userName = getIntent().getStringExtra("userName");
        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(pageSource)){
            this.finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("更改用户名").setBackVisible(true).setToolbarVisible(true);
        setContentView(R.layout.act_mine_set_username);
        ButterKnife.bind(this);
        tv_common_des.setText(getString(R.string.account_security_user_name_tips));
        btn_modify_user_name.setOnClickListener(this);
        cet_set_username.setText(userName);
        // Puts the cursor after the prefilled name so that typing continues at the end of it.
        CharSequence text = cet_set_username.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped by the shared fast-click check in the androidlib
        // LoginManager.
        if(LoginManager.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_modify_user_name:
                // trim followed by replaceAll(" ", "") removes every plain space, so "  li si "
                // becomes "lisi". Tabs or other whitespace inside the name are kept.
                String username = cet_set_username.getText().toString().trim().replaceAll(" ", "");
                if(StringUtils.isEmpty(username)) {
                    showToast("请输入用户名");
                    return;
                }

                ((UsernamePresenter) presenter).showMessage2(username);
                break;
        }
    }


    @Override
    public void setBusy(boolean busy) {
        if(busy) {
            loadingHelper.show("数据加载中.....",false);
        }else{
            loadingHelper.dismiss();
        }
    }

    @Override
    public void showMessage(String userName1) {
         // commit writes synchronously on this thread, so the name is saved before the screen
         // closes below.
         userPrefs.edit().putString("user",userName1).commit();
        // The comparison ignores case, so "minehome" also takes this branch. The web page opens
        // only when a user id is set, but the screen finishes either way.
        if ("MineHome".equalsIgnoreCase(pageSource)) {
            if(!StringUtils.isEmpty(AppConfig2.userId)){
                IntentNavigator.startWebClose(this, AppConfig2.userId);
            }

            finish();
        }
        else {

            setResult(RESULT_OK);
            finish();
        }
    }
}

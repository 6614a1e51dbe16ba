/*
 * Shows a confirm button that replaces this screen with BindBankCardActivity. The presenter is an
 * UnbindBankCardPresenter returned under its BankCardPresenter type. In initData the layout is set
 * and bound with ButterKnife before the button gets this activity as its click listener.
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
import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.mine.presenter.BankCardPresenter;
import com.drarilix.finance.business.mine.presenter.UnbindBankCardPresenter;

/**
 * 解绑银行卡
 */

public class UnBindBankCardActivity extends BaseAppActivity implements View.OnClickListener {
    /**
     * Package-private so the generated ViewBinder can assign it.
     */
    @Bind(R.id.btn_bind_confirm)
    Button btn_bind_confirm;


    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return createBankCardPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public BankCardPresenter createBankCardPresenter() {
        return new UnbindBankCardPresenter();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("绑定银行卡").showBack(true).showToolbar(true);
        setContentView(R.layout.act_mine_unbind_bankcard);
        ButterKnife.bind(this);
        // btn_bind_confirm is non-null only after the ButterKnife.bind call above.
        btn_bind_confirm.setOnClickListener(this);

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View view) {
        // Taps that LoginManager reports as fast clicks are ignored, so the bind screen is not
        // started twice.
        if (!LoginManager.getInstance().isFastClick()) {
            switch (view.getId()) {
                case R.id.btn_bind_confirm:
                    startActivity(new Intent(this, BindBankCardActivity.class));
                    // Finishing right after the start means back from the bind screen does not
                    // return here.
                    finish();
                    break;

            }
        }
    }
}

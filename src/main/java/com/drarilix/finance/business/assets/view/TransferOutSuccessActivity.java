/*
 * Shows the transferred amount after a successful transfer out. The back key, the toolbar back and
 * close actions and the balance button all lead to goToAssets. goToAssets opens MainActivity with
 * the "assets" extra set to true and finishes this screen.
 */
package com.drarilix.finance.business.assets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.main.view.MainActivity;

public class TransferOutSuccessActivity extends BaseAppActivity implements View.OnClickListener {

    @Bind(R.id.tv_transfer_amount)
    TextView tv_transfer_amount;

    @Bind(R.id.btn_view_account_balance)
    TextView btn_view_account_balance;

    private String transferAmount;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void onBackClick(View v) {
        // Toolbar back goes to the assets page rather than to the previous screen.
        goToAssets();
    }

    @Override
    protected void onCloseTextClick(View v) {
        // Unlike toolbar back, the close action drops taps that isFastClick flags.
        if (LoginManager.getInstance().isFastClick()) {
            return;
        }
        goToAssets();
    }

    @Override
    protected void initViews() {
        // A null or empty amount closes the screen at once.
        transferAmount = getIntent().getStringExtra("transferAmount");
        if (StringUtils.isEmpty(transferAmount)) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper()
                .setTitle("转出成功")
                .showBack(true)
                .showToolbar(true);
        setContentView(R.layout.act_assets_transfer_success);
        ButterKnife.bind(this);
        // The amount is shown exactly as it was passed in, without formatting.
        tv_transfer_amount.setText(transferAmount);
        btn_view_account_balance.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
    }

    private void goToAssets() {
        // Finishing right after the start keeps this screen out of the back stack.
        startActivity(new Intent(this,MainActivity.class).putExtra("assets",true));
        finish();
    }

    @Override
    public void onClick(View view) {
        if (LoginManager.getInstance().isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_view_account_balance:// 查看账户余额
                goToAssets();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the down event of the back key is handled here, and returning true marks it
        // consumed; every other key or action goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goToAssets();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}

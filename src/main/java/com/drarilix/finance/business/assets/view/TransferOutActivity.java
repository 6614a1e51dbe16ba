/*
 * Lets the user move an amount out of a holding. The presenter's loadBorrows call leads to
 * showTransferOutHome, which displays the holding before enabling the confirm button. A tap sends
 * the typed amount to loadBorrowsByStatus, and showTransferOut opens the success screen with the
 * returned out info.
 */
package com.drarilix.finance.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.assets.presenter.InvestBorrowContract;
import com.drarilix.finance.business.assets.presenter.WithdrawPresenter;
import com.drarilix.finance.common.IntentNavigator;
import com.drarilix.finance.custom.widgets.ClearEditText;
import com.drarilix.finance.entity.TransferOutHomeResult;
import com.drarilix.finance.entity.TransferOutResult;
import com.orhanobut.logger.Logger;

public class TransferOutActivity extends BaseAppActivity implements View.OnClickListener, TransferOutView {

    @Bind(R.id.tv_holding_amount)
    TextView tv_holding_amount;
    @Bind(R.id.tv_common_des)
    TextView tv_common_des;
    @Bind(R.id.cet_transferred_amount)
    ClearEditText cet_transferred_amount;
    @Bind(R.id.btn_confirm_transferred)
    Button btn_confirm_transferred;

    /**
     * Attached in initData, this watcher runs on every edit of the amount field, including the
     * edits made by its own setText calls.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Normalizes the same way as the recharge screen: exactly "0", "." or "0." clear the
            // field, and extra decimals are cut, so "8.999" becomes "8.99" with the cursor at
            // index 4. The re-entrant call that setText causes finds nothing to change.
            String amount = cet_transferred_amount.getText().toString().trim();
            if (amount.length() > 0) {
                if (amount.equals("0") || amount.equals(".") || amount.equals("0.")) {
                    cet_transferred_amount.setText("");
                } else {
                    if (amount.contains(".") && amount.substring(amount.indexOf(".") + 1, amount.length()).length() > 2) {
                        cet_transferred_amount.setText(amount.substring(0, amount.indexOf(".") + 3));
                        cet_transferred_amount.setSelection(amount.substring(0, amount.indexOf(".") + 3).length());
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // The presenter is a WithdrawPresenter typed as InvestBorrowContract, which the casts in
        // initListeners and onClick rely on.
        return createBorrowPresenter();
    }

    @NonNull
    public InvestBorrowContract createBorrowPresenter() {
        return new WithdrawPresenter();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper()
                .setTitle("转出")
                .showBack(true)
                .showToolbar(true);
        // Content and binding happen here, so the bound fields are null until initData has run.
        setContentView(R.layout.act_assets_transferred_out);
        ButterKnife.bind(this);
        cet_transferred_amount.addTextChangedListener(amountWatcher);

    }

    @Override
    protected void initListeners() {
        ((InvestBorrowContract) presenter).loadBorrows();
    }

    @Override
    public void showLoading(boolean boo) {
        if (boo) {
            LoadingDialog.show("数据加载中.....", false);
        } else {
            LoadingDialog.dismiss();
        }
    }

    @Override
    public void showTransferOutHome(TransferOutHomeResult transferOutHomeResult) {
        // A null result leaves the confirm button without a listener, so no transfer can be sent
        // until data arrives.
        if (transferOutHomeResult != null) {
            Logger.d("--TransferOutHomeResult--" + transferOutHomeResult.toString());
            tv_holding_amount.setText(transferOutHomeResult.getHoldAmount());
            // The description always comes from the transferred_tips string resource, not from the
            // result.
            tv_common_des.setText(getString(R.string.transferred_tips));
            btn_confirm_transferred.setOnClickListener(this);
        }
    }

    @Override
    public void showTransferOut(TransferOutResult transferOutResult) {
        if (transferOutResult != null) {
            Logger.d("--TransferOutResult--" + transferOutResult.toString());
            // Only the result's out info is handed to the success screen.
            IntentNavigator.startTransferOutSuccess(this, transferOutResult.getOutInfo());

        }
    }

    @Override
    public void onClick(View view) {
        // Taps flagged by isFastClick are dropped.
        if (LoginManager.getInstance().isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_confirm_transferred:// 转出
                // Spaces are stripped anywhere in the amount. Unlike the recharge screen, no limit
                // is checked here, only whether the amount is empty.
                String amount = cet_transferred_amount.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(amount)) {
                    showToast("请输入转出金额");
                    return;
                }
                ((InvestBorrowContract) presenter).loadBorrowsByStatus(amount);
                break;
        }
    }
}

/*
 * Withdrawal screen. initListeners asks the VouchersContract presenter to load, and
 * showWithdrawResult fills the bank card views, balance and withdraw count, only then letting the
 * apply button react. amountWatcher limits what can be typed as an amount. Tapping apply checks
 * the input, computes a fee preview and opens a confirmation dialog; confirming passes the amount
 * to the presenter, and showWithdrawCallBack opens the returned data in a web page and closes the
 * activity.
 */
package com.drarilix.finance.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.drarilix.finance.business.assets.presenter.VouchersContract;
import com.drarilix.finance.business.assets.presenter.WithdrawPresenter2;
import com.drarilix.finance.common.BankIconMapper;
import com.drarilix.finance.common.IntentNavigator;
import com.drarilix.finance.custom.widgets.ClearEditText;
import com.drarilix.finance.custom.widgets.OperationDialog;
import com.drarilix.finance.entity.WithdrawCallBack;
import com.drarilix.finance.entity.WithdrawResult;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;

public class WithdrawActivity extends BaseAppActivity implements View.OnClickListener, WithdrawView {
    @Bind(R.id.cet_withdraw_amount)
    ClearEditText cet_withdraw_amount;
    @Bind(R.id.tv_available_balance)
    TextView tv_available_balance;
    @Bind(R.id.btn_apply_withdraw)
    Button btn_apply_withdraw;
    @Bind(R.id.iv_icon_bank)
    ImageView iv_icon_bank;
    @Bind(R.id.tv_bank_name)
    TextView tv_bank_name;
    @Bind(R.id.tv_bank_type)
    TextView tv_bank_type;
    @Bind(R.id.tv_bank_card_no)
    TextView tv_bank_card_no;
    @Bind(R.id.tv_withdraw_tips)
    TextView tv_withdraw_tips;
    /**
     * Recreated on each apply click; the dialog listener's onCancel dismisses it.
     */
    private  OperationDialog confirmDialog;
    /**
     * Card from the last non-null WithdrawResult; showNetError2 reads it and is only called while
     * it is non-null.
     */
    private WithdrawResult.BankCardBean bankCard;
    /**
     * Last result from showWithdrawResult; onClick reads its withdraw count and onShareTextClick
     * its link.
     */
    private WithdrawResult withdrawResult;
    /**
     * startTime and stopTime are set in onStart and onStop to the current wall-clock time in
     * milliseconds.
     */
    private long startTime;
    private long stopTime;
    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        // Returns the WithdrawPresenter2 built by showErrorView2; presenter calls in this class
        // cast it to VouchersContract.
        return showErrorView2();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public VouchersContract showErrorView2() {
        return new WithdrawPresenter2();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Configures the toolbar with a title, back button, right-hand text and divider before the
        // layout is set.
        getToolbarHelper().setTitle("提现").showBackButton(true).showTitle(true).setRightText("提现说明").showRightText(true).showDivider(true);
        setContentView(R.layout.act_assets_withdraw);
        // Binding has to follow setContentView, since the views are looked up in the layout just
        // set; the watcher is added only afterwards because cet_withdraw_amount is null until
        // bound.
        ButterKnife.bind(this);
        cet_withdraw_amount.addTextChangedListener(amountWatcher);

    }
    // Clears meaningless input and keeps at most two decimal places
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field's text rather than s and trims it; the setText calls below fire this
            // method again, and that second pass finds nothing left to change.
            String tempContent = cet_withdraw_amount.getText().toString().trim();
            if (tempContent.length()>0) {
                // A lone 0, dot or "0." is cleared, so the amount cannot start that way.
                if(tempContent.equals("0") || tempContent.equals(".") || tempContent.equals("0.")){
                    cet_withdraw_amount.setText("");
                }else{
                    if(tempContent.contains(".")){
                        // More than two digits after the dot are cut: "12.345" has its dot at
                        // index 2, keeps substring(0, 5) = "12.34", and the cursor moves to its
                        // end.
                        if(tempContent.substring(tempContent.indexOf(".")+1,tempContent.length()).length()>2){
                            String str = tempContent.substring(0, tempContent.indexOf(".") + 3);
                            cet_withdraw_amount.setText(str);
                            cet_withdraw_amount.setSelection(str.length());
                        }
                    }

                }

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Starts loading the withdraw data; the apply button has no click listener until
     * showWithdrawResult receives a non-null result.
     */
    @Override
    protected void initListeners() {
        ((VouchersContract) presenter).loadVouchers();

    }

    @Override
    public void showLoading(boolean isRefresing) {
        // Shows or dismisses the inherited loadingDialog with a loading message.
        if (isRefresing) {
            loadingDialog.show("数据加载中.....", false);
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showWithdrawResult(WithdrawResult withdrawResult) {
        // A null result changes nothing, so the apply button keeps no click listener.
        if(withdrawResult!=null) {
            this.withdrawResult = withdrawResult;
            Logger.d("--WithdrawResult--" + withdrawResult.toString());
            bankCard = withdrawResult.getBankCard();
            // Bank views are filled only when a card is present, since showNetError2 dereferences
            // bankCard.
            if(bankCard!=null){
               showNetError2();
            }
            tv_available_balance.setText("￥" + withdrawResult.getUsableSum());
            // Balance is prefixed with the yuan sign and the withdraw count is followed by 次
            // (times).
            tv_withdraw_tips.setText(withdrawResult.getWithdrawCount() + "次");
            // Attaching the listener only here means withdrawResult is already non-null whenever
            // onClick reads it.
            btn_apply_withdraw.setOnClickListener(this);
        }

    }

    @Override
    protected void onShareTextClick(View view) {
        // Opens the withdraw link in the H5 web page only once a result with a non-empty link has
        // arrived.
        if (withdrawResult != null && !StringUtils.isEmpty(withdrawResult.getWithdrawLink())) {
            IntentNavigator.startH5Web(this, 0, withdrawResult.getWithdrawLink());
        }
    }

    protected void showNetError2() {
        // The bank icon is set only for a non-empty bank code; name, type and card number are
        // shown as given.
        if (!StringUtils.isEmpty(bankCard.getBankCode()))
            iv_icon_bank.setBackgroundResource(BankIconMapper.getInstance().getBankWhiteIcon(bankCard.getBankCode()));
        tv_bank_name.setText(bankCard.getBankName());
        tv_bank_type.setText(bankCard.getCardType());
        tv_bank_card_no.setText(bankCard.getCardNo());
    }

    @Override
    public void showWithdrawCallBack(WithdrawCallBack withdrawCallBack) {
        if(withdrawCallBack != null){
            Logger.d("--WithdrawCallBack--" + withdrawCallBack.toString());
            // Opens the returned cgtData in a web page with flag 1, then finishes so going back
            // does not return to this form.
            IntentNavigator.startH5WebWithFlag(this,1,withdrawCallBack.getCgtData());
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        // A click that LoginManager reports as fast is ignored.
        if (LoginManager.getInstance().isFastClick()) {

        }else{
            switch (v.getId()){
                case R.id.btn_apply_withdraw:
                    // Spaces are stripped, so "1 000" becomes "1000"; empty input shows a toast
                    // and stops here.
                    String amount = cet_withdraw_amount.getText().toString().trim().replaceAll(" ", "");
                    if(StringUtils.isEmpty(amount)){
                        showToast("请输入提现金额");
                        return;
                    }
                    String withdrawFee ;
                    // When the withdraw count string is exactly "0", the fee is 0.2% of the
                    // amount: 1000 gives 2.0, shown as "￥2.00"; any other count shows ￥0.00.
                    if(withdrawResult.getWithdrawCount().equals("0"))
                        withdrawFee ="￥"+new DecimalFormat("0.00").format(Float.parseFloat(amount)*0.002);
                    else
                        withdrawFee = "￥0.00";
                    // The dialog lines wrap values in drarilix tags, and the amount itself is
                    // passed on so that confirming submits the value that was shown.
                    showConfirmDialog(getString(R.string.determine), getString(R.string.cancel), amount, "提现确认", "提现金额：<drarilix>￥" + amount + "</drarilix>", "提现手续费：<drarilix>" + withdrawFee + "</drarilix>", "提现到账：<drarilix>T+1(节假日顺延)</drarilix>\n是否确认提现？");
                    break;
            }

        }
    }

    /**
     * Builds a new OperationDialog on each call and wires its buttons; only onConfirm talks to the
     * presenter.
     */
    private void showConfirmDialog(String positiveBtn, String negativeBtn, final String amount, String title, String textOne, String textTwo, String textThree) {

        confirmDialog = OperationDialog.newInstance(title, textOne, textTwo, textThree,
                true, true,
                negativeBtn, positiveBtn);
        confirmDialog.setListener(new OperationDialog.OperationListener() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            // Confirming hands the unparsed amount string to the presenter; the dialog is not
            // dismissed here.
            @Override
            public void onConfirm() {
                ((VouchersContract) presenter).loadVouchersByStatus(amount);
            }
            @Override
            public void onMessageClick() {

            }
        });
        // Shown with an empty tag through the support fragment manager.
        confirmDialog.show(getSupportFragmentManager(), "");

    }

    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();


    }
}

/*
 * Lets the user enter an amount and recharge from a bound bank card. After the presenter's
 * loadPlans call, showRecharge fills in the card details, the balance and the per-recharge limit,
 * and only then enables the recharge button. onClick checks the amount against that limit and
 * either passes it to loadPlansByStatus or shows the card's tip. When showRechargeCallBack
 * arrives, the screen opens the returned data in a web page and closes.
 */
package com.drarilix.finance.business.assets.view;

import android.graphics.Paint;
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
import com.drarilix.finance.business.assets.presenter.InvestPlanContract;
import com.drarilix.finance.business.assets.presenter.RechargePresenter;
import com.drarilix.finance.common.BankIconMapper;
import com.drarilix.finance.common.IntentNavigator;
import com.drarilix.finance.custom.widgets.ClearEditText;
import com.drarilix.finance.entity.RechargeCallBackResult;
import com.drarilix.finance.entity.RechargeResult;
import com.drarilix.finance.util.EditTextHelper;
import com.orhanobut.logger.Logger;

public class RechargeActivity extends BaseAppActivity implements View.OnClickListener, RechargeView {

    @Bind(R.id.iv_icon_bank)
    ImageView iv_icon_bank;
    @Bind(R.id.tv_bank_name)
    TextView tv_bank_name;
    @Bind(R.id.tv_bank_type)
    TextView tv_bank_type;
    @Bind(R.id.tv_bank_card_no)
    TextView tv_bank_card_no;
    @Bind(R.id.tv_quotas_description)
    TextView tv_quotas_description;
    @Bind(R.id.tv_available_balance)
    TextView tv_available_balance;
    @Bind(R.id.cet_recharge_amount)
    ClearEditText cet_recharge_amount;
    @Bind(R.id.btn_immediately_recharge)
    Button btn_immediately_recharge;

    @Bind(R.id.tv_big_recharge)
    TextView tv_big_recharge;

    private long startTime;

    private long stopTime;

    /**
     * Single-recharge limit as text. The value "-1" turns the limit check off, and it stays that
     * way until fillBankCard replaces it with the card's value.
     */
    private String limitOne = "-1";
    private String rechargeTips = "";
    private boolean amountValid = true;
    private RechargeResult.BankCardBean bankCard;
    private RechargeResult rechargeResult;
    private String money;

    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Reads the field rather than s, then normalizes it. Exactly "0", "." or "0." clear
            // the field, while inputs such as "0.0" or "05" pass through unchanged.
            String amount = cet_recharge_amount.getText().toString().trim();
            if (amount.length() > 0) {
                if (amount.equals("0") || amount.equals(".") || amount.equals("0.")) {
                    cet_recharge_amount.setText("");
                } else {
                    // More than two digits after the point are cut to two: "12.345" becomes
                    // "12.34", with the cursor at index 5. setText re-enters this watcher, which
                    // then finds only two decimals and changes nothing.
                    if (amount.contains(".") && amount.substring(amount.indexOf(".") + 1, amount.length()).length() > 2) {
                        cet_recharge_amount.setText(amount.substring(0, amount.indexOf(".") + 3));
                        cet_recharge_amount.setSelection(amount.substring(0, amount.indexOf(".") + 3).length());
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
        return createPlanPresenter();
    }

    @NonNull
    public InvestPlanContract createPlanPresenter() {
        return new RechargePresenter();
    }

    @Override
    protected void initViews() {
        money = getIntent().getStringExtra("money");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        getToolbarHelper()
                .setTitle("充值")
                .setRightEnabled(true)
                .showBack(true)
                .setRightText("限额说明")
                .showRightText(true)
                .showToolbar(true);
        setContentView(R.layout.act_assets_recharge);
        ButterKnife.bind(this);
        // The watcher is added before the prefill below, so a passed-in amount gets the same
        // clearing and two-decimal cut as typed input.
        cet_recharge_amount.addTextChangedListener(amountWatcher);
        // 填充金额
        if (money != null) {
            cet_recharge_amount.setText(money);
            EditTextHelper.moveCursorToEnd(cet_recharge_amount);
        }
        // 设置下划线
        tv_big_recharge.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags above replaced every paint flag with underline alone, so anti-aliasing has to
        // be switched back on here.
        tv_big_recharge.getPaint().setAntiAlias(true);
        tv_big_recharge.setOnClickListener(this);
    }

    @Override
    protected void onShareTextClick(View v) {
        // Does nothing until showRecharge has stored a result with a non-empty limit URL; once it
        // has, opens that URL in a web page.
        if (rechargeResult != null && !StringUtils.isEmpty(rechargeResult.getLimitUrl())) {
            IntentNavigator.startH5Web(this, 0, rechargeResult.getLimitUrl());
        }
    }

    /**
     * The cast below holds because createPresenter returns the RechargePresenter built as an
     * InvestPlanContract.
     */
    @Override
    protected void initListeners() {
        ((InvestPlanContract) presenter).loadPlans();
    }

    @Override
    public void onClick(View view) {
        // Taps that isFastClick flags are dropped before either view is handled.
        if (LoginManager.getInstance().isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_immediately_recharge:// 立即充值
                String amount = cet_recharge_amount.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(amount)) {
                    showToast("请输入充值金额");
                    return;
                }

                // With limitOne "1000", "500" passes and "1500" fails; with "-1", any amount
                // passes. If either string fails to parse, including a null limit from the card,
                // the catch lets the amount through.
                try {
                    amountValid = (Float.parseFloat(amount) <= Float.parseFloat(limitOne)) || "-1".equals(limitOne);
                } catch (Exception e) {
                    amountValid = true;
                    e.printStackTrace();
                }

                // Only an amount within the limit reaches the presenter; any other amount shows
                // the card's rechargeTips text instead.
                if (amountValid) {
                    ((InvestPlanContract) presenter).loadPlansByStatus(amount);
                } else {
                    ((RechargeView) getMvpView()).showToast(rechargeTips);
                }
                break;
            case R.id.tv_big_recharge:// 大额充值
                BigRechargeActivity.start(this);
                break;
        }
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
    public void showRecharge(RechargeResult rechargeResult) {
        // A null result is ignored and leaves the recharge button without a listener, so the
        // button stays inert.
        if (rechargeResult != null) {
            Logger.d("--RechargeResult--" + rechargeResult.toString());
            this.rechargeResult = rechargeResult;
            this.bankCard = rechargeResult.getBankCard();
            // The card fields, limit and tip are filled before the button listener is set below,
            // so the first tap already sees the card's limit. Without a card, the limit stays
            // "-1".
            if (this.bankCard != null) {
                fillBankCard();
            }
            tv_available_balance.setText("￥" + rechargeResult.getBalance());
            btn_immediately_recharge.setOnClickListener(this);

        }
    }


    @Override
    public void showRechargeCallBack(RechargeCallBackResult rechargeCallBackResult) {
        if (rechargeCallBackResult != null) {
            Logger.d("--RechargeCallBackResult--" + rechargeCallBackResult.toString());
            // Opens the callback data in a web page with flag 1, then finishes this screen.
            IntentNavigator.startH5WebWithFlag(this, 1, rechargeCallBackResult.getCgtData());
            finish();
        }
    }

    protected void fillBankCard() {
        // The icon is set only for a non-empty bank code; otherwise the image keeps whatever
        // background it already had.
        if (!StringUtils.isEmpty(bankCard.getBankCode())) {
            iv_icon_bank.setBackgroundResource(BankIconMapper.getInstance().getBankWhiteIcon(bankCard.getBankCode()));
        }
        tv_bank_name.setText(bankCard.getBankName());
        tv_bank_type.setText(bankCard.getCardType());
        tv_bank_card_no.setText(bankCard.getCardNo());
        tv_quotas_description.setText(bankCard.getBankLimit());
        limitOne = bankCard.getLimitOne();
        rechargeTips = bankCard.getRechargeTips();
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

/*
 * Starts a debt transfer for one investment. initViews reads investId and projectTitle from the
 * intent, initData binds the layout and attaches the discount watcher, and initListeners asks the
 * DebtTransferContract presenter for the transfer data. The presenter answers through showLoading,
 * showDebt and showNextDebt; showDebt fills in the figures and only then wires the next button.
 * Pressing next checks the discount and sends it with the description to loadAssignmentDebtNext.
 * That result goes to the next screen together with investId and discount.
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
import com.drarilix.finance.business.assets.presenter.DebtTransferContract;
import com.drarilix.finance.business.assets.presenter.DebtTransferPresenter;
import com.drarilix.finance.common.IntentNavigator;
import com.drarilix.finance.custom.widgets.ClearEditText;
import com.drarilix.finance.entity.AssignmentDebtNextResult;
import com.drarilix.finance.entity.AssignmentDebtResult;
import com.orhanobut.logger.Logger;

/**
 * 债权转让
 *
 */
public class DebtTransferActivity extends BaseAppActivity implements View.OnClickListener,AssignmentDebtView{

    @Bind(R.id.tv_debt_name)
    TextView tv_debt_name;

    /** 待收本息 */
    @Bind(R.id.tv_remaining_pending_principal_interest)
    TextView tv_remaining_pending_principal_interest;

    /** 待收本金 */
    @Bind(R.id.tv_remaining_pending_principal_principal)
    TextView tv_principal;

    /** 剩余期限 */
    @Bind(R.id.tv_remaining_term)
    TextView tv_remaining_term;

    /** 转让折扣 */
    @Bind(R.id.cet_transfer_discount)
    ClearEditText cet_transfer_discount;

    /** 转让描述 */
    @Bind(R.id.cet_transfer_description)
    ClearEditText cet_transfer_description;

    /** 下一步 */
    @Bind(R.id.btn_transferred_next)
   Button btn_transferred_next;

    /**
     * Both extras are required, and initViews finishes the activity when either is empty.
     */
    private String investId;
    private String projectTitle;
    /**
     * Holds the discount last submitted from onClick, so showNextDebt passes on the value that
     * produced its result.
     */
    private String discount = "";

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // Returns a DebtTransferPresenter through newPresenter. The casts to DebtTransferContract
        // in this class rely on that type.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public DebtTransferContract newPresenter(){
        return new DebtTransferPresenter();
    }

    @Override
    protected void initViews() {
        investId = getIntent().getStringExtra("investId");
        projectTitle = getIntent().getStringExtra("projectTitle");
        if(StringUtils.isEmpty(investId) || StringUtils.isEmpty(projectTitle)){//参数缺失
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("债权转让").setBackVisible(true).setVisible(true);
        setContentView(R.layout.act_assets_debt_transfer);
        ButterKnife.bind(this);
        // The watcher can only be attached after bind has filled cet_transfer_discount.
        cet_transfer_discount.addTextChangedListener(discountWatcher); //设置输入金额的监听

    }

    /**
     * Requests the transfer data with the investId read in initViews. The reply arrives later
     * through showDebt.
     */
    @Override
    protected void initListeners() {
        //加载债权转让数据
        ((DebtTransferContract)presenter).loadAssignmentDebt(investId);
    }

    @Override
    public void showLoading(boolean isShow) {
        if(isShow){
            LoadingDialog.show("数据加载中.....",false);
        }else{
            LoadingDialog.dismiss();
        }
    }

    @Override
    public void showDebt(AssignmentDebtResult result) {
        // A null result is ignored. The figures then stay empty and the next button gets no
        // listener.
        if(result != null){
            Logger.d("--AssignmentDebtResult--"+result.toString());
            showDebtInfo(result);
        }
    }

    @Override
    public void showNextDebt(AssignmentDebtNextResult result) {
        if(result != null){
            Logger.d("--AssignmentDebtNextResult--"+result.toString());
            // Passes the discount saved by the click that triggered this request.
            IntentNavigator.startDebtTransferNext(this,result,investId,discount);
        }
    }

    protected void showDebtInfo(AssignmentDebtResult result){
            // The title comes from the intent, not from the result. The sum below adds the string
            // amounts as BigDecimal, so "1000.00" plus "25.50" prints exactly "1025.50", and
            // toPlainString avoids exponent form. A non-numeric amount throws
            // NumberFormatException.
            tv_debt_name.setText(projectTitle);
            // 待收本息 = 待收本金 (waitCapital) + 待收利息 (waitInterest); 待收本金 = waitCapital.
            tv_remaining_pending_principal_interest.setText(new java.math.BigDecimal(result.getWaitCapital())
                    .add(new java.math.BigDecimal(result.getWaitInterest())).toPlainString());
            tv_remaining_term.setText(result.getRemainBorrowLimit());
            tv_principal.setText(result.getWaitCapital());
            // The hint shows the allowed range, e.g. percents 80 and 100 give "请输入80~100". The
            // range itself is not checked in this class.
            cet_transfer_discount.setHint("请输入"+result.getAssignmentSPercent()+"~"+result.getAssignmentEPercent());
            // The next button is wired only here, so it does nothing until the transfer data has
            // arrived.
            btn_transferred_next.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while LoginManager reports busy.
        if(LoginManager.getInstance().isBusy()){
            return;
        }
        switch (v.getId()){
            case R.id.btn_transferred_next:
                // trim, then removing every space, turns " 9 5 " into "95".
                discount = cet_transfer_discount.getText().toString().trim().replaceAll(" ","");//获得输入的转让比例
                // Only emptiness is checked here. The format limits come from discountWatcher.
                if(StringUtils.isEmpty(discount)){//输入比例为空
                    showToast("请输入");
                    return;
                }
                // Spaces inside the description are removed as well, so "good debt" is sent as
                // "gooddebt".
                String description = cet_transfer_description.getText().toString().trim().replaceAll(" ","");//获得转让描述
                ((DebtTransferContract)presenter).loadAssignmentDebtNext(description, discount, investId);
                break;
        }
    }

    /**
     * Keeps the discount input from being exactly "0", "." or "0.", and limits it to two decimal
     * places.
     */
    private TextWatcher discountWatcher =  new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field rather than s, trimmed. setText below fires this method again with
            // the corrected text, which then passes without change.
            String input = cet_transfer_discount.getText().toString().trim();
            if (input.length() > 0) {
                // A lone "0", "." or "0." is cleared at once, so the text cannot start that way.
                // Longer text such as "05" is not caught by this check.
                if (input.equals("0") || input.equals(".") || input.equals("0.")) {//金额首位不能为“0”且金额首位分别不能为"."和"0."

                    cet_transfer_discount.setText("");
                } else if (input.contains(".")) {//如果金额中包含小数点,则小数点后最多只能输入两位
                    // The digits after the first dot: for "12.345" this gives "345".
                    String numbers = input.substring(input.indexOf(".") + 1, input.length());
                    if (numbers.length() > 2) {
                        // Cuts to two decimals: for "12.345", indexOf(".") is 2, so substring(0,
                        // 5) gives "12.34", and the cursor moves to its end at 5.
                        cet_transfer_discount.setText(input.substring(0, input.indexOf(".") + 3));
                        cet_transfer_discount.setSelection(input.substring(0, input.indexOf(".") + 3).length());
                    }
                }
            }


        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}

/*
 * Second step of a debt transfer. initViews takes the AssignmentDebtNextResult, investId and
 * discount extras and finishes if any of them is missing. initData binds the layout and turns part
 * of the agreement title into a link to the agreement page. initListeners shows the price, fee and
 * net amount and wires both buttons. Confirming sends discount and investId to the CgtDataContract
 * presenter, whose reply arrives in showMessage and opens H5WebActivity with it.
 */
package com.drarilix.finance.business.assets.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.drarilix.finance.business.assets.presenter.CgtDataContract;
import com.drarilix.finance.business.assets.presenter.CgtDataPresenter;
import com.drarilix.finance.business.h5web.H5WebActivity;
import com.drarilix.finance.entity.AssignmentDebtNextResult;

public class DebtTransferNextActivity extends BaseAppActivity implements View.OnClickListener,AssetsMessageView{

    @Bind(R.id.tv_actual_transfer_price)
    TextView tv_actual_transfer_price;

    @Bind(R.id.tv_deduct_handling_fee)
    TextView tv_deduct_handling_fee;

    @Bind(R.id.tv_eventually_available)
    TextView tv_eventually_available;

    @Bind(R.id.tv_transfer_agreement_title)
    TextView tv_agreement_title;

    @Bind(R.id.btn_sure_transfer)
    Button btn_sure_transfer;

    @Bind(R.id.btn_cancel_transfer)
    Button btn_cancel_transfer;

    /**
     * Filled from the intent in initViews. The agreement link and initListeners read it.
     */
    private AssignmentDebtNextResult nextResult;

    private String investId;
    private String discount;

   /**
    * Value sent along with the H5WebActivity launch in showMessage.
    */
   public static final String  FORM_TRANSFER = "form_transfer";

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public CgtDataContract newPresenter(){
        return  new CgtDataPresenter();
    }


    @Override
    protected void initViews() {
        nextResult = (AssignmentDebtNextResult) getIntent().getSerializableExtra("AssignmentDebtNextResult");
        investId = getIntent().getStringExtra("investId");
        discount = getIntent().getStringExtra("discount");
        if(nextResult == null || StringUtils.isEmpty(investId) || StringUtils.isEmpty(discount)){//值为空
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("债权转让").setBackVisible(true).setVisible(true);
        setContentView(R.layout.act_assets_debt_transfer_next);
        ButterKnife.bind(this);

        // The link text is the title already set in the layout, and the span starts at its first
        // "《".
        String agreementTitle = tv_agreement_title.getText().toString().trim();
        SpannableStringBuilder style = new SpannableStringBuilder(agreementTitle);
        // The span runs from the first "《" up to, but not including, the last character. For
        // "同意《转让协议》", indexOf gives 2 and the end is 7, so it covers "《转让协议".
        style.setSpan(new ClickableSpan(){
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(DebtTransferNextActivity.this, H5WebActivity.class);
                // Uses the same key as showMessage. The value is the result's assignment protocol.
                intent.putExtra("heml_url_text", nextResult.getAssignmentProtocol());
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the colour is set. Not calling super leaves out the default link colour and
                // underline.
                ds.setColor(Color.parseColor("#ff5637")); //设置文字颜色
            }
        },agreementTitle.indexOf("《"),agreementTitle.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tv_agreement_title.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agreement_title.setText(style);
    }

    @Override
    protected void initListeners() {
                // Uses views bound in initData, so it must run after that step. The amounts are
                // shown exactly as the result's strings.
                tv_actual_transfer_price.setText(nextResult.getAssignmentPrice());
                tv_deduct_handling_fee.setText(nextResult.getManageFee());
                tv_eventually_available.setText(nextResult.getFactMoney());
                btn_sure_transfer.setOnClickListener(this);
                btn_cancel_transfer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // While LoginManager reports busy, both buttons ignore taps.
        if(LoginManager.getInstance().isBusy()){
            return;
        }
        switch (v.getId()){
            // Confirming sends the discount and investId on. The answer comes back through
            // showMessage.
            case R.id.btn_sure_transfer:
                ((CgtDataContract)presenter).loadCgtData(discount,investId);
                break;
            case R.id.btn_cancel_transfer:
                // Cancel only closes this screen and sends no request.
                finish();
                break;
        }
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
    public void showMessage(String message) {//跳转到H5网页
        // The presenter's message is used as the page address for H5WebActivity.
        Intent intent = new Intent(this,H5WebActivity.class);
        intent.putExtra("heml_url_text",message);
        intent.putExtra("",FORM_TRANSFER);
        startActivity(intent);
    }
}

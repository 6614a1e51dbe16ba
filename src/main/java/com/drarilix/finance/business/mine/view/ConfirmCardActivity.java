/*
 * Screen for confirming a bank card number. In onCreate it inflates its layout and binds the bank
 * image, four number views and a confirm button, and initData sets the toolbar title. Tapping
 * confirm sends bankNumbers back to the caller under the key "mBankNumbers" with RESULT_OK and
 * closes the screen. No presenter type is cast anywhere here, so createPresenter returns a plain
 * BasePresenter.
 */
package com.drarilix.finance.business.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;

/**
 * <b>功能描述：</b>用于确认银行卡界面<br />
 */
public class ConfirmCardActivity extends BaseAppActivity {

    /**
     * ImageView
     * {@link com.drarilix.finance.R.id#iv_bank_image}.
     */
    @Bind(R.id.iv_bank_image)
    ImageView iv_bank_image;
    /**
     * 银行卡号第一个
     * {@link com.drarilix.finance.R.id#tv_bank_number1}.
     */
    @Bind(R.id.tv_bank_number1)
    TextView mTvBankNumber1;
    /**
     * 银行卡号第二个
     * {@link com.drarilix.finance.R.id#tv_bank_number2}.
     */
    @Bind(R.id.tv_bank_number2)
    TextView mTvBankNumber2;
    /**
     * 银行卡号第三个
     * {@link com.drarilix.finance.R.id#tv_bank_number3}.
     */
    @Bind(R.id.tv_bank_number3)
    TextView mTvBankNumber3;
    /**
     * 银行卡号第四个
     * {@link com.drarilix.finance.R.id#tv_bank_number4}.
     */
    @Bind(R.id.tv_bank_number4)
    TextView mTvBankNumber4;
    /**
     * 确定修改按钮
     * {@link com.drarilix.finance.R.id#btn_modify_confirm}.
     */
    @Bind(R.id.btn_modify_confirm)
    Button mBtnModifyConfirm;
    /**
     * 银行卡号信息
     */
    private String bankNumbers;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the bound views are looked up in
        // it.
        setContentView(R.layout.act_mine_confirm_bankcard);
        ButterKnife.bind(this);
        showErrorView2();
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // A new BasePresenter on each call; nothing in this screen casts presenter to another
        // type.
        return new BasePresenter<>();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("确认卡号").showBack(true).setVisible(true);
    }

    @Override
    protected void initListeners() {

    }

    private void showErrorView2() {

    }

    /**
     * 确认修改卡号
     */
    @OnClick(R.id.btn_modify_confirm)
    public void onClick() {

        Intent intent = new Intent();
        intent.putExtra("mBankNumbers",bankNumbers);
        // setResult must come before finish so that the caller's onActivityResult receives
        // RESULT_OK together with the intent.
        setResult(RESULT_OK,intent);
        this.finish();
    }
}

/*
 * Shows the user's bound bank card and its limits, with buttons to change the bank phone or
 * request unbinding. The intent's status extra decides which buttons are visible, and each
 * onResume calls uploadCard on the presenter through IdCardContract. Results arrive through
 * showMineBankCard, setSubmitting, showIdentityVerify and showCgtBean, and the last two open the
 * returned HTML in an H5 web page. The two action buttons get their click listener only once card
 * details are shown, while the confirm button closes the screen.
 */
package com.drarilix.finance.business.mine.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.mine.presenter.IdCardContract;
import com.drarilix.finance.business.mine.presenter.MineBankCardPresenter;
import com.drarilix.finance.custom.widgets.IdentityVerifyDialog;
import com.drarilix.finance.entity.CgtBeanResult;
import com.drarilix.finance.entity.IdentityVerifyResult;
import com.drarilix.finance.entity.MineBankCardResult;
import com.drarilix.finance.common.BankIconMapper;
import com.drarilix.finance.common.IntentNavigator;
import com.orhanobut.logger.Logger;

public class MineBankCardActivity extends BaseAppActivity implements View.OnClickListener, IdentityVerifyView {

    @Bind(R.id.btn_confirm)
    Button     mBtConfirm;
    @Bind(R.id.btn_modify_bank_phone)
    Button btn_modify_bank_phone;
    @Bind(R.id.btn_apply_unbunding)
    Button btn_apply_unbunding;
    @Bind(R.id.ll_submit_unbank)
    LinearLayout mLlUnbank;
    @Bind(R.id.iv_icon_bank)
    ImageView iv_icon_bank;
    @Bind(R.id.tv_bank_name)
    TextView  tv_bank_name;
    @Bind(R.id.tv_bank_type)
    TextView  tv_bank_type;
    @Bind(R.id.tv_bank_card_no)
    TextView  tv_bank_card_no;
    @Bind(R.id.tv_single_limit)
    TextView  tv_single_limit;
    @Bind(R.id.tv_single_day_limit)
    TextView  tv_single_day_limit;


    private String bankCardInfo;
    /**
     * Status from the intent: "1" shows both buttons, "2" shows only a disabled unbind button, and
     * any other value or null leaves the layout defaults.
     */
    private String cardStatus;

    private IdentityVerifyDialog loadingDialog;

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
    public IdCardContract createBankCardPresenter() {
        return new MineBankCardPresenter();
    }

    /**
     * Name of the calling page from the from extra, checked in onResume.
     */
    private String fromPage;

    @Override
    protected void initViews() {
        cardStatus = getIntent().getStringExtra("status");
        fromPage = getIntent().getStringExtra("from");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("我的银行卡").setBackVisible(true).setVisible(true);
        setContentView(R.layout.act_mine_bankcard);
        // Binding must follow setContentView so that the required views exist.
        ButterKnife.bind(this);
        mBtConfirm.setOnClickListener(this);
        // The comparison is made on the literal, so a null status falls through without error.
        if ("1".equals(cardStatus)) {
            btn_modify_bank_phone.setVisibility(View.VISIBLE);
            btn_apply_unbunding.setVisibility(View.VISIBLE);
        } else if ("2".equals(cardStatus)) {
            btn_modify_bank_phone.setVisibility(View.GONE);
            btn_apply_unbunding.setVisibility(View.VISIBLE);
            // For status "2", the unbind button stays visible but is disabled, with a gray
            // background, white text and a fixed message.
            btn_apply_unbunding.setEnabled(false);
            btn_apply_unbunding.setBackgroundResource(R.drawable.shape_bt_half_gray_bg);
            btn_apply_unbunding.setTextColor(Color.WHITE);
            btn_apply_unbunding.setText("您已申请解绑，正在处理");
        }

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by shouldIgnoreClick are dropped before any action runs.
        if (LoginManager.getInstance().shouldIgnoreClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_confirm:
                finish();
                break;
            // The modify-phone button calls confirmCard and the unbind button calls scanCard. Both
            // listeners exist only after showBankCardInfo has set them.
            case R.id.btn_modify_bank_phone:
                ((IdCardContract) presenter).confirmCard();
                break;
            case R.id.btn_apply_unbunding:
                ((IdCardContract) presenter).scanCard();
                break;
        }
    }

    @Override
    public void setSubmitting(boolean submitting) {
        // true shows the progress dialog and false hides it.
        if (submitting) {
            progressDialog.showLoading("数据加载中.....", false);
        } else {
            progressDialog.hideLoading();
        }
    }

    @Override
    public void showMineBankCard(MineBankCardResult result) {
        // A null result is ignored, and the screen is left as it is.
        if (result != null) {
            showBankCardInfo(result);
        }
    }

    @Override
    public void showIdentityVerify(IdentityVerifyResult result) {
        if (result != null) {
            Logger.d((Object) ("--IdentityVerifyResult--" + result.toString()));
            // Logs the result, then passes 0 and its HTML data to IntentNavigator.startH5Web; a
            // null result opens nothing.
            IntentNavigator.startH5Web(this, 0, result.getHtmlData());
        }
    }

    @Override
    public void showCgtBean(CgtBeanResult result) {
        if (result != null) {
            Logger.d((Object) ("--IdentityVerifyResult--" + result.toString()));
            IntentNavigator.startH5Web(this, 0, result.getHtmlData());
        }
    }

    protected void showBankCardInfo(MineBankCardResult result) {
        // Status "0" shows the ll_submit_unbank panel and skips the card details and button
        // listeners. equals is called on the returned status, so a null status throws here.
        if (result.getCardStatus().equals("0")) {
            mLlUnbank.setVisibility(View.VISIBLE);
        } else {
            // The bank icon is set only when a bank code is present; otherwise the layout's icon
            // stays.
            if (!StringUtils.isEmpty(result.getBankCode())) {
                iv_icon_bank.setBackgroundResource(BankIconMapper.getInstance().getBankWhiteIcon(result.getBankCode()));
            }
            tv_bank_name.setText(result.getBankName());
            tv_bank_type.setText(result.getCardType());
            tv_bank_card_no.setText(result.getCardNo());
            tv_single_limit.setText(result.getLimitOne());
            tv_single_day_limit.setText(result.getLimitDay());
            // The action buttons get this activity as their listener only for a card whose status
            // is not "0".
            btn_apply_unbunding.setOnClickListener(this);
            btn_modify_bank_phone.setOnClickListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if it is still showing when the activity ends, then drops the
        // reference.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including a return from the H5 page, so the presenter call repeats
        // each time.
        super.onResume();
        // Both branches call uploadCard with an empty string, so fromPage does not change the
        // request.
        if ("BindingBackCardFailActivity".equals(fromPage)) {
            ((IdCardContract) presenter).uploadCard("");
        } else {
            ((IdCardContract) presenter).uploadCard("");
        }
    }

}

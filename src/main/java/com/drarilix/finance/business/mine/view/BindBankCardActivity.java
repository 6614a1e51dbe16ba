/*
 * Screen for binding a bank card. After binding its views it calls the presenter's requestCode,
 * and only when showBankList gets a result with a real name does it attach click handling to the
 * confirm button and scan icon. Confirm strips spaces from the card number and the reserved phone,
 * requires both to be non-empty and passes them to the presenter. showBindBankCard opens a web
 * screen with the returned HTML and closes this one. The presenter is cast to
 * BindBankCardPresenter in initListeners and onClick, so createPresenter must keep returning that
 * type.
 */
package com.drarilix.finance.business.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.mine.presenter.BindBankCardPresenter;
import com.drarilix.finance.custom.widgets.ClearEditText;
import com.drarilix.finance.entity.BankListResult;
import com.drarilix.finance.entity.BindBankCardResult;
import com.drarilix.finance.common.IntentNavigator;
import com.orhanobut.logger.Logger;

public class BindBankCardActivity extends BaseAppActivity implements View.OnClickListener, BindBankCardView {
    /**
     * ClearEditText
     * {@link R.id#cet_bind_card_no}.
     */
    @Bind(R.id.cet_bind_card_no)
    ClearEditText cet_bind_card_no;
    /**
     * ClearEditText
     * {@link R.id#cet_bind_card_cellphone}.
     */
    @Bind(R.id.cet_bind_card_cellphone)
    ClearEditText cet_bind_card_cellphone;
    /**
     * ImageView
     * {@link R.id#iv_scanning}.
     */
    @Bind(R.id.iv_scanning)
    ImageView iv_scanning;
    /**
     * Button
     * {@link R.id#btn_bind_bankcard_confirm}.
     */
    @Bind(R.id.btn_bind_bankcard_confirm)
    Button btn_bind_bankcard_confirm;
    /**
     * 用户真实姓名
     */
    private String realName;

    private String cardNumber;

    /**
     * Bank picked in the bank-list screen; it is set only by onActivityResult and stays null until
     * then.
     */
    private BankListResult.BankListBean bankListBean;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // Delegates to showErrorView2, which builds a new BindBankCardPresenter on every call.
        return showErrorView2();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public BindBankCardPresenter showErrorView2() {
        return new BindBankCardPresenter();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("绑定银行卡").showBack(true).showRightText(true).setRightText("银行限额").setVisible(true);
        setContentView(R.layout.act_mine_bind_bankcard);
        // Binding must follow setContentView, because the required views are looked up in the
        // layout it inflates.
        ButterKnife.bind(this);
    }

    /**
     * Starts the presenter's requestCode call; the click handlers are attached later, in
     * showBankList.
     */
    @Override
    protected void initListeners() {
        ((BindBankCardPresenter) presenter).requestCode();
    }

    /**
     * The right text "银行限额" opens the bank list with its limits; a picked bank comes back as
     * "BankListBean".
     */
    @Override
    protected void onShareTextClick(View view) {
        startActivityForResult(new Intent(this, SelectBankActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result that carries data is read as a bank
        // pick.
        if (resultCode == RESULT_OK && data != null) {
            bankListBean = (BankListResult.BankListBean) data.getSerializableExtra("BankListBean");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this new intent instead of the one that
        // first started the activity.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void showLoading(boolean state) {
        if (state) {
            LoadingDialog.show("数据加载中.....", false);
        } else {
            LoadingDialog.dismiss();
        }
    }

    @Override
    public void showBankList(BankListResult result) {
        if (null != result) {
            Logger.d("--BankListResult--" + result.toString());
            // Without a real name neither listener is attached, so the confirm button and scan
            // icon stay inert.
            if (null != result.getRealName()) {
                realName = result.getRealName();
                btn_bind_bankcard_confirm.setOnClickListener(this);
                iv_scanning.setOnClickListener(this);
            }
        }

    }

    @Override
    public void showBindBankCard(BindBankCardResult result) {
        if (null != result) {
            Logger.d("--BindBankCardResult--" + result.toString());
            // The returned HTML goes to the web screen with the value 1, then finish removes this
            // form so going back does not return to it.
            IntentNavigator.startH5Web(this, 1, result.getHtmlData());
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // A tap is dropped while LoginManager reports clicks blocked.
        if (LoginManager.getInstance().isClickBlocked()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_bind_bankcard_confirm:
                // Trim, then remove every space: for example " 6222 0000 1111 " becomes
                // "622200001111", and a field holding only spaces ends up empty and is rejected.
                String continueBnakCardNumbers = cet_bind_card_no.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(continueBnakCardNumbers)) {
                    showToast("请输入银行卡号");
                    return;
                }

                // The phone gets the same stripping; bindPhone then receives the card number first
                // and the phone second.
                String reBankCardNumbers = cet_bind_card_cellphone.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(reBankCardNumbers)) {
                    showToast("请输入银行预留手机号码");
                    return;
                }
                ((BindBankCardPresenter) presenter).bindPhone(continueBnakCardNumbers, reBankCardNumbers);
                break;
        }
    }
}

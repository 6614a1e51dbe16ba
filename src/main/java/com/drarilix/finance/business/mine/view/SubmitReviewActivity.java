/*
 * Shows the result text of an unbind bank card submission, passed in as a serialized
 * UnbindBankSubmitResult extra, and a service phone number that can be dialled. The screen
 * finishes at once when the extra is missing or its description is empty. The action button, the
 * toolbar back arrow and the hardware back key all open AccountSecurityActivity and close this
 * screen. Button, arrow and phone taps are skipped when LoginManager reports a fast click.
 */
package com.drarilix.finance.business.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.AppConstants;
import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.androidlib.util.AppUtils2;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.mine.presenter.SubmitReviewPresenter;
import com.drarilix.finance.entity.UnbindBankSubmitResult;

public class SubmitReviewActivity extends BaseAppActivity implements View.OnClickListener {
    /**
     * Package-private so the generated ViewBinder can assign them.
     */
    @Bind(R.id.tv_state_des)
    TextView mTvStateDes;
    @Bind(R.id.tv_contact_service)
    TextView mTvContactService;
    @Bind(R.id.btn_state_operating)
    Button mBtnStateOperating;
    private UnbindBankSubmitResult submitResult;
    private String reviewText;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // Delegates to createReviewPresenter, which returns the concrete SubmitReviewPresenter
        // type.
        return createReviewPresenter();
    }

    @NonNull
    public SubmitReviewPresenter createReviewPresenter() {
        return new SubmitReviewPresenter();
    }

    @Override
    protected void onBackClick(View view) {
        // Throttled by isFastClick, so rapid taps on the back arrow do not open
        // AccountSecurityActivity twice.
        if (!LoginManager.getInstance().isFastClick()) {
            goToAccountSecurity();
        }
    }


    @Override
    protected void initViews() {
        // Read under the literal key "UnbindBankSubmitResult"; a missing extra gives null.
        submitResult = (UnbindBankSubmitResult) getIntent().getSerializableExtra("UnbindBankSubmitResult");
        if (submitResult == null || StringUtils.isEmpty(submitResult.getSubmitDesc())) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("提交审核").showBack(true).showToolbar(true);

        setContentView(R.layout.act_mine_submit_review);
        ButterKnife.bind(this);

        // The null check repeats the one in initViews, because finish() there does not return
        // early, and initData can still run with no result.
        if (submitResult != null) mTvStateDes.setText(submitResult.getSubmitDesc());
        // The same constant is shown here and dialled in onClick.
        mTvContactService.setText(AppConstants.SERVICE_PHONE);
        mBtnStateOperating.setOnClickListener(this);
        mTvContactService.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    private void goToAccountSecurity() {
        startActivity(new Intent(this, AccountSecurityActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        if (!LoginManager.getInstance().isFastClick()) {
            switch (v.getId()) {
                case R.id.btn_state_operating:
                    goToAccountSecurity();
                    break;
                case R.id.tv_contact_service:
                    // Dialling is delegated to AppUtils2.call with this activity as context.
                    dialPhone(AppConstants.SERVICE_PHONE);
                    break;
            }
        }
    }

    private void dialPhone(String phoneNum) {
        AppUtils2.call(this, phoneNum);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is consumed; returning true keeps the default back
        // handling from also closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goToAccountSecurity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}

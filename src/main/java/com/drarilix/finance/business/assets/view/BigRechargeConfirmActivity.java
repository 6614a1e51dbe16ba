/*
 * Confirms a scanned login. initData reads the "code" extra set by BigRechargeActivity. Pressing
 * btn_confirm sends that code through AssetsService.confirmLogin on a newly built HTTP client with
 * a RequestInterceptor. A non-null success response goes to MainActivity with CLEAR_TOP and closes
 * this screen. A failure or error shows the message as a toast and also closes it.
 */
package com.drarilix.finance.business.assets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;

import retrofit2.Response;

public class BigRechargeConfirmActivity extends BaseAppActivity implements View.OnClickListener {
    /**
     * Login code from the scan. It is null if the extra was missing, and it is sent unchanged.
     */
    private String code;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bigrecharge_confirm);
        ButterKnife.bind(this);
        getToolbarHelper().setTitle("确认登录").setCloseVisible(true).setVisible(true);
        // Read from the intent once per initData call. Each later click reuses this value.
        code = getIntent().getStringExtra("code");

    }

    @Override
    protected void initListeners() {

    }

    /**
     * 确认登录
     */
    public void showErrorView2() {
        // A new client is built on each click. enqueue runs the call asynchronously, so these
        // callbacks fire after this method has returned.
        new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build().create(AssetsService.class).confirmLogin(code).enqueue(new RequestFailureCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse response) {
                if(response != null){
                    Intent intent = new Intent(BigRechargeConfirmActivity.this,MainActivity.class);//登录成功，跳转到主界面
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task forward
                    // and removes every activity above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // finish also closes this screen in the case where CLEAR_TOP found no
                    // MainActivity to clear back to.
                    finish();
                }
            }

            @Override
            public void onRequestFailure(Response error) {
                // The parent handler runs first. Then the error body, cast to HttpResponse,
                // supplies the message shown.
                super.onRequestFailure(error);
                if(error != null){
                    HttpResponse response = (HttpResponse) error.body();
                    showToast(response.getMsg());
                    finish();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // An error with no usable response also closes the screen, so a retry needs a new
                // scan.
                showToast(msg);
                finish();
            }
        });
    }

    @OnClick({R.id.btn_confirm})
    @Override
    public void onClick(View v) {
        showErrorView2();
    }
}

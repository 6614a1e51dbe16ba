/*
 * Shows the outcome of an investment: a "title" extra of "0" means success, and any other value
 * means failure. On success the content, amount and profit are shown; on failure the details block
 * is hidden. The toolbar back, the hardware back key and the "invest" button all finish with
 * result code 2. The "look" button opens MainActivity on the assets view and finishes without
 * setting a result. Button taps go through LoginManager's fast-click check.
 */
package com.drarilix.finance.business.dtb.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.main.view.MainActivity;

/**
 * 投资结果
 */
public class InvestSuccessActivity extends BaseAppActivity implements View.OnClickListener {

    private LinearLayout debtDetailsLayout;
    private ImageView statusIcon;
    private TextView contentText;
    private TextView moneyText;
    private TextView profitText;
    private RelativeLayout profitLayout;
    private Button lookButton;
    private Button investButton;
    private String title;
    private String content;
    /**
     * These defaults are overwritten in initViews by getStringExtra, which returns null for any
     * extra the intent does not carry.
     */
    private String money = "";
    private String profit = "";
    private String pageTitle = "";

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new BasePresenter<>();
    }


    @Override
    protected void initViews() {
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        money = getIntent().getStringExtra("money");
        profit = getIntent().getStringExtra("shouyi");
        if (title != null && content == null) {
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only the exact string "0" gives the success title; null or any other value gives the
        // failure title.
        if ("0".equals(title)) {
            pageTitle = getString(R.string.financial_dtb_touzi_chengg);
        } else {
            pageTitle = getString(R.string.financial_dtb_touzi_shibai);
        }

        getToolbarHelper()
                .setTitle(pageTitle)
                .showBackButton(true)
                .setToolbarVisible(true);
        setContentView(R.layout.act_invest_success);

        statusIcon = (ImageView) findViewById(R.id.iv_nodata_tips);
        debtDetailsLayout = (LinearLayout) findViewById(R.id.ll_debt_details);
        contentText = (TextView) findViewById(R.id.tv_content);
        moneyText = (TextView) findViewById(R.id.tv_money);
        profitText = (TextView) findViewById(R.id.tv_shouyi);
        lookButton = (Button) findViewById(R.id.btn_look);
        investButton = (Button) findViewById(R.id.btn_invest);
        profitLayout = (RelativeLayout) findViewById(R.id.rl_shouyi);
        if ("0".equals(title)) {
            // The profit row appears only on success and only when the "shouyi" extra was present.
            if (profit == null) {
                profitLayout.setVisibility(View.GONE);
            } else {
                profitLayout.setVisibility(View.VISIBLE);
            }
            statusIcon.setBackgroundResource(R.mipmap.ic_success);
            debtDetailsLayout.setVisibility(View.VISIBLE);
        } else {
            // On failure the whole details block is hidden, so the money and profit texts set
            // below are not seen.
            statusIcon.setBackgroundResource(R.drawable.icon_state_fail);
            debtDetailsLayout.setVisibility(View.GONE);
        }
        contentText.setText(content);
        // The amount is shown with a yuan sign in front, e.g. "100" becomes "￥100".
        moneyText.setText("￥"+money);
        profitText.setText(profit);
        lookButton.setOnClickListener(this);
        investButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Toolbar back uses the same result code 2 as the back key and the invest button, so the
     * caller sees all three exits alike.
     */
    @Override
    protected void onBackClick(View view) {
        Intent intent = new Intent();
        setResult(2, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event is handled; returning true consumes it, so the default back
        // handling does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            setResult(2, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // When isFastClick reports true, the tap is ignored.
        if (!LoginManager.getInstance().isFastClick()) {
            switch (v.getId()) {
                case R.id.btn_look://查看我的投资
                    // This path sets no result before finishing, so the caller receives the
                    // default canceled result instead of 2.
                    Intent intent = new Intent(InvestSuccessActivity.this, MainActivity.class).putExtra("assets", true);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.btn_invest://返回定投首页
                    Intent intent2 = new Intent();
                    setResult(2, intent2);
                    finish();
                    break;
            }
        }
    }
}

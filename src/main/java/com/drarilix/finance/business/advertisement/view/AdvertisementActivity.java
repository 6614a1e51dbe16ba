/*
 * Launch advertisement screen: it reads an image URL and a click-through URL from the Intent,
 * shows the image with Glide and counts down from 3 on a Timer. Each tick is posted through
 * EventBus and applied to the skip label by onShowText on the UI thread. When the count reaches
 * zero, or "skip" is tapped, showNetError2 routes to the gesture lock or the main screen. Tapping
 * the image opens the link in H5WebActivity when a link was supplied.
 */
package com.drarilix.finance.business.advertisement.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.db.LoginManager;
import com.drarilix.finance.business.h5web.H5WebActivity;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.mine.view.GestrueLockActivity;
import com.bumptech.glide.Glide;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdvertisementActivity extends BaseAppActivity {

    /**
     * Intent extra keys under which callers put the image URL and the click-through URL.
     */
    public static final String EXTRA_ADV_URL = "adv_url";
    public static final String EXTRA_ADV_URL_SKIP = "adv_url_skip";

    private String advUrl;
    private String advUrlSkip;

    private ImageView adImageView;
    private TextView skipTextView;
    private String skipTextFormat;

    /**
     * Seconds left on the skip label; decremented on the Timer thread and read on the UI thread.
     */
    private int countdownSeconds = 3;
    private Timer skipTimer;
    /**
     * Pre-decrements before posting, so the ticks post 2, 1, then 0 at one, two and three seconds.
     */
    private TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            EventBus.getDefault().post(--countdownSeconds);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * No advertisement-specific presenter is used; a plain BasePresenter satisfies the MVP base
     * class.
     */
    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initViews() {
        // Both URLs are read here because initData uses them; with no extras they stay null, so no
        // image loads and image taps do nothing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            advUrl = bundle.getString(EXTRA_ADV_URL);
            advUrlSkip = bundle.getString(EXTRA_ADV_URL_SKIP);
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_advertisement);

        adImageView = (ImageView) findViewById(R.id.iv_adv_img);
        skipTextView = (TextView) findViewById(R.id.tv_adv_skip_adv);
        skipTextFormat = getResources().getString(R.string.hint_skip_ad);

        skipTextView.setText(String.format(skipTextFormat, countdownSeconds));
        // 启动广告图设置
        if (!TextUtils.isEmpty(advUrl)){
            // Skipped for a null or empty URL, which leaves the image view as laid out.
            Glide.with(activityContext2)
                    .load(advUrl)
                    .into(adImageView);
        }

        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showErrorView2();
            }
        });
        skipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNetError2();
            }
        });

        // 启动倒计时
        skipTimer = new Timer();
        // 延时1秒，每隔1秒执行一次run方法
        skipTimer.schedule(countdownTask, 1000, 1000);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the Timer so no more ticks are posted once the screen is destroyed.
        skipTimer.cancel();
        countdownSeconds = 0;
    }

    /**
     * Runs off the main thread, so UI work is handed to runOnUiThread. The label shows the posted
     * value, but the finish test reads the shared field. When the third tick posts 0 the field is
     * already 0, so the label hides, the Timer stops and navigation follows.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onShowText(final Integer seconds) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                skipTextView.setText(String.format(skipTextFormat, seconds));
                if (countdownSeconds == 0){
                    skipTextView.setVisibility(View.GONE);
                    skipTimer.cancel();
                    countdownSeconds = 0;
                    showNetError2();
                }
            }
        });
    }

    /**
     * 点击图片
     *
     * 打开网页
     */
    private void showErrorView2() {
        // Acts only when a click-through URL was supplied: the web page opens flagged as coming
        // from the ad, and this screen finishes.
        if (!TextUtils.isEmpty(advUrlSkip)){
            Intent intent = new Intent(activityContext2, H5WebActivity.class);
            intent.putExtra("heml_url_text",advUrlSkip);
            intent.putExtra("is_from_ad",true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 点击"跳过"
     */
    private void showNetError2() {
        // Both the end of the countdown and the skip label come here; the gesture lock flag from
        // LoginManager picks the next screen.
        if(LoginManager.getInstance().isGestureLockEnabled()){
            goToGestureLock();
        }else{
            goToMain();
        }
    }

    private void goToMain(){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.anim_stand,R.anim.anim_splash);
    }

    /** 进入手势密码 */
    private void goToGestureLock(){
        Intent intent = new Intent(this,GestrueLockActivity.class);
        // Unlike goToMain, the lock screen gets a true "MainActivity" extra; both methods finish
        // this screen and use the same animations.
        intent.putExtra("MainActivity", true);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.anim_stand,R.anim.anim_splash);
    }
}

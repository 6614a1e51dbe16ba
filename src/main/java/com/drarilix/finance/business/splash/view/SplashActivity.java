/*
 * Splash screen that obtains runtime permissions, asks the presenter for version data keyed by the
 * app's version name, and then routes onward. On API 23 and above the load starts from the
 * permission callback; below that it starts directly in initListeners. onVersionLoaded posts any
 * non-null VersionEntity as a sticky EventBus event. After a 3000 ms delay on the shared static
 * handler, it opens the welcome pages on first start, the gesture lock when logged in, or the main
 * screen otherwise. onDestroy clears that handler so no delayed navigation runs after destruction.
 */
package com.drarilix.finance.business.splash.view;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.AppUtils2;
import com.drarilix.androidlib.util.PrefUtil;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.advertisement.view.AdvertisementActivity;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.mine.view.GestrueLockActivity;
import com.drarilix.finance.business.splash.presenter.SplashPresenter;
import com.drarilix.finance.business.splash.presenter.SplashPresenterImpl;
import com.drarilix.finance.custom.permission.PermissionCallback;
import com.drarilix.finance.entity.VersionEntity;
import com.drarilix.finance.db.LoginManager;
import com.orhanobut.logger.Logger;

import java.util.List;

public class SplashActivity extends BaseAppActivity implements SplashView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatusBar(true);
        Message msg = new Message();
        msg.what = 12;
        msg.obj = "initialize completely";
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // The presenter is a SplashPresenterImpl, which the permission callbacks cast to
        // SplashPresenter.
        return showErrorView2();
    }

    @NonNull
    public SplashPresenter showErrorView2() {
        return new SplashPresenterImpl();
    }
    @Override
    protected void initViews() {
    }
     /**
      * Posted runnables keep this activity referenced until they run, 3000 ms after posting, or
      * until the activity is destroyed.
      */
     private static Handler handler=new Handler();

    @Override
    protected void onDestroy() {
        // Passing null clears every pending runnable and message; because the handler is static,
        // this also removes those posted by any other SplashActivity instance.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout is set here rather than in onCreate.
        setContentView(R.layout.activity_splash);
        setTranslucentStatusBar(true);
    }

    @Override
    protected void initListeners() {
        //请求所有必要的权限
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.CAMERA
            };
            // Navigation happens only in onVersionLoaded, so the screen moves on only along paths
            // that call loadVersion.
            requestPermissions(permissions, new PermissionCallback() {
                @Override
                public void onRequestAllow() {
                    ((SplashPresenter) presenter).loadVersion(AppUtils2.getVersionName(activityContext));
                }

                @Override
                public void onRequestRefuse(List<String> permissions) {
                    ((SplashView) getMvpView()).showToast(getResources().getString(R.string.permission_deny_tips));

                    // The refused list decides the path: without READ_PHONE_STATE in it, loading
                    // continues and the isFirstRun preference is cleared; if phone state was
                    // refused, the activity finishes without loading.
                    if(!permissions.contains(Manifest.permission.READ_PHONE_STATE)){
                        ((SplashPresenter) presenter).loadVersion(AppUtils2.getVersionName(activityContext));
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
                        // isFirstRun is a separate key in the default preferences from the
                        // isFirstStartApp flag read in onVersionLoaded.
                        if (prefs.getBoolean("isFirstRun", true)) {
                            try {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putBoolean("isFirstRun", false);
                                // commit writes synchronously; any exception is swallowed and the
                                // flow continues.
                                editor.commit();
                            } catch (Exception e) {
                            }

                        }
                    }else{
                        //判断电话权限是否开启，如果不开启就直接关闭程序
                        finish();
                    }
                }
            });
        }else{
            ((SplashPresenter) presenter).loadVersion(AppUtils2.getVersionName(activityContext));
        }

    }

    private void showNetError2(){

    }

    private void startAdvertisement(final String advUrl, final String advUrlSkip){
        // Each start method follows the same pattern: after 3000 ms it opens the target, finishes
        // this screen and applies the splash transition; the extras here carry both advertisement
        // URLs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, AdvertisementActivity.class);
                intent.putExtra("adv_url", advUrl);
                intent.putExtra("adv_url_skip", advUrlSkip);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.anim_stand, R.anim.anim_splash);
            }
        },3000);
    }

    private void startMain(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.anim_stand, R.anim.anim_splash);
            }
        },3000);
    }

    private void startGestureLock(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, GestrueLockActivity.class);
                // The gesture lock screen receives a MainActivity flag set to true.
                intent.putExtra("MainActivity", true);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.anim_stand, R.anim.anim_splash);
            }
        },3000);
    }


    private void startWelcome(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, WelcomeActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.anim_stand, R.anim.anim_splash);
            }
        },3000);
    }

    private static final int REQUEST_CODE = 100;

    @Override
    public void onVersionLoaded(VersionEntity versionEntity) {
        Logger.d((Object) ("onGetVersionInfo---" + versionEntity));
        VersionEntity entity=null ;
        // Posting sticky keeps the entity available to subscribers that register later; a null
        // result posts nothing.
        if(versionEntity!=null){
            entity= versionEntity ;
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(entity);
        }


        //判断是否第一次启动app
        Boolean isFirst = (Boolean) PrefUtil.get(this, "isFirstStartApp", true);
        // The flag defaults to true, and WelcomeActivity stores false on exit, so the welcome
        // pages show until the user leaves them once. A null version entity still navigates, so a
        // failed request does not block startup.
        if (isFirst) {
            startWelcome();
            return;
        } else {
            if (LoginManager.getInstance().isLoggedIn()) {
                startGestureLock();
            } else {
                startMain();
            }
        }
    }
}

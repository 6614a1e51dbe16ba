/*
 * Scan-to-login entry screen. Tapping the scan button asks for camera and storage permissions on
 * Android 6.0 and later, then opens CaptureActivity for a result under request code 1. When the
 * scanner returns OK with data, onActivityResult passes its "result" string on as the "code" extra
 * to BigRechargeConfirmActivity. The content view is set and bound in initData, so the scan button
 * only responds after that step.
 */
package com.drarilix.finance.business.assets.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.custom.permission.PermissionCallback;
import com.drarilix.finance.zxing.activity.CaptureActivity;

import java.util.List;

public class BigRechargeActivity extends BaseAppActivity implements View.OnClickListener{

    /**
     * Launcher helper that passes no extras, because this screen reads none.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BigRechargeActivity.class));
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // A plain BasePresenter is enough, because this screen sends no requests of its own.
        return new BasePresenter<>();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, otherwise bt_scan cannot be found and
        // binding fails.
        setContentView(R.layout.activity_big_recharge);
        ButterKnife.bind(this);
        getToolbarHelper().setTitle("扫码登录").setCloseVisible(true).setVisible(true);
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({ R.id.bt_scan })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_scan:
                // Below API 23 permissions are granted at install time, so the else branch opens
                // the scanner directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 判读版本是否在6.0以上
                    //权限申请
                    String permissoins[] = new String[]{
                            android.Manifest.permission.CAMERA,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE
                    };
                    // This overload takes a PermissionCallback instead of the framework's int
                    // request code. The granted path ends in the same startActivityForResult call
                    // as the pre-6.0 branch.
                    requestPermissions(permissoins, new PermissionCallback(){

                        @Override
                        public void onGranted() {
                            Intent intent=new Intent(BigRechargeActivity.this, CaptureActivity.class);
                            // Request code 1 must match the check in onActivityResult, or the
                            // scanned code is never passed on.
                            startActivityForResult(intent, 1);
                        }

                        @Override
                        public void onDenied(List<String> deniedPermission) {
                            // On denial the scanner is not opened, and the user only sees a toast
                            // asking for the permissions.
                            Toast.makeText(activityContext2,"权限被拒绝,请允许相应的权限!",Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    startActivityForResult(new Intent(BigRechargeActivity.this,CaptureActivity.class),1);
                }
                break;
        }
    }

    /**
     * The scanner's result (request code 1) carries the scanned login code to the confirm screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan (resultCode not OK) or null data is ignored, and the user stays on this
        // screen.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // If the scanner set no "result" extra, getStringExtra returns null and the confirm
            // screen receives a null code.
            startActivity(new Intent(this, BigRechargeConfirmActivity.class).putExtra("code", data.getStringExtra("result")));
        }
    }
}

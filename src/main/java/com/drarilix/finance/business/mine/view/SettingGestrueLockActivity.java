/*
 * Lets the user set a gesture password by drawing the same pattern twice. A first drawing of at
 * least four characters is kept in firstPattern and lights the matching dot thumbnails. A second
 * drawing equal to it is written to private shared preferences together with the current user
 * name, and then navigateAfterSave moves on according to lockType. Tapping the reset text drops
 * the first drawing and clears the dots. initListeners must run after initData, because it puts
 * the dot views found there into the map.
 */
package com.drarilix.finance.business.mine.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.AppApplication;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.custom.views.LockPatternView;
import com.drarilix.finance.entity.RegisterEntity;
import com.drarilix.finance.db.LoginManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingGestrueLockActivity extends BaseAppActivity implements View.OnClickListener, LockPatternView.OnPatternListener {

    private static final String TAG = "GestrueLockActivity";
    /**
     * Intent extra key for lockType; navigateAfterSave acts only on the values 0 and 1.
     */
    public static final String EXTRA_LOCK_TYPE = "gesture_lock_type";
    /**
     * Intent extra key under which a serialized RegisterEntity is passed to this screen.
     */
    public static final String EXTRA_REGISTER_ENTITY = "gesture_lock_register_entity";

    /**
     * Serves both as the shared preferences file name and as the key under which the pattern
     * string is saved.
     */
    public static final String PWD_PREFS_NAME = "gestrue_pwd";

    private int lockType;
    private RegisterEntity registerEntity;

    private LockPatternView lockPatternView;
    private TextView hintText;
    private TextView resetPwdText;
    private ImageView dotImage0;
    private ImageView dotImage1;
    private ImageView dotImage2;
    private ImageView dotImage3;
    private ImageView dotImage4;
    private ImageView dotImage5;
    private ImageView dotImage6;
    private ImageView dotImage7;
    private ImageView dotImage8;

    /**
     * Set in navigateAfterSave when a MainActivity instance is found in the application's activity
     * stack; it is a Boolean, so it is unboxed in the check.
     */
    private Boolean mainFound = false;

    /**
     * onPatternDetected looks up each character of a pattern string here, and onClick looks up "0"
     * to "8", so all nine keys must be present before either runs.
     */
    private Map<String, ImageView> dotImages = new HashMap<String, ImageView>();

    private SharedPreferences prefs = null;

    /**
     * Pattern string from the accepted first drawing; empty until one is accepted, and emptied
     * again by onClick.
     */
    private String firstPattern = "";

    /**
     * False while waiting for the first drawing, true while waiting for the second, confirming
     * drawing.
     */
    private boolean confirming = false;

    /**
     * Delays the clearing of a rejected drawing by 1000 ms.
     */
    private Handler handler = new Handler();

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map of dot views once the activity is destroyed.
        dotImages = null;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, lockType stays 0 and navigateAfterSave takes its first branch.
        if (bundle != null) {
            lockType = bundle.getInt(EXTRA_LOCK_TYPE);
            registerEntity = (RegisterEntity) bundle.getSerializable(EXTRA_REGISTER_ENTITY);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_setting_gestrue_lock);

        setTranslucentStatusBar(true);
        lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern_view);
        hintText = (TextView) findViewById(R.id.tv_hint);
        resetPwdText = (TextView) findViewById(R.id.tv_reset_gestrue_pwd);
        dotImage0 = (ImageView) findViewById(R.id.img0);
        dotImage1 = (ImageView) findViewById(R.id.img1);
        dotImage2 = (ImageView) findViewById(R.id.img2);
        dotImage3 = (ImageView) findViewById(R.id.img3);
        dotImage4 = (ImageView) findViewById(R.id.img4);
        dotImage5 = (ImageView) findViewById(R.id.img5);
        dotImage6 = (ImageView) findViewById(R.id.img6);
        dotImage7 = (ImageView) findViewById(R.id.img7);
        dotImage8 = (ImageView) findViewById(R.id.img8);

        // This activity handles both the pattern events and the click on the reset text.
        lockPatternView.setOnPatternListener(this);
        resetPwdText.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // Cleared first so that a repeated call replaces the entries instead of keeping stale
        // views.
        dotImages.clear();
        dotImages.put("0", dotImage0);
        dotImages.put("1", dotImage1);
        dotImages.put("2", dotImage2);
        dotImages.put("3", dotImage3);
        dotImages.put("4", dotImage4);
        dotImages.put("5", dotImage5);
        dotImages.put("6", dotImage6);
        dotImages.put("7", dotImage7);
        dotImages.put("8", dotImage8);
    }

    @Override
    public void onPatternStart() {

    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // Both the minimum-length check and the dot lookups below read this string character by
        // character.
        String patternString = "";
        Log.e(TAG, "onPatternDetected: ");
        for (LockPatternView.Cell co : pattern) {
            patternString += co.cell2String();
        }

        Log.e(TAG, "onPatternDetected: " + patternString.length());
        // First drawing: a short one is rejected, otherwise it is stored and the screen switches
        // to confirming.
        if (!confirming) {
            // Example: a three-character string fails here, the drawing is redrawn in Wrong mode
            // and cleared after 1000 ms, and confirming stays false.
            if (patternString.length() < 4) {
                hintText.setText("至少连接4个点");
                hintText.setTextColor(getResources().getColor(R.color.white_color));
                // The cells are rebuilt from the string so the view can redraw the same drawing in
                // Wrong mode.
                List<LockPatternView.Cell> cell = lockPatternView.string2Cell(patternString);
                lockPatternView.setPattern(LockPatternView.DisplayMode.Wrong, cell);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        lockPatternView.clearPattern();
                    }
                }, 1000);
            } else {
                firstPattern = patternString;
                hintText.setText("再次绘图案进行确认");
                // -1 is the ARGB int for opaque white.
                hintText.setTextColor(-1);
                lockPatternView.clearPattern();
                confirming = true;
                // Lights the thumbnail for each character of the accepted pattern as a preview of
                // the first drawing.
                for (int i = 0; i < patternString.length(); i++) {
                    dotImages.get("" + patternString.charAt(i)).setSelected(true);
                }
            }
        } else {
            // The second drawing must give exactly the same string, so the same cells in the same
            // order.
            if (patternString.equals(firstPattern)) {
                prefs = getSharedPreferences(PWD_PREFS_NAME, Context.MODE_PRIVATE);
                // Two separate commits: the pattern under PWD_PREFS_NAME and the user name under
                // "user"; an exception is only printed, and navigation runs anyway.
                try {
                    prefs.edit().putString(PWD_PREFS_NAME, patternString).commit();
                    prefs.edit().putString("user", LoginManager.getInstance().getUserName()).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                navigateAfterSave();
            } else {
                // On a mismatch, confirming stays true and firstPattern is kept, so the user can
                // draw again or tap reset to start over.
                List<LockPatternView.Cell> cell = lockPatternView.string2Cell(patternString);
                lockPatternView.setPattern(LockPatternView.DisplayMode.Wrong, cell);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        lockPatternView.clearPattern();
                    }
                }, 1000);
            }
        }
    }

    /**
     * The empty body swallows the back key, so back does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }

    private void navigateAfterSave() {
        // lockType 0 returns to an existing MainActivity, or starts one if none is open; 1 always
        // starts MainActivity and leaves this screen open; any other value does nothing.
        switch (lockType) {
            case 0:
                // Example: the stack holds MainActivity and this screen, so the loop sets
                // mainFound and finishes, and no second MainActivity is started.
                for (Activity activity2 : AppApplication.getActivityStack()) {
                    //是否已经打开
                    if ("com.drarilix.finance.business.main.view.MainActivity".equals(activity2.getClass().getName())) {
                        mainFound = true;
                        finish();
                    }
                }
                if (!mainFound) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
                break;
            case 1:
                Intent it = new Intent(activityContext, MainActivity.class);
                startActivity(it);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Returns to waiting for a first drawing: restores the initial hint, forgets firstPattern
        // and unselects all nine dots.
        confirming = false;
        hintText.setText(getString(R.string.init_gespwd_tip));
        hintText.setTextColor(getResources().getColor(R.color.white_color));
        firstPattern = "";
        // Looks up the keys "0" to "8", which initListeners puts in the map.
        for (int i = 0; i < 9; i++) {
            dotImages.get("" + i).setSelected(false);
        }
    }

}

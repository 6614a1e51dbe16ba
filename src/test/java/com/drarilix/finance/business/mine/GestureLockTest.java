/*
 * Tests the gesture lock end to end: a signed-in user sets a pattern on the next launch, unlocks
 * with it later, resets it from the settings, and logs out on forgetting it or on running out of
 * attempts. relaunch restarts the app as a returning user, and draw turns a list of cell indices
 * into one continuous finger gesture over the 3x3 lock view. savedPattern reads the stored pattern
 * straight from shared preferences, so the tests can check what was saved without going through
 * the UI.
 */
package com.drarilix.finance.business.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.drarilix.androidlib.util.PrefUtil;
import com.drarilix.finance.R;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.mine.view.GestrueLockActivity;
import com.drarilix.finance.business.mine.view.ResetGestrueLockActivity;
import com.drarilix.finance.business.mine.view.SettingActivity;
import com.drarilix.finance.business.mine.view.SettingGestrueLockActivity;
import com.drarilix.finance.business.user.view.LoginAndRegisterActivity;
import com.drarilix.finance.custom.views.LockPatternView;
import com.drarilix.finance.db.LoginManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Gesture lock: set after login, asked at launch, reset from the settings. */
public class GestureLockTest extends MineTestCase {

    /** A signed-in user starts the app again (not the first run): the launcher leads to the gesture lock. */
    private Activity relaunch() throws Exception {
        // Clearing the first-start flag makes the launch skip the first-run path; the 6000 ms wait
        // gives the launch time to reach the next screen.
        PrefUtil.put(RuntimeEnvironment.getApplication(), "isFirstStartApp", false);
        host.launch();
        return host.waitFor(6000);
    }

    /** Draws the cells (0..8, row by row) across the lock view with one finger. */
    private void draw(Activity a, int... cells) throws Exception {
        LockPatternView view = (LockPatternView) a.findViewById(R.id.lock_pattern_view);
        // The grid is a centred square of three cells per side; for a 900x1200 view, square is
        // 300, left 0 and top 150, so cell 5 (column 2, row 1) is touched at x 750, y 300.
        float square = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float left = (view.getWidth() - square * 3) / 2f;
        float top = (view.getHeight() - square * 3) / 2f;
        long down = SystemClock.uptimeMillis();
        // The loop runs once more than there are cells: for 0,1,2,5 it sends DOWN on 0, MOVE on 1,
        // 2 and 5, then UP on 5 again, because Math.min clamps the index.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares one down time and advances by 50 ms, so the view reads them as a
            // single gesture; each is recycled after dispatch.
            MotionEvent e = MotionEvent.obtain(down, down + i * 50, action,
                    left + square * (cell % 3) + square / 2, top + square * (cell / 3) + square / 2, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        // Running the pending work lets the hint text and the stored pattern update before the
        // caller asserts on them.
        host.idle(0);
    }

    private static String savedPattern() {
        // Mode 0 is Context.MODE_PRIVATE; the empty default is what the rules test checks to prove
        // that nothing was saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences("gestrue_pwd", 0).getString("gestrue_pwd", "");
    }

    @Test
    public void gestureIsSetAskedAtLaunchAndReset() throws Exception {
        signIn(PHONE, PASSWORD);
        assertTrue(relaunch() instanceof GestrueLockActivity);
        SettingGestrueLockActivity set = next(SettingGestrueLockActivity.class);
        draw(set, 0, 1, 2, 5);
        assertEquals("再次绘图案进行确认", text(set, R.id.tv_hint));
        draw(set, 0, 1, 2, 5);
        // The pattern is stored as its cell indices in order, so 0,1,2,5 becomes "0125".
        assertEquals("0125", savedPattern());
        assertTrue(next(MainActivity.class) != null);

        // Now that a pattern exists, the launch stops at the lock screen, and drawing the pattern
        // leads on to the main screen.
        GestrueLockActivity lock = (GestrueLockActivity) relaunch();
        draw(lock, 0, 1, 2, 5);
        main = next(MainActivity.class);

        tap(main, R.id.rb_mine);
        tap(main, R.id.iv_mine_setting);
        tap(next(SettingActivity.class), R.id.item_modify_gesture_pwd);
        ResetGestrueLockActivity reset = next(ResetGestrueLockActivity.class);
        // A reset first asks for the current pattern and then for a new one twice; 6,4,2,1 is
        // stored as "6421".
        draw(reset, 0, 1, 2, 5);
        set = next(SettingGestrueLockActivity.class);
        draw(set, 6, 4, 2, 1);
        draw(set, 6, 4, 2, 1);
        assertEquals("6421", savedPattern());

        // Forgotten at launch: the user logs in again.
        lock = (GestrueLockActivity) relaunch();
        tap(lock, R.id.tv_forget_gestrue_pwd);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the forget dialog signs the user out and sends them to login.
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(LoginManager.getInstance().isLogin());
        assertTrue(next(LoginAndRegisterActivity.class) != null);
    }

    @Test
    public void gestureRules() throws Exception {
        signIn(PHONE, PASSWORD);
        relaunch();
        SettingGestrueLockActivity set = next(SettingGestrueLockActivity.class);
        draw(set, 0, 1, 2);
        // Three cells are too few, and the hint asks for at least four.
        assertEquals("至少连接4个点", text(set, R.id.tv_hint));
        draw(set, 0, 1, 2, 5);
        draw(set, 0, 1, 2, 5, 8);
        assertEquals("a second drawing that differs saves nothing", "", savedPattern());
        // The mismatched drawing keeps the first drawing as the reference, so a third, matching
        // drawing saves it.
        draw(set, 0, 1, 2, 5);
        assertEquals("0125", savedPattern());

        GestrueLockActivity lock = (GestrueLockActivity) relaunch();
        // Each wrong drawing lowers the remaining count shown in the hint, from 4 down to 1; the
        // fifth wrong drawing signs the user out.
        for (int left = 4; left >= 1; left--) {
            draw(lock, 3, 4, 5, 8);
            assertEquals("输入错误,你还可以输入" + left + "次", text(lock, R.id.tv_hint));
        }
        draw(lock, 3, 4, 5, 8);
        assertFalse("out of attempts: logged out", LoginManager.getInstance().isLogin());
        assertTrue(next(LoginAndRegisterActivity.class) != null);
    }
}

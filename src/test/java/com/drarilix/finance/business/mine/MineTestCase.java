package com.drarilix.finance.business.mine;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.util.PrefUtil;
import com.drarilix.finance.AppTestCase;
import com.drarilix.finance.R;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.AccountSecurityActivity;
import com.drarilix.finance.callback.RequestInterceptor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the mine area's job tests share: signed in on the mine tab, following screens, reading them. */
abstract class MineTestCase extends AppTestCase {

    static final String PHONE = "13800000001";
    static final String PASSWORD = "abc12345";

    MainActivity main;

    /** Signs in and opens the main screen on the mine tab. */
    MainActivity mineTab() throws Exception {
        signIn(PHONE, PASSWORD);
        // The login screen keeps the name typed there; the sms-code dialogs read it back.
        PrefUtil.put(RuntimeEnvironment.getApplication(), "user_name", PHONE);
        main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tap(main, R.id.rb_mine);
        return main;
    }

    /** The account-security page, opened from the mine tab's avatar. */
    AccountSecurityActivity accountSecurity() throws Exception {
        tap(mineTab(), R.id.mciv_person);
        return next(AccountSecurityActivity.class);
    }

    <T extends Activity> T next(Class<T> type) throws Exception {
        Activity next = host.waitFor(3000);
        assertTrue("expected " + type.getSimpleName() + ", got " + next, type.isInstance(next));
        return type.cast(next);
    }

    /** The user returns to a screen that others covered: it pauses and resumes as Android does. */
    void comeBackTo(Activity a) throws Exception {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(a);
        instrumentation.callActivityOnResume(a);
        host.idle(0);
    }

    /** Hands a finished screen's result to the screen that started it for a result. */
    void returnResult(Activity child, Activity parent) throws Exception {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        host.idle(0);
    }

    /** The app's own API with the signed-in session, to read and prepare the server's state. */
    static MineApi api() {
        return new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build().create(MineApi.class);
    }

    /** Opens the depository account (with its card) as the account-opening screen would. */
    static void openAccount() throws Exception {
        api().registerCgt("6222020000000001", PHONE, "11010519491231002X", "张三", "1").execute();
    }

    static DialogFragment dialogFragment(FragmentActivity a, Class<? extends DialogFragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (DialogFragment) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String rowText(Activity a, int id) {
        return ((TextView) a.findViewById(id).findViewById(R.id.tv_text)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}

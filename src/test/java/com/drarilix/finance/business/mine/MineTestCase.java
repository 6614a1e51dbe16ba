package com.drarilix.finance.business.mine;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.drarilix.androidlib.util.PrefUtil;
import com.drarilix.finance.AppTestCase;
import com.drarilix.finance.R;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.AccountSecurityActivity;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** Steps the mine area's job tests share: signed in on the mine tab, following screens, reading them. */
abstract class MineTestCase extends AppTestCase {

    static final String PHONE = "13800000001";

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

    /** The app's own API with the signed-in session, to read and prepare the server's state. */
    static MineApi api() {
        return api(MineApi.class);
    }

    /** The card the user's depository account is opened with. */
    @Override
    protected String accountCard() {
        return "6222020000000001";
    }

    static DialogFragment dialogFragment(FragmentActivity a, Class<? extends DialogFragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (DialogFragment) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    static String rowText(Activity a, int id) {
        return ((TextView) a.findViewById(id).findViewById(R.id.tv_text)).getText().toString();
    }
}

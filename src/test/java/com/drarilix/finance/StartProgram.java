package com.drarilix.finance;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.drarilix.finance.business.splash.view.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the stand-in server, launches the launcher activity under
 * Robolectric and lets the app go its own way, writing a PNG of each screen it reaches to
 * target/screens/. Kept out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.CAMERA);
        Activity screen = host.launch();
        int n = 1;
        while (screen != null && n < 10) {
            host.idle(1000);
            System.out.println("screen " + n + ": " + screen.getClass().getSimpleName()
                    + " -> " + AppHost.screenshot(screen, String.format("%02d-%s", n, screen.getClass().getSimpleName())));
            n++;
            if (screen instanceof WelcomeActivity) {
                // The user's part: page to the last intro page and tap it.
                ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_welcome);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                host.idle(0);
                for (int i = 0; i < pager.getChildCount(); i++) {
                    if (pager.getChildAt(i).hasOnClickListeners()) {
                        pager.getChildAt(i).performClick();
                    }
                }
            }
            screen = host.waitFor(6000);
        }
    }
}

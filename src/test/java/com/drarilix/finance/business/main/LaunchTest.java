/*
 * Checks where the app goes at launch and how the launch advert behaves. Routing tests start
 * SplashActivity with host.launch and change one condition between launches: the isFirstStartApp
 * preference, then the sign-in. Those stay set for the rest of the test, so the order of steps
 * matters. Permission answers are fed straight into onRequestPermissionsResult, using the request
 * code Robolectric recorded for the splash's last request. Advert tests start
 * AdvertisementActivity directly with the image and link extras built by advert.
 */
package com.drarilix.finance.business.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.drarilix.androidlib.util.PrefUtil;
import com.drarilix.finance.AppTestCase;
import com.drarilix.finance.R;
import com.drarilix.finance.business.advertisement.view.AdvertisementActivity;
import com.drarilix.finance.business.h5web.H5WebActivity;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.mine.view.GestrueLockActivity;
import com.drarilix.finance.business.splash.view.SplashActivity;
import com.drarilix.finance.business.splash.view.WelcomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch routing, the launch advert and the splash's routing branches. */
public class LaunchTest extends AppTestCase {

    @Test
    public void splashRoutesByFirstRunAndLogin() throws Exception {
        // First run: the intro pages.
        host.launch();
        // Before isFirstStartApp is written false, the splash goes to the intro pages; waitFor
        // waits up to 5 s for the next screen.
        assertTrue(host.waitFor(5000) instanceof WelcomeActivity);
        // Later runs, logged out: the main screen.
        PrefUtil.put(RuntimeEnvironment.getApplication(), "isFirstStartApp", false);
        host.launch();
        assertTrue(host.waitFor(5000) instanceof MainActivity);
        host.idle(500);
        // The toast check shows that a logged-out start reaches main without any login prompt.
        assertFalse("a logged-out start asks for no login", ShadowToast.showedToast("请先登录"));
        // Logged in: the gesture lock, told that the main screen comes next.
        signIn("13800000001", "pass1234");
        host.launch();
        // The gesture lock start is polled, up to ten idles of 500 ms (5 s in all), stopping at
        // the first intent found, since the splash need not route at once.
        Intent next = null;
        for (int i = 0; i < 10 && next == null; i++) {
            host.idle(500);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(GestrueLockActivity.class.getName(), next.getComponent().getClassName());
        // The boolean extra keyed "MainActivity" tells the lock screen to go on to the main screen
        // once it is passed.
        assertTrue(next.getBooleanExtra("MainActivity", false));
    }

    @Test
    public void splashPermissionRefusal() throws Exception {
        // Refusing the phone state permission ends the app at the splash.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity splash = host.launch();
        // The request code comes from the splash's own last request, so the answer matches what it
        // is waiting for.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
        // A null from waitFor means no further screen opens within 4 s after the refusal.
        assertNull(host.waitFor(4000));
        // Refusing another one goes on as if granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        splash = host.launch();
        // Both cases only apply while the splash is still the launched screen.
        assertTrue(splash instanceof SplashActivity);
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(host.waitFor(5000) instanceof WelcomeActivity);
    }

    @Test
    public void advertCountsDownThenOpensMainAndTapOpensItsPage() throws Exception {
        String web = System.getProperty("finance.web.url");
        Activity ad = host.start(advert(web + "/img/banner1.png", web + "/page/newcomer"));
        TextView skip = (TextView) ad.findViewById(R.id.tv_adv_skip_adv);
        // The skip label begins at 3, formatted through the hint_skip_ad string.
        assertEquals(ad.getString(R.string.hint_skip_ad, 3), skip.getText().toString());
        // The count runs down each second and then leaves for the main screen.
        Activity main = host.waitFor(6000);
        assertTrue(main instanceof MainActivity);
        assertEquals(View.GONE, skip.getVisibility());
        assertTrue(ad.isFinishing());

        // A tap on the image opens its page.
        ad = host.start(advert(web + "/img/banner1.png", web + "/page/newcomer"));
        tap(ad, R.id.iv_adv_img);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(web + "/page/newcomer", page.getStringExtra("heml_url_text"));
        // The is_from_ad extra marks the page as opened from the advert.
        assertTrue(page.getBooleanExtra("is_from_ad", false));
        assertTrue(ad.isFinishing());
        // Starting the page intent shows that H5WebActivity accepts it and stays open.
        assertFalse(host.start(page).isFinishing());
    }

    /**
     * Builds the advert intent from an image address and the page its tap should open.
     */
    private static Intent advert(String image, String link) {
        return new Intent(RuntimeEnvironment.getApplication(), AdvertisementActivity.class)
                .putExtra(AdvertisementActivity.EXTRA_ADV_URL, image)
                .putExtra(AdvertisementActivity.EXTRA_ADV_URL_SKIP, link);
    }
}

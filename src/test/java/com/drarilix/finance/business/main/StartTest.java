/*
 * Covers a first run: splash, then the intro pages, then the main screen, followed by switching
 * through the bottom tabs. reachMain is overridden so this class reaches the main screen through
 * the intro instead of the base class's usual path. visible then checks after each tap that
 * exactly one tab fragment is shown, and returns it.
 */
package com.drarilix.finance.business.main;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.drarilix.finance.AppTestCase;
import com.drarilix.finance.R;
import com.drarilix.finance.business.main.view.AssetsFragment;
import com.drarilix.finance.business.main.view.FinancialFragment;
import com.drarilix.finance.business.main.view.HomePageFragment;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.main.view.MineFragment;
import com.drarilix.finance.business.splash.view.SplashActivity;
import com.drarilix.finance.business.splash.view.WelcomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    /** The first run: the launcher goes through the intro pages. */
    @Override
    protected MainActivity reachMain() throws Exception {
        // Nothing marks a previous run yet, so the launch must land on SplashActivity and then on
        // the intro pages.
        Activity splash = host.launch();
        assertTrue(splash instanceof SplashActivity);
        Activity welcome = host.waitFor(5000);
        assertTrue("first run shows the intro pages", welcome instanceof WelcomeActivity);
        // passIntro, from the base class, goes through the intro pages to the main screen.
        return passIntro(welcome);
    }

    @Test
    public void theFourTabsSwitch() throws Exception {
        MainActivity main = reachMain();
        assertTrue(visible(main) instanceof HomePageFragment);
        tap(main, R.id.rb_financial);
        assertTrue(visible(main) instanceof FinancialFragment);
        tap(main, R.id.rb_property);
        assertTrue(visible(main) instanceof AssetsFragment);
        tap(main, R.id.rb_mine);
        assertTrue(visible(main) instanceof MineFragment);
        // The discovery button brings back the home fragment, so the last check expects
        // HomePageFragment again.
        tap(main, R.id.rb_discovery);
        assertTrue(visible(main) instanceof HomePageFragment);
    }

    private static Fragment visible(MainActivity main) {
        Fragment shown = null;
        int count = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // A fragment counts as shown only when it is added, not hidden and has a view.
            if (f != null && f.isAdded() && !f.isHidden() && f.getView() != null) { // the image loader's fragment has none
                shown = f;
                count++;
            }
        }
        // More than one match would mean tabs are stacked, none that no tab is shown; either way
        // the test fails here.
        assertEquals("one tab shows at a time", 1, count);
        return shown;
    }
}

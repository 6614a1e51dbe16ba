package com.drarilix.finance;

import android.app.Activity;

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
        Activity screen = host.launch();
        int n = 1;
        while (screen != null && n < 10) {
            host.idle(1000);
            System.out.println("screen " + n + ": " + screen.getClass().getSimpleName()
                    + " -> " + AppHost.screenshot(screen, String.format("%02d-%s", n, screen.getClass().getSimpleName())));
            n++;
            screen = host.waitFor(6000);
        }
    }
}

package com.drarilix.androidlib.util;

import android.os.SystemClock;

/**
 * Guard against double taps, shared by all screens: each check returns true (ignore this tap)
 * only when it comes within {@link #MIN_INTERVAL_MS} of the last tap that was let through. The
 * method names are the ones the click handlers use; they all do the same check.
 */
public class LoginManager {

    public static final long MIN_INTERVAL_MS = 500;

    private static final LoginManager instance = new LoginManager();

    private long lastClickTime;
    private boolean clicked = false;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A clock behind the last tap (a new run of the host) lets the tap through.
        if (clicked && now >= lastClickTime && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        clicked = true;
        lastClickTime = now;
        return false;
    }

    public boolean isFastDoubleClick() {
        return isFastClick();
    }

    public boolean isClickBlocked() {
        return isFastClick();
    }

    public boolean isBusy() {
        return isFastClick();
    }

    public boolean shouldIgnoreClick() {
        return isFastClick();
    }

    public boolean isProcessing() {
        return isFastClick();
    }

    public boolean isLocked() {
        return isFastClick();
    }

    public boolean shouldBlockClick() {
        return isFastClick();
    }
}

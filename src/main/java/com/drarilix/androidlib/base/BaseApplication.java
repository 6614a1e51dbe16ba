package com.drarilix.androidlib.base;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context in a static field for code that has no Context of its own.
 */
public class BaseApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }
}

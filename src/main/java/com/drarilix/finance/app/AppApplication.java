package com.drarilix.finance.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.drarilix.androidlib.base.BaseApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Application class: keeps the list of live activities and the "just logged in" flag.
 */
public class AppApplication extends BaseApplication {

    private static final List<Activity> activityStack = new ArrayList<>();

    /**
     * Set after a login or registration; MainActivity offers the open-account dialog once and
     * clears it.
     */
    public static boolean offerOpenAccount = false;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (!activityStack.contains(activity)) {
                    activityStack.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
            }
        });
    }

    /**
     * 1001 is posted by MainActivity's double back press and by declining an update: the app exits.
     */
    @Subscribe
    public void onExit(Integer code) {
        if (code == 1001) {
            for (Activity activity : new ArrayList<>(activityStack)) {
                activity.finish();
            }
        }
    }

    public static Context getAppContext2() {
        return getAppContext();
    }

    /**
     * Live activities, oldest first.
     */
    public static List<Activity> getActivityStack() {
        return activityStack;
    }
}

/*
 * Build facts read at runtime. isDebug tests the debuggable flag of the application info taken
 * from BaseApplication's stored context. getMetaData reads one value from the application's
 * manifest meta-data.
 */
package com.drarilix.androidlib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.drarilix.androidlib.base.BaseApplication;

/**
 * 构建配置
 */
public class AppConfig {

    /**
     * 是否调试构建（应用可调试时为 true）
     */
    public static boolean isDebug() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            // With no context yet the answer is false, whatever the build.
            return false;
        }
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 读取 AndroidManifest 中 application 的 meta-data
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            Object value = metaData.get(key);
            // Numbers and booleans come back through String.valueOf; a missing key, no meta-data
            // block or an unknown package give null.
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

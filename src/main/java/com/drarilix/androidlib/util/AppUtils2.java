/*
 * Package and intent helpers. The version name and app info come from the PackageInfo of this
 * app's own package. installApk and callPhone start system activities, and fileUri picks the
 * address form that installApk hands to the installer.
 */
package com.drarilix.androidlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 应用及电话工具类
 */
public class AppUtils2 {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Null lets both callers fall back: getVersionName to an empty name, getAppInfo to the
            // bare package name.
            return null;
        }
    }

    /**
     * 版本名称
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 应用信息
     */
    public static String getAppInfo(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null) {
            return context.getPackageName();
        }
        // Gives text such as "pkg versionName=1.2 versionCode=12", using the int versionCode
        // field.
        return info.packageName + " versionName=" + info.versionName + " versionCode=" + info.versionCode;
    }

    /**
     * 安装APK
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri(context, file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 交给其他应用的文件地址：Android 7 起系统拒绝 file:// 地址，改用 FileProvider 的 content:// 地址
     */
    public static Uri fileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider", which must match a
            // FileProvider declared in the manifest, or getUriForFile throws.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 拨打电话（打开拨号界面）
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-activity context requires NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void call(Activity activity, String phone) {
        callPhone(activity, phone);
    }
}

package com.drarilix.finance.custom.upload.util;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the image selector.
 */
public class UploadUtils {

    /**
     * Colours the status bar; the view with viewId (the screen's root) is laid out below it.
     */
    public static void setStatusBarColor(Activity activity, int viewId, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View root = activity.findViewById(viewId);
        if (root != null) {
            root.setFitsSystemWindows(true);
        }
    }

    /** True when external storage is mounted and writable. */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** A new file name from the current time, e.g. "IMG_20240101_120000_123.jpg". */
    public static String getImageName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
    }
}

/*
 * Closes any number of streams in one call, and names the file where a downloaded update package
 * is kept.
 */
package com.drarilix.androidlib.util;

import android.content.Context;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * 流及下载文件工具类
 */
public class StreamUtil {

    /**
     * 关闭流，忽略 null 和异常
     */
    public static void close(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    // A failure is printed and the loop goes on, so later streams still get
                    // closed.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 更新包的保存路径
     */
    public static String getApkPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is the fallback.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, "update.apk").getAbsolutePath();
    }
}

/*
 * Deletes everything under an optional caller-given directory and then under the app's cache
 * directory. It walks depth-first so each subdirectory is emptied before its own delete, and the
 * two top directories themselves are kept.
 */
package com.drarilix.finance.util;

import android.content.Context;

import java.io.File;

/**
 * 清理缓存：删除给定目录和应用缓存目录下的内容
 */
public class CacheCleaner {

    public void clearAll(Context context, String dir) {
        // A null dir skips straight to the cache directory.
        if (dir != null) {
            deleteContents(new File(dir));
        }
        deleteContents(context.getCacheDir());
    }

    private void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null for a path that is not a directory or can't be read, so such
        // paths are left alone.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Recursing first matters, because File.delete fails on a directory that still has
                // entries.
                deleteContents(file);
            }
            file.delete();
        }
    }
}

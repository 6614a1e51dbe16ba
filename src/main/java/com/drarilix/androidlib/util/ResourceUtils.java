/*
 * Reads string resources through the context stored by BaseApplication, so calls before its
 * onCreate have no context to use.
 */
package com.drarilix.androidlib.util;

import com.drarilix.androidlib.base.BaseApplication;

/**
 * 通过应用 Context 读取资源
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return BaseApplication.getAppContext().getResources().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return BaseApplication.getAppContext().getResources().getStringArray(resId);
    }
}

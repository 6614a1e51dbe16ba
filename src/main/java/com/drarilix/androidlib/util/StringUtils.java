/*
 * Null-or-empty test for strings, and a file-existence test that treats an empty path as missing.
 */
package com.drarilix.androidlib.util;

import java.io.File;

/**
 * 字符串工具类
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 路径所指文件是否存在
     */
    public static boolean isFileExists(String path) {
        return !isEmpty(path) && new File(path).exists();
    }
}

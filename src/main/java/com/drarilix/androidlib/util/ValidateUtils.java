/*
 * Whole-string regex checks for phone and ID numbers; null input is never valid.
 */
package com.drarilix.androidlib.util;

import java.util.regex.Pattern;

/**
 * 校验工具类
 */
public class ValidateUtils {

    /**
     * Eleven digits: 1, then 3 to 9, then nine more. 12345678901 fails here but passes PHONE.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /**
     * Either 15 digits, or 17 digits followed by a digit or X/x.
     */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    /**
     * 手机号
     */
    public static boolean isMobileNumber(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    /**
     * 11 位以 1 开头的号码
     */
    public static boolean isPhone(String str) {
        return str != null && PHONE.matcher(str).matches();
    }

    /**
     * 身份证号（15 位或 18 位）
     */
    public static boolean isIdCard(String str) {
        return str != null && ID_CARD.matcher(str).matches();
    }
}

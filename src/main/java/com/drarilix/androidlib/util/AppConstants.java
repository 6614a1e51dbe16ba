package com.drarilix.androidlib.util;

/**
 * 常量
 */
public class AppConstants {

    /**
     * 客服电话
     */
    public static final String SERVICE_PHONE = "400-000-0000";
}

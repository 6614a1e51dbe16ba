/*
 * Holds three process-wide mutable int indexes, each starting at -1.
 */
package com.drarilix.finance.util;

/**
 * 全局状态：所选优惠券所在行（-1 表示未选）
 */
public class Constants {

    public static int provinceIndex = -1;
    public static int cityPickerIndex = -1;
    public static int districtIndex = -1;
}

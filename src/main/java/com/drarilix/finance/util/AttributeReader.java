/*
 * Reads one styled attribute per call. Each method obtains a TypedArray for the given styleable,
 * reads the value at the index, and recycles the array in a finally block before returning.
 * Reading several attributes therefore costs one obtain per call.
 */
package com.drarilix.finance.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * 读取自定义控件的 XML 属性
 */
public class AttributeReader {

    public static int getInt(Context context, AttributeSet attrs, int[] styleable, int index, int defValue) {
        TypedArray a = context.obtainStyledAttributes(attrs, styleable);
        try {
            // The finally block runs after the value is read, so the array is recycled even if
            // reading throws.
            return a.getInt(index, defValue);
        } finally {
            a.recycle();
        }
    }

    public static String getString(Context context, AttributeSet attrs, int[] styleable, int index) {
        TypedArray a = context.obtainStyledAttributes(attrs, styleable);
        try {
            // Unlike the other readers, no default is passed: an attribute that is not set yields
            // null.
            return a.getString(index);
        } finally {
            a.recycle();
        }
    }

    public static boolean getBoolean(Context context, AttributeSet attrs, int[] styleable, int index, boolean defValue) {
        TypedArray a = context.obtainStyledAttributes(attrs, styleable);
        try {
            return a.getBoolean(index, defValue);
        } finally {
            a.recycle();
        }
    }

    public static int getResourceId(Context context, AttributeSet attrs, int[] styleable, int index, int defValue) {
        TypedArray a = context.obtainStyledAttributes(attrs, styleable);
        try {
            // Yields defValue when the attribute is absent or is not a resource reference.
            return a.getResourceId(index, defValue);
        } finally {
            a.recycle();
        }
    }
}

/*
 * Single-method contract for showing the image at a path in an ImageView. It extends Serializable,
 * so every implementation must be serializable.
 */
package com.drarilix.finance.custom.upload;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 图片加载封装类
 */
public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}

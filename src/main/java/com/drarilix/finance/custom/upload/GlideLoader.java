/*
 * ImageLoader that hands the path to Glide. Glide shows the upload_default_error placeholder while
 * loading, then centre-crops the image into the target view.
 */
package com.drarilix.finance.custom.upload;

import android.content.Context;
import android.widget.ImageView;

import com.drarilix.finance.R;
import com.bumptech.glide.Glide;

/**
 * Glide加载库
 */
public class GlideLoader implements ImageLoader {
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(path)
                .placeholder(R.drawable.upload_default_error)
                .centerCrop()
                .into(imageView);
    }
}

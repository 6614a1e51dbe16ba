/*
 * A Builder starts from default selection settings and the required image loader, and its chained
 * setters each change one value. build copies the builder's current values into the final fields
 * of a new ImageConfig, which offers getters only. The path list is passed by reference, so the
 * builder, every config built from it and callers of getPathList share one list.
 */
package com.drarilix.finance.custom.upload;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * Settings of one image selection, built with ImageConfig.Builder and handed to
 * ImageSelectorLauncher.
 */
public class ImageConfig {
    private final ImageLoader imageLoader;
    private final int statusBarColor;
    private final int titleBgColor;
    private final int rightTextColor;
    private final int titleTextColor;
    private final boolean mutiSelect;
    private final int maxSize;
    private final boolean crop;
    private final int aspectX;
    private final int aspectY;
    private final int outputX;
    private final int outputY;
    private final boolean showCamera;
    private final ArrayList<String> pathList;
    private final String filePath;
    private final int requestCode;

    /**
     * The constructor is private, so Builder.build is the only way to create a config.
     */
    private ImageConfig(Builder builder) {
        imageLoader = builder.imageLoader;
        statusBarColor = builder.statusBarColor;
        titleBgColor = builder.titleBgColor;
        rightTextColor = builder.rightTextColor;
        titleTextColor = builder.titleTextColor;
        mutiSelect = builder.mutiSelect;
        maxSize = builder.maxSize;
        crop = builder.crop;
        aspectX = builder.aspectX;
        aspectY = builder.aspectY;
        outputX = builder.outputX;
        outputY = builder.outputY;
        showCamera = builder.showCamera;
        pathList = builder.pathList;
        filePath = builder.filePath;
        requestCode = builder.requestCode;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public int getTitleBgColor() {
        return titleBgColor;
    }

    public int getRightTextColor() {
        return rightTextColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public boolean isMutiSelect() {
        return mutiSelect;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isCrop() {
        return crop;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /**
     * This returns the shared list itself, so changes to it show in this config and in its
     * builder.
     */
    public ArrayList<String> getPathList() {
        return pathList;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Defaults: multi-select of up to 9, no crop (a crop is square, 500 x 500 px), no camera tile,
     * indigo bars with white text, an empty selection, files under "/temp/pictures" of external
     * storage, request code 1002.
     */
    public static class Builder {
        private final ImageLoader imageLoader;
        private int statusBarColor = Color.parseColor("#3F51B5");
        private int titleBgColor = Color.parseColor("#3F51B5");
        private int rightTextColor = Color.WHITE;
        private int titleTextColor = Color.WHITE;
        private boolean mutiSelect = true;
        private int maxSize = 9;
        private boolean crop;
        private int aspectX = 1;
        private int aspectY = 1;
        private int outputX = 500;
        private int outputY = 500;
        private boolean showCamera;
        private ArrayList<String> pathList = new ArrayList<>();
        private String filePath = "/temp/pictures";
        /**
         * The default comes from ImageSelectorLauncher's constant, so it follows that value.
         */
        private int requestCode = ImageSelectorLauncher.REQUEST_CODE_FRAGMENT;

        /**
         * The loader is set only here and has no setter, which makes it the one required setting.
         */
        public Builder(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        /**
         * Despite its name, this sets the status bar color.
         */
        public Builder steepToolBarColor(int color) {
            statusBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        /**
         * This sets rightTextColor, the text color of the title bar's submit action.
         */
        public Builder titleSubmitTextColor(int color) {
            rightTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        /**
         * This is a one-way switch: no builder method turns multi-select back on, and maxSize
         * keeps its value.
         */
        public Builder singleSelect() {
            mutiSelect = false;
            return this;
        }

        /**
         * aspectX, aspectY, outputX and outputY have no builder setters, so a crop can only use
         * their defaults.
         */
        public Builder crop() {
            crop = true;
            return this;
        }

        /**
         * The value is stored as given with no range check, and it does not turn multi-select back
         * on.
         */
        public Builder mutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /**
         * This replaces the default empty list with the caller's own instance, null included.
         */
        public Builder pathList(ArrayList<String> pathList) {
            this.pathList = pathList;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder showCamera() {
            showCamera = true;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Each call builds a new config from the current values, so one builder can make several
         * configs that share its path list.
         */
        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}

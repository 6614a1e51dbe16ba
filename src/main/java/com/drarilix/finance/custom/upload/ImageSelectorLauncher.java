/*
 * Static entry point that stores the ImageConfig in a static field for ImageSelectorActivity to
 * read, then starts that activity for a result. Both start methods do nothing when the config is
 * null. They store the config but do not launch when it has no image loader or hasSdcard returns
 * false. The activity launch uses the config's request code, while the fragment launch always uses
 * REQUEST_CODE_FRAGMENT.
 */
package com.drarilix.finance.custom.upload;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.drarilix.finance.custom.upload.util.UploadUtils;

/**
 * 图片选择启动程序，用于公布出启动接口给调用者
 */
public class ImageSelectorLauncher {

	/**
	 * Shared with ImageSelectorActivity through getConfig. Each start call with a non-null config
	 * replaces it.
	 */
	private static ImageConfig config;
	public final static int REQUEST_CODE_FRAGMENT = 1002;
	/**
	 * Request code ImageSelectorActivity uses when it starts the crop screen.
	 */
	public final static int REQUEST_CODE_CROP = 1003;

	public static ImageConfig getConfig() {
		return config;
	}

	/**
	 * 启动图片选择程序
	 */
	public static void start(Activity acivity, ImageConfig imageConfig) {
		if (imageConfig != null) {
			config = imageConfig;
			if (imageConfig.getImageLoader() != null && UploadUtils.hasSdcard()) {
				Intent intent = new Intent(acivity, ImageSelectorActivity.class);
				acivity.startActivityForResult(intent, config.getRequestCode());
			}
		}
	}

	/**
	 * 启动图片选择程序
	 */
	public static void startFromFragment(Fragment fragment,
			ImageConfig imageConfig) {
		if (imageConfig != null) {
			config = imageConfig;
			if (imageConfig.getImageLoader() != null && UploadUtils.hasSdcard()) {
				Intent intent = new Intent(fragment.getActivity(),
						ImageSelectorActivity.class);
				fragment.startActivityForResult(intent,
						REQUEST_CODE_FRAGMENT);
			}
		}
	}
}

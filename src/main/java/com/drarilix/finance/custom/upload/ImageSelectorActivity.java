/*
 * Screen that hosts the image grid fragment and gathers chosen image paths into a result Intent.
 * It reads its settings from the static ImageConfig stored by ImageSelectorLauncher. It reacts to
 * the fragment's select, check, uncheck and camera callbacks, and either returns the paths at once
 * or first sends the image to the system crop screen. In the crop case, onActivityResult returns
 * the crop output path. selectedImages starts as the config's path list and is returned under
 * SELECT_RESULT.
 */
package com.drarilix.finance.custom.upload;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarilix.finance.R;
import com.drarilix.finance.custom.upload.util.UploadUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片选择主页，提供图片选择，调用相机拍照和系统自带的图片裁切功能 通过ImageSelectorLauncher.start方法启动。 该方法需要传入一个ImageConfig对象实例.
 */

public class ImageSelectorActivity extends FragmentActivity implements ImageSelectorFragment.ImageSelectorListener {
    /**
     * Extra key that callers read the returned path list from.
     */
    public static final String SELECT_RESULT = "select_result";

    /**
     * Static, so within the same process the crop output path survives if this activity instance
     * is recreated while the crop screen is open. cropImage sets it and onActivityResult reads it.
     */
    private static String cameraImagePath;
    private TextView rightButton;
    private TextView titleText;
    private RelativeLayout titleBar;
    /**
     * setupViews replaces this with whatever the config's getPathList returns. The check, uncheck,
     * select and camera callbacks use the list without a null check, so they assume it is
     * non-null.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    private ImageConfig imageConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_activity);
        // getConfig only returns what a launcher start method stored, so this activity depends on
        // being started through those methods.
        imageConfig = ImageSelectorLauncher.getConfig();
        UploadUtils.setStatusBarColor(this, R.id.upload_activity_layout, imageConfig.getStatusBarColor());
        // Only added on a fresh start. After recreation the fragment manager restores the existing
        // fragment, so no second grid is added.
        if (savedInstanceState == null) {
            Fragment mFragment = Fragment.instantiate(this, ImageSelectorFragment.class.getName(), null);
            getSupportFragmentManager().beginTransaction().add(R.id.image_grid, mFragment).commit();
        }
        rightButton = (TextView) super.findViewById(R.id.title_right);
        titleText = (TextView) super.findViewById(R.id.title_text);
        titleBar = (RelativeLayout) super.findViewById(R.id.upload_title_bar_layout);
        setupViews();
    }

        /**
     * 初始化视图和加载对应样式
     */
    private void setupViews() {
        rightButton.setTextColor(imageConfig.getRightTextColor());
        titleText.setTextColor(imageConfig.getTitleTextColor());
        titleBar.setBackgroundColor(imageConfig.getTitleBgColor());
        selectedImages = imageConfig.getPathList();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                closeActivity();
            }
        });
        if (selectedImages != null && selectedImages.size() > 0) {
            // The label shows the count over the maximum, e.g. two preselected paths with a
            // maximum of 9 give the finish text followed by (2/9).
            rightButton.setText(getResources().getText(R.string.finish) + "(" + selectedImages.size() + "/" + imageConfig.getMaxSize() + ")");
            rightButton.setEnabled(true);
        } else {
            rightButton.setText(R.string.finish);
            rightButton.setEnabled(false);
        }
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled while the list is empty, and this check also keeps an
                // empty list from being returned.
                if (selectedImages != null && selectedImages.size() > 0) {
                    Intent data = new Intent();
                    data.putStringArrayListExtra(SELECT_RESULT, selectedImages);
                    setResult(RESULT_OK, data);
                    closeActivity();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful crop is handled. A cancelled crop leaves the selector open with its
        // list unchanged.
        if (requestCode == ImageSelectorLauncher.REQUEST_CODE_CROP && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            // Appends the crop output file chosen in cropImage, not the image the user picked.
            selectedImages.add(cameraImagePath);
            intent.putStringArrayListExtra(SELECT_RESULT, selectedImages);
            setResult(RESULT_OK, intent);
            closeActivity();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void closeActivity() {
        finish();
    }

    /**
     * 启动裁切程序裁切图片
     */
    private void cropImage(String path, int aspectX, int aspectY, int outputX, int outputY) {

        File mFile;//创建File并将File和Uri通过Intent传递过去
        // With an SD card, the output goes under external storage plus the config's file path;
        // otherwise it goes in the app cache directory.
        if (UploadUtils.hasSdcard()) {
            mFile = new File(Environment.getExternalStorageDirectory() + imageConfig.getFilePath(),
                    UploadUtils.getImageName());
        } else {
            mFile = new File(ImageSelectorActivity.this.getCacheDir(), UploadUtils.getImageName());
        }
        cameraImagePath = mFile.getAbsolutePath();

        Intent intent = new Intent("com.android.camera.action.CROP");
        //传入content://形式的uri，类型为图片
        intent.setDataAndType(getImageUri(ImageSelectorActivity.this, new File(path)), "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // With return-data false and EXTRA_OUTPUT set, the crop screen writes the result to mFile
        // instead of returning a bitmap in the Intent.
        intent.putExtra("return-data", false); //若为false则表示不返回数据
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(mFile));//指定图片输出地址
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());// 输出的格式
        startActivityForResult(intent,
                ImageSelectorLauncher.REQUEST_CODE_CROP);
    }

    /**
     * 通过文件路径获取uri地址
     */
    public static Uri getImageUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                // The row id is appended to the base images uri as a string.
                return Uri.withAppendedPath(baseUri, "" + id);
            } else {
                if (imageFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    try {
                        return context.getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } catch (IllegalArgumentException e) {
                        // Android 10 and later refuse a file path in the media store: the file's own uri then.
                        return Uri.fromFile(imageFile);
                    }
                } else {
                    return null;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onImageSelected(String path) {
        // With crop on, the result waits for onActivityResult. Otherwise the path is appended and
        // the activity returns at once.
        if (imageConfig.isCrop()) {
            //开启裁切
            cropImage(path, imageConfig.getAspectX(), imageConfig.getAspectY(),
                    imageConfig.getOutputX(), imageConfig.getOutputY());
        } else {
            Intent intent = new Intent();
            selectedImages.add(path);
            intent.putStringArrayListExtra(SELECT_RESULT, selectedImages);
            setResult(RESULT_OK, intent);
            closeActivity();
        }
    }

    @Override
    public void onImageChecked(String path) {
        // Duplicate checks are ignored, so each path appears at most once in the list.
        if (!selectedImages.contains(path)) {
            selectedImages.add(path);
        }
        if (selectedImages.size() > 0) {
            rightButton.setText(getResources().getText(R.string.finish) + "(" + selectedImages.size() + "/" + imageConfig.getMaxSize() + ")");
            if (!rightButton.isEnabled()) {
                rightButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onImageUnchecked(String path) {
        // Both branches set the same label, so it refreshes whether or not the path was present.
        if (selectedImages.contains(path)) {
            selectedImages.remove(path);
            rightButton.setText(getResources().getText(R.string.finish) + "(" + selectedImages.size() + "/" + imageConfig.getMaxSize() + ")");
        }else{
            rightButton.setText(getResources().getText(R.string.finish) + "(" + selectedImages.size() + "/" + imageConfig.getMaxSize() + ")");
        }
        // An empty list puts back the plain finish label and disables the button, as setupViews
        // does.
        if (selectedImages.size() == 0) {
            rightButton.setText(R.string.finish);
            rightButton.setEnabled(false);
        }
    }

    @Override
    public void onCameraCaptured(File imageFile) {
        // A null file is ignored and the activity stays open.
        if (imageFile != null) {
            if (imageConfig.isCrop()) {
                //开启裁切
                cropImage(imageFile.getAbsolutePath(), imageConfig.getAspectX(), imageConfig.getAspectY(),
                        imageConfig.getOutputX(), imageConfig.getOutputY());
            } else {
                Intent intent = new Intent();

                selectedImages.add(imageFile.getAbsolutePath());
                intent.putStringArrayListExtra(SELECT_RESULT, selectedImages);
                setResult(RESULT_OK, intent);
                closeActivity();
            }
        }
    }
}

/*
 * Builds a three-column grid of image paths and reports picks to the host activity through
 * ImageSelectorListener. onCreateView reads the shared ImageConfig, seeds the checked set from its
 * path list, finds the images and wires the grid; GridAdapter draws tiles from the images list and
 * the checked set, and the click listener updates that set before refreshing the grid. A camera
 * tap stores the target file in cameraFile and starts the camera app, and onActivityResult later
 * hands that file to the listener. onAttach must run before any click, since every callback goes
 * through the listener it sets.
 */
package com.drarilix.finance.custom.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarilix.androidlib.util.AppUtils2;
import com.drarilix.finance.custom.upload.util.UploadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Image grid of the selector (ImageSelectorActivity). It lists the image files the app can reach:
 * the media store's images, or when that gives none, the image files in the external storage's
 * picture and camera folders and in the configured file path. With the camera enabled and a camera
 * app present, the first tile takes a photo. In single-select mode a tap picks the image; in
 * multi-select mode a tap checks or unchecks it, up to the configured maximum.
 */
public class ImageSelectorFragment extends Fragment {
    /**
     * Request code that onActivityResult matches to tell this fragment's camera result apart from
     * results it passes to super.
     */
    private static final int REQUEST_CAMERA = 100;

    /**
     * Set in onAttach and cleared in onDetach, so onActivityResult checks it for null before
     * reporting a capture.
     */
    private ImageSelectorListener listener;
    private ImageConfig config;
    /**
     * Paths in display order, rebuilt by findImages each time the view is created; the clear
     * before the refill keeps a recreated view from listing images twice.
     */
    private final List<String> images = new ArrayList<>();
    /**
     * Paths checked in multi-select mode; LinkedHashSet keeps the order of checking and ignores a
     * path added again, e.g. when onCreateView re-adds the config's path list.
     */
    private final Set<String> checked = new LinkedHashSet<>();
    /**
     * When true, adapter position 0 is the camera tile and image i sits at position i + 1.
     */
    private boolean cameraTile;
    /**
     * Target of the last capture, kept in a field because the result only arrives later in
     * onActivityResult.
     */
    private File cameraFile;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time rather than on the first tap.
        if (!(context instanceof ImageSelectorListener)) {
            throw new IllegalStateException("The host activity must implement ImageSelectorListener");
        }
        listener = (ImageSelectorListener) context;
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        config = ImageSelectorLauncher.getConfig();
        if (config.getPathList() != null) {
            checked.addAll(config.getPathList());
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles the capture intent, so the
        // tile is hidden even if the config asks for it.
        cameraTile = config.isShowCamera() && capture.resolveActivity(getActivity().getPackageManager()) != null;
        images.clear();
        images.addAll(findImages());

        // Two dp in pixels, e.g. 6 px at density 3.
        int spacing = (int) (2 * getResources().getDisplayMetrics().density);
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(3);
        grid.setHorizontalSpacing(spacing);
        grid.setVerticalSpacing(spacing);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        final GridAdapter adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (cameraTile && position == 0) {
                    takePhoto();
                    return;
                }
                String path = adapter.getItem(position);
                // Single-select reports the tap at once and leaves the checked set alone.
                if (!config.isMutiSelect()) {
                    listener.onImageSelected(path);
                } else if (checked.contains(path)) {
                    checked.remove(path);
                    listener.onImageUnchecked(path);
                } else if (checked.size() < config.getMaxSize()) {
                    checked.add(path);
                    listener.onImageChecked(path);
                }
                // Redraws the tiles so each checkbox reflects the updated checked set.
                adapter.notifyDataSetChanged();
            }
        });
        return grid;
    }

    /** Image files, newest first. */
    private List<String> findImages() {
        // The media store is asked first, newest DATE_ADDED first; rows whose DATA path is not an
        // existing file are skipped.
        List<String> found = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    found.add(path);
                }
            }
        } catch (RuntimeException e) {
            // No readable media store: fall back to the folders below.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The folder scan runs only when the media store gave no files and external storage is
        // mounted.
        if (found.isEmpty() && UploadUtils.hasSdcard()) {
            List<File> files = new ArrayList<>();
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files, 0);
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files, 0);
            if (config.getFilePath() != null) {
                // The configured path is joined to the storage path as plain text, e.g. "/sdcard"
                // and "/app/img" give "/sdcard/app/img".
                collect(new File(Environment.getExternalStorageDirectory() + config.getFilePath()), files, 0);
            }
            // Orders the scanned files by last-modified time, newest first, to match the media
            // store order.
            java.util.Collections.sort(files, new java.util.Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                // Drops a path already listed, e.g. when the configured folder lies inside
                // Pictures and its files were collected twice.
                if (!found.contains(file.getAbsolutePath())) {
                    found.add(file.getAbsolutePath());
                }
            }
        }
        return found;
    }

    /**
     * Adds image files under dir to out; the top folder is depth 0, so it and up to three levels
     * of subfolders are read. listFiles returns null for a missing or unreadable folder, which
     * ends that branch.
     */
    private static void collect(File dir, List<File> out, int depth) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null || depth > 3) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, out, depth + 1);
            } else {
                // Lower-casing with a fixed locale makes "PHOTO.JPG" match ".jpg" whatever the
                // device language.
                String name = file.getName().toLowerCase(Locale.US);
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                        || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp")) {
                    out.add(file);
                }
            }
        }
    }

    /**
     * Picks the configured folder on external storage, or the app cache when storage is missing or
     * the folder cannot be created, and names the file from UploadUtils.getImageName. EXTRA_OUTPUT
     * asks the camera app to write the full image to that file.
     */
    private void takePhoto() {
        File dir = UploadUtils.hasSdcard()
                ? new File(Environment.getExternalStorageDirectory() + config.getFilePath())
                : getActivity().getCacheDir();
        if (!dir.exists() && !dir.mkdirs()) {
            dir = getActivity().getCacheDir();
        }
        cameraFile = new File(dir, UploadUtils.getImageName());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, AppUtils2.fileUri(getActivity(), cameraFile));
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK && cameraFile != null && listener != null) {
                listener.onCameraCaptured(cameraFile);
            } else if (cameraFile != null && cameraFile.exists() && cameraFile.length() == 0) {
                cameraFile.delete();
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps grid positions to the images list, shifting by one when the camera tile is shown.
     */
    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size() + (cameraTile ? 1 : 0);
        }

        @Override
        public String getItem(int position) {
            return images.get(cameraTile ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Two view types keep the recycler from handing the camera tile to an image position;
         * getView casts convertView to SquareFrame and reads its children 0 and 1, which relies on
         * that split.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return cameraTile && position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            // The camera tile's content never changes, so a recycled one is returned as is.
            if (getItemViewType(position) == 0) {
                if (convertView == null) {
                    SquareFrame tile = new SquareFrame(context);
                    tile.setBackgroundColor(Color.parseColor("#404040"));
                    TextView plus = new TextView(context);
                    plus.setText("+");
                    plus.setTextSize(36);
                    plus.setTextColor(Color.WHITE);
                    tile.addView(plus, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    convertView = tile;
                }
                return convertView;
            }
            SquareFrame tile = (SquareFrame) convertView;
            if (tile == null) {
                tile = new SquareFrame(context);
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                tile.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                CheckBox check = new CheckBox(context);
                // The checkbox takes no touches, so taps reach the grid's item click listener, and
                // its state is set only from the checked set.
                check.setClickable(false);
                check.setFocusable(false);
                tile.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            String path = getItem(position);
            ImageView image = (ImageView) tile.getChildAt(0);
            CheckBox check = (CheckBox) tile.getChildAt(1);
            // Loading is handed to the config's image loader for each bind, including on recycled
            // tiles.
            config.getImageLoader().displayImage(context, path, image);
            // Checkboxes are hidden in single-select mode.
            check.setVisibility(config.isMutiSelect() ? View.VISIBLE : View.GONE);
            check.setChecked(checked.contains(path));
            return tile;
        }
    }

    /** A tile as tall as it is wide. */
    private static class SquareFrame extends FrameLayout {
        SquareFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec as the height too makes each tile as tall as its column is
            // wide.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    /**
     * Callbacks the host activity receives; onAttach requires the activity to implement them.
     */
    public interface ImageSelectorListener {
        void onImageSelected(String path);

        void onImageChecked(String path);

        void onImageUnchecked(String path);

        void onCameraCaptured(File imageFile);
    }
}

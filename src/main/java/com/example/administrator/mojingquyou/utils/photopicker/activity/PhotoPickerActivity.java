/*
 * Reads the camera flag, the cap and earlier choices from the intent, then fills the grid from a
 * MediaStore query run on a background thread. ImageAdapter shifts every image one cell right when
 * the camera tile is shown, and getItem returns null for that tile, which both onItemClick and
 * getView rely on. Taps toggle paths in selected. The camera tile asks for CAMERA through
 * CheckPermission, and onActivityResult saves the returned bitmap, puts it first and selects it.
 * images and selected change only on the UI thread, and done returns selected in picking order.
 */
package com.example.administrator.mojingquyou.utils.photopicker.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.example.administrator.mojingquyou.utils.cropImageUtils.CheckPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择: lists the device's images (MediaStore, newest first) in a grid, with a camera tile
 * first when asked. A tap toggles an image, up to the maximum; "done" returns them. The paths
 * come back as a String ArrayList in {@link #EXTRA_RESULT}. Extras are those PhotoPickerIntent puts.
 */
public class PhotoPickerActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    public static final String EXTRA_RESULT = "select_result";
    private static final int REQUEST_CAMERA = 1;
    /**
     * Cap used when the intent has no max_select_count.
     */
    private static final int DEFAULT_MAX = 9;

    private boolean showCamera;
    private int maxCount;
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Paths in the order they were picked; the result keeps this order.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private ImageAdapter adapter;
    private GridView gridView;
    private TextView tvDone;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        // the screen draws its own title bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra("show_camera", false);
        maxCount = intent.getIntExtra("max_select_count", DEFAULT_MAX);
        // callers pass their grid's list, which may hold an "add" placeholder: keep real files only
        List<String> defaults = intent.getStringArrayListExtra("default_result");
        if (defaults != null) {
            for (String path : defaults) {
                // Missing files and duplicates are dropped. No cap is applied here, so more
                // defaults than maxCount stay selected and only new picks are refused.
                if (path != null && new File(path).isFile() && !selected.contains(path)) {
                    selected.add(path);
                }
            }
        }

        gridView = findViewById(R.id.photo_picker_grid);
        tvDone = findViewById(R.id.photo_picker_done);
        tvEmpty = findViewById(R.id.photo_picker_empty);
        findViewById(R.id.photo_picker_back).setOnClickListener(this);
        tvDone.setOnClickListener(this);
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // Shows the count of the default picks before the images have loaded.
        updateDone();
        loadImages();
    }

    private void loadImages() {
        // The query runs off the UI thread; its results reach images only inside runOnUiThread,
        // because the adapter reads that list while drawing.
        new Thread() {
            @Override
            public void run() {
                final List<String> found = queryImages();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        images.clear();
                        images.addAll(found);
                        adapter.notifyDataSetChanged();
                        tvEmpty.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }.start();
    }

    private List<String> queryImages() {
        List<String> paths = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Newest first by DATE_ADDED; the DATA column gives each file path, and rows whose
            // file no longer exists are skipped.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    paths.add(path);
                }
            }
        } catch (SecurityException e) {
            // no storage permission: the grid stays empty
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return paths;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (showCamera && position == 0) {
            openCamera();
            return;
        }
        // getItem undoes the camera offset: with the camera tile, position 3 is images.get(2).
        String path = (String) adapter.getItem(position);
        // Unselecting works even at the cap; only a new pick is refused. With maxCount 9 and 9
        // chosen, tapping a chosen image leaves 8, while tapping another shows the toast.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            ToastUtil.showToast(this, getString(R.string.picker_max_count, maxCount));
        } else {
            selected.add(path);
        }
        // Redraws every cell so the check marks follow selected.
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void openCamera() {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles image capture.
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtil.showToast(this, getString(R.string.picker_no_camera));
            return;
        }
        // Refused at the cap because the new photo is selected automatically in onActivityResult.
        if (selected.size() < maxCount) {
            // the manifest declares CAMERA, so the camera app may only be started once it is granted
            new CheckPermission(this) {
                @Override
                public void permissionSuccess() {
                    startActivityForResult(intent, REQUEST_CAMERA);
                }
            }.permission(101);
        } else {
            ToastUtil.showToast(this, getString(R.string.picker_max_count, maxCount));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // without EXTRA_OUTPUT the camera app returns the photo as a bitmap in "data"
        Object bitmap = data.getExtras().get("data");
        // A missing or non-Bitmap extra leaves path null, which is handled as a failed save.
        String path = bitmap instanceof Bitmap ? savePhoto((Bitmap) bitmap) : null;
        if (path == null) {
            ToastUtil.showToast(this, getString(R.string.picker_save_failed));
            return;
        }
        // Put first so it shows right after the camera tile; openCamera launched only below the
        // cap, so selecting it stays within maxCount.
        images.add(0, path);
        selected.add(path);
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(View.GONE);
        updateDone();
    }

    /**
     * Writes a JPEG at quality 90 to IMG_<millis>.jpg in the external pictures directory, or in
     * the internal files directory when that is null. Returns null when the directory cannot be
     * made or the write fails.
     */
    private String savePhoto(Bitmap bitmap) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void updateDone() {
        // Passes the picked count and the cap, for example 3 and 9, to the picker_done_count
        // format.
        tvDone.setText(getString(R.string.picker_done_count, selected.size(), maxCount));
    }

    private void finishWithResult(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_picker_back:
                // Back ends with RESULT_CANCELED and no data.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.photo_picker_done:
                // A copy, so the returned list does not share the field.
                finishWithResult(new ArrayList<>(selected));
                break;
        }
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell for the camera tile: 5 images give 6 cells.
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return showCamera ? (position == 0 ? null : images.get(position - 1)) : images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_photo_picker, parent, false);
            }
            // square cells
            int size = gridView.getColumnWidth() > 0 ? gridView.getColumnWidth()
                    : getResources().getDisplayMetrics().widthPixels / 3;
            // Setting the height on every call keeps recycled cells square as well.
            convertView.getLayoutParams().height = size;
            ImageView image = convertView.findViewById(R.id.photo_picker_item_image);
            ImageView check = convertView.findViewById(R.id.photo_picker_item_check);
            String path = (String) getItem(position);
            if (path == null) {
                // Clearing cancels a Glide load still pending for a recycled cell, which could
                // otherwise replace the camera icon.
                Glide.clear(image);
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setImageResource(R.mipmap.picker_ic_camera);
                check.setVisibility(View.GONE);
            } else {
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(PhotoPickerActivity.this).load(new File(path)).centerCrop()
                        .placeholder(new ColorDrawable(Color.LTGRAY)).into(image);
                check.setVisibility(View.VISIBLE);
                check.setImageResource(selected.contains(path) ? R.mipmap.picker_ic_checked : R.mipmap.picker_ic_unchecked);
            }
            return convertView;
        }
    }
}

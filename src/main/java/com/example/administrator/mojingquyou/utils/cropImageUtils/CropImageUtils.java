/*
 * Keeps one shared instance that holds the request codes, the user id and the output paths of the
 * last camera and crop launches. takePhoto and cropPicture name a new file, remember its path and
 * start another app with it as EXTRA_OUTPUT; openAlbum only starts a picker. onActivityResult
 * matches the request code and hands the listener either the remembered path or, for the album, a
 * path resolved by getPath. Since the paths sit in the singleton, starting a second photo before
 * the first returns replaces photoPath.
 */
package com.example.administrator.mojingquyou.utils.cropImageUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照、相册选图与裁剪。调用方先setRequestCode(拍照, 相册, 裁剪)与setUserId，
 * 再在onActivityResult中交给本类，通过OnResultListener得到图片路径。
 * 没有FileProvider，文件以file:// Uri交给相机和裁剪界面。
 */
public class CropImageUtils {

    private static CropImageUtils instance;

    /**
     * Defaults apply until setRequestCode is called. The three codes must differ: onActivityResult
     * tests take, then select, then crop, so with equal codes the first match wins.
     */
    private int takePhotoCode = 1;
    private int selectPictureCode = 2;
    private int cropCode = 3;
    /**
     * Used only in file names.
     */
    private String userId = "0";

    // 拍照与裁剪的输出文件
    private String photoPath;
    private String cropPath;

    private CropImageUtils() {
    }

    public static synchronized CropImageUtils getInstance() {
        if (instance == null) {
            instance = new CropImageUtils();
        }
        return instance;
    }

    public void setRequestCode(int takePhotoCode, int selectPictureCode, int cropCode) {
        this.takePhotoCode = takePhotoCode;
        this.selectPictureCode = selectPictureCode;
        this.cropCode = cropCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public interface OnResultListener {
        void takePhotoFinish(String path);

        void selectPictureFinish(String path);

        void cropPictureFinish(String path);
    }

    /**
     * Only names the file and does not create it: prefix "photo" with user "42" gives
     * photo_42_<millis>.jpg. When getExternalFilesDir returns null, as when external storage is
     * unavailable, the app's cache directory is used.
     */
    private File newImageFile(Context context, String prefix) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, prefix + "_" + userId + "_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 打开相机，照片写入新文件
     */
    public void takePhoto(Activity activity) {
        File file = newImageFile(activity, "photo");
        // Recorded before launch because with EXTRA_OUTPUT the result intent carries no path;
        // onActivityResult reports this field instead.
        photoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        start(activity, intent, takePhotoCode);
    }

    /**
     * 打开相册选择一张图片
     */
    public void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(activity, intent, selectPictureCode);
    }

    /**
     * 以1:1比例裁剪指定图片，结果写入新文件
     */
    public void cropPicture(Activity activity, String imagePath) {
        File file = newImageFile(activity, "crop");
        cropPath = file.getAbsolutePath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(imagePath)), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        // With return-data false the crop is expected in the EXTRA_OUTPUT file rather than as a
        // bitmap in the result, which is why cropPath is what gets reported.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        start(activity, intent, cropCode);
    }

    /**
     * When no app handles the intent the exception is only logged; no result arrives, so the
     * listener is never called for that launch.
     */
    private void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 只处理RESULT_OK且请求码为当前设置的三种之一的结果
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                 OnResultListener listener) {
        // Cancelled results and calls without a listener are ignored.
        if (resultCode != Activity.RESULT_OK || listener == null) {
            return;
        }
        if (requestCode == takePhotoCode) {
            if (photoPath != null) {
                listener.takePhotoFinish(photoPath);
            }
        } else if (requestCode == selectPictureCode) {
            if (data != null && data.getData() != null) {
                String path = getPath(activity, data.getData());
                if (path != null) {
                    listener.selectPictureFinish(path);
                }
            }
        } else if (requestCode == cropCode) {
            if (cropPath != null) {
                listener.cropPictureFinish(cropPath);
            }
        }
    }

    /**
     * 由选图返回的Uri得到本地文件路径；无法直接得到时复制为本地文件
     */
    private String getPath(Activity activity, Uri uri) {
        // Tries, in order, a file: Uri's own path, then the MediaStore DATA column when it names a
        // readable file, and finally a copy of the stream into a new album_ file. Returns null
        // when the copy cannot be made.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // A null or unreadable DATA path falls through to copying rather than being
                // returned.
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            // A failing query, for example against a provider without the DATA column, is logged
            // and also falls through to copying.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        File file = newImageFile(activity, "album");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            // The resolver can return null here; then no file is written.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

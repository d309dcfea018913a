/*
 * Shared photo-slot logic for BaseUI and BaseFragment: it reads picked images, appends path and
 * bitmap to the owner's drr and bmp lists, and shows them in one of five slots. paths records
 * which file each slot holds, so cancel can find and remove that entry from both lists. show
 * records the last path in drr, so it belongs right after add with the bitmap add returned. Static
 * helpers build the camera intent and target file and resolve gallery URIs to file paths.
 */
package com.sysavia.myapplication.ui.base;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

/**
 * 五个图片位（正面/侧面/背面/更多/添加）的共用逻辑，BaseUI 与 BaseFragment 共用
 */
class PhotoSlots {

    /** 每个图片位对应的本地文件 */
    final String[] paths = new String[5];
    /** 已选图片：本地路径与位图（界面的 drr、bmp） */
    private final List<String> drr;
    private final List<Bitmap> bmp;

    /**
     * Keeps references, not copies, so the owner's fields see every add and remove.
     */
    PhotoSlots(List<String> drr, List<Bitmap> bmp) {
        this.drr = drr;
        this.bmp = bmp;
    }

    /** 拍照到 file */
    static Intent cameraIntent(File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT asks the camera app to write the full image to this file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    static File newCameraFile(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to internal files.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        // Named from the current time in milliseconds plus ".jpg"; the camera app writes the file.
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    /** 图库返回的图片的本地路径 */
    static String pathOf(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            // With no cursor the URI's own path is used.
            return uri.getPath();
        }
        try {
            // An empty result gives null, which add treats as unreadable because getLoacalBitmap
            // returns null for a null path.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** 图库选择的图片加入已选图片，读不出时为 null */
    Bitmap add(Context context, Uri uri) {
        String path = pathOf(context, uri);
        Bitmap bitmap = ImageUtils.getLoacalBitmap(path);
        if (bitmap != null) {
            // Path and bitmap are appended together, keeping the two lists index-aligned.
            drr.add(path);
            bmp.add(bitmap);
        }
        return bitmap;
    }

    /** 在图片位显示最近加入的图片 */
    void show(int index, Bitmap bitmap, ImageView[] views, Button[] buttons) {
        paths[index] = drr.isEmpty() ? null : drr.get(drr.size() - 1);
        views[index].setImageBitmap(bitmap);
        buttons[index].setVisibility(View.VISIBLE);
    }

    void cancel(int index, ImageView[] views, Button[] buttons) {
        // -1 when the slot is empty or its path is no longer in drr.
        int i = paths[index] == null ? -1 : drr.indexOf(paths[index]);
        if (i >= 0) {
            drr.remove(i);
            // Keeps the bmp removal within that list's size.
            if (i < bmp.size()) {
                bmp.remove(i);
            }
        }
        // View and button are reset even when no list entry was found.
        paths[index] = null;
        views[index].setImageBitmap(null);
        buttons[index].setVisibility(View.GONE);
    }
}

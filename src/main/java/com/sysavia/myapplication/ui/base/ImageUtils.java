/*
 * Static bitmap helpers: decode a file, shrink a bitmap until its JPEG encoding should fit a KB
 * budget, and write a bitmap to a path as JPEG. Null inputs give null or no action.
 */
package com.sysavia.myapplication.ui.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：读取、压缩、保存本地图片
 */
public class ImageUtils {

    /**
     * 读取本地图片，失败返回 null
     */
    public static Bitmap getLoacalBitmap(String path) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 缩小图片，使其 JPEG 大小不超过 maxSize KB；不超过时原样返回
     *
     * @param photo   要缩放的图片
     * @param maxSize 图片允许的最大空间，单位 KB
     */
    public static Bitmap setScaleBitmap(Bitmap photo, int maxSize) {
        if (photo == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Size of the quality-100 JPEG encoding, in KB.
        double size = baos.size() / 1024.0;
        if (size <= maxSize) {
            return photo;
        }
        // Each side shrinks by the square root of the size ratio because JPEG size follows pixel
        // count: 400 KB against a 100 KB limit gives ratio 2, so 1000×800 becomes 500×400, a
        // quarter of the pixels. The result is estimated, not measured again.
        double ratio = Math.sqrt(size / maxSize);
        // Clamped to at least 1 pixel; a maxSize of 0 gives an infinite ratio and so a 1×1 bitmap.
        int width = Math.max(1, (int) (photo.getWidth() / ratio));
        int height = Math.max(1, (int) (photo.getHeight() / ratio));
        return Bitmap.createScaledBitmap(photo, width, height, true);
    }

    /**
     * 把图片以 JPEG 格式保存到 path（覆盖原文件）
     */
    public static void saveBitmapFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // If creating the parents fails, opening the stream throws and the error is only
                // printed.
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file handle even when writing fails.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

/*
 * Helpers for two fixed directories under external storage: createSDDir and isFileExist resolve
 * names against SDPATH, while deleteDir empties any directory tree but keeps the top directory.
 */
package com.sysavia.myapplication.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 图片缓存目录工具
 */
public class FileUtils {

    /** 裁剪后的头像等图片缓存目录（即 /sdcard/formats/） */
    public static String SDPATH = Environment.getExternalStorageDirectory() + "/formats/";
    /** 拍照上传的图片目录 */
    public static String SDPATH1 = Environment.getExternalStorageDirectory() + "/shopapp/upimage/";

    /**
     * 在 SDPATH 下创建目录
     */
    public static File createSDDir(String dirName) throws IOException {
        File dir = new File(SDPATH + dirName);
        // When storage is not mounted or the directory exists, the File is returned without
        // creating anything.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && !dir.exists()) {
            if (!dir.mkdirs()) {
                throw new IOException("cannot create " + dir.getAbsolutePath());
            }
        }
        return dir;
    }

    /**
     * SDPATH 下的文件或目录是否存在
     */
    public static boolean isFileExist(String fileName) {
        return new File(SDPATH + fileName).exists();
    }

    /**
     * 删除目录下的所有文件（含子目录），保留目录本身
     */
    public static void deleteDir(String path) {
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles gives null on an I/O error or an unreadable path.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                deleteDir(file.getAbsolutePath());
                // Emptied first because File.delete removes only empty directories.
                file.delete();
            }
        }
    }
}

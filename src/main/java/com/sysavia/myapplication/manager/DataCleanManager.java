/*
 * Deletes the contents of the app's storage directories: internal cache, external cache,
 * databases, shared preferences, files and any custom paths. Each clean method that takes a
 * ProgressDialog stores it in the static mPd and then calls deleteFilesByDirectory. That method
 * sets the dialog's max and progress while it removes the directory's top-level entries one at a
 * time through deleteRecursively. Because mPd is static and stays set between calls,
 * cleanCustomCache and cleanApplicationData report progress on whichever dialog an earlier call
 * stored. Deletion runs on the calling thread and adds a 100 ms pause per entry.
 */
package com.sysavia.myapplication.manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import com.sysavia.myapplication.utils.Common;

import java.io.File;

public class DataCleanManager {

    private final static String TAG = Common.getTag(DataCleanManager.class);
    /**
     * Dialog that deleteFilesByDirectory updates. It stays set after each clean call returns.
     */
    private static ProgressDialog mPd;
    private static String message;

    public static void cleanInternalCache(Context context,final ProgressDialog pd) {
        message="清除本应用内部缓存...";
        mPd = pd;
         deleteFilesByDirectory(context.getCacheDir());
        message="清除本应用内部缓存";
    }

    public static void cleanDatabases(Context context,final ProgressDialog pd) {
        mPd = pd;
        // The path is built from the package name under /data/data. If that directory does not
        // exist, deleteFilesByDirectory does nothing.
        deleteFilesByDirectory(new File("/data/data/"
                + context.getPackageName() + "/databases"));
        message="清除本应用所有数据库";
    }

    public static void cleanSharedPreference(Context context,final ProgressDialog pd) {
        mPd = pd;
        deleteFilesByDirectory(new File("/data/data/"
                + context.getPackageName() + "/shared_prefs"));
        message="清除本应用SharedPreference";
    }

    /**
     * Goes through Context.deleteDatabase for a single named database and leaves mPd and message
     * untouched.
     */
    public static void cleanDatabaseByName(Context context, String dbName) {
        context.deleteDatabase(dbName);
    }

    public static void cleanFiles(Context context,final ProgressDialog pd) {
        message="清除/data/data/.../files下的内容...";
        mPd = pd;
        deleteFilesByDirectory(context.getFilesDir());
        message="/data/data/.../files下的内容";
    }

    public static void cleanExternalCache(Context context,final ProgressDialog pd) {
        message="清除外部cache下的内容...";
        mPd = pd;
        // The external cache is cleared only when external storage reports MEDIA_MOUNTED;
        // otherwise nothing is deleted.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteFilesByDirectory(context.getExternalCacheDir());
            message="清除外部cache下的内容";
        }
    }

    /**
     * Takes no dialog, so any progress goes to the one an earlier clean call left in mPd.
     */
    public static void cleanCustomCache(String filePath) {
        deleteFilesByDirectory(new File(filePath));
        message="清除自定义路径下的文件";
    }

    /**
     * Runs the five built-in cleaners in this order, then each custom path. Each cleaner gets the
     * current mPd back, so the stored dialog is reused throughout. With no filepath arguments the
     * final loop does nothing.
     */
    public static void cleanApplicationData(Context context, String... filepath) {
        cleanInternalCache(context,mPd);
        cleanExternalCache(context,mPd);
        cleanDatabases(context,mPd);
        cleanSharedPreference(context,mPd);
        cleanFiles(context,mPd);
        for (String filePath : filepath) {
            cleanCustomCache(filePath);
        }
    }


    private static void deleteFilesByDirectory(File directory) {
        // Only an argument that passes the Common.isEmpty check and exists as a directory is
        // processed. Anything else is left alone without error.
        if (!Common.isEmpty(directory) && directory.exists()
                && directory.isDirectory()) {
            int current = 0;
            // listFiles is called twice, once for the count and once for the loop. The max set
            // from the first listing matches the loop only if the directory does not change in
            // between.
            int count = directory.listFiles().length;
            if (!Common.isEmpty(mPd)) mPd.setMax(count);
            for (File item : directory.listFiles()) {
                current++;
                // Progress counts top-level entries only. A directory with 5 entries moves the bar
                // from 1 to 5, however many files each subfolder holds.
                if (!Common.isEmpty(mPd)) mPd.setProgress(current);
                Log.d(TAG, "current " + current + " " + item.toString());
                deleteRecursively(item);
                // Each top-level entry adds 100 ms on the calling thread, so 20 entries take at
                // least 2 seconds.
                SystemClock.sleep(100);
            }

        }
    }

    /**
     * Deletes depth-first, children before their parent, because File.delete removes a directory
     * only when it is empty. If listFiles returns null, the children are skipped and the final
     * delete leaves that directory in place. Delete results are not checked.
     */
    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

}

package com.zenvatra.corelib.utils;

import android.content.Context;
import android.text.format.Formatter;

import com.zenvatra.corelib.CoreLib;

import java.io.File;

/**
 * Files of the app: its cache folder, folder sizes, deleting.
 */
public class FileUtils {

    /**
     * The app's cache folder: the external one when external is asked for and there is one, else
     * the internal one; made when create is set.
     */
    public static String getCacheFile(boolean external, boolean create) {
        Context context = CoreLib.getContext();
        File dir = external ? context.getExternalCacheDir() : null;
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Bytes of all files under file (the file's own length when it is no folder). */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    public static String formatFileSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    /** Deletes the folder with everything in it. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }
}

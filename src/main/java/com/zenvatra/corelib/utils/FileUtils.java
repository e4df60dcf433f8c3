package com.zenvatra.corelib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.webkit.MimeTypeMap;

import com.zenvatra.corelib.CoreLib;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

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

    /** Largest file (bytes) a chat sends. */
    public static final long MAX_SEND_FILE_SIZE = 100L * 1024 * 1024;

    public static boolean isFileExit(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static boolean isSendFileTooLarge(long size) {
        return size > MAX_SEND_FILE_SIZE;
    }

    /** The MIME type of the file by its extension; any type when the extension is unknown. */
    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type == null ? "*/*" : type;
    }

    /** Copies the folder with everything in it into dest; false when something could not be copied. */
    public static boolean copy(String sourceDir, String destDir) {
        File source = new File(sourceDir);
        File[] children = source.listFiles();
        if (children == null) {
            return false;
        }
        new File(destDir).mkdirs();
        boolean copied = true;
        for (File child : children) {
            String dest = new File(destDir, child.getName()).getAbsolutePath();
            copied &= child.isDirectory() ? copy(child.getAbsolutePath(), dest) : CopySdcardFile(child.getAbsolutePath(), dest);
        }
        return copied;
    }

    /** Copies one file; false when it could not be read or written. */
    public static boolean CopySdcardFile(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The text of the file (UTF-8), or null when it can't be read. */
    public static String readFile(String path) {
        try (InputStream in = new FileInputStream(path); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** Deletes the file, or the folder with everything in it. */
    public static boolean deleteFile(File file) {
        return deleteDir(file);
    }
}

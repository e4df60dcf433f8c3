package com.zenvatra.corelib.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zenvatra.corelib.CoreLib;

import java.io.File;

/**
 * Image helpers: local image files and bitmaps.
 */
public class BaseImageUtils {

    public static boolean isLocalFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static Bitmap getBitmapFromSDCard(String path) {
        return isLocalFileExist(path) ? BitmapFactory.decodeFile(path) : null;
    }

    /** Scales the bitmap to cover width x height, keeping its proportions. */
    public static Bitmap scaleImage(Bitmap bitmap, int width, int height) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0 || width <= 0 || height <= 0) {
            return bitmap;
        }
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    /** The address of a stored file by its id (a full url or a local path is returned as it is). */
    public static String getImageUrl(String fileId) {
        if (TextUtils.isEmpty(fileId)) {
            return "";
        }
        if (fileId.startsWith("http") || fileId.startsWith("/") || fileId.startsWith("file:")) {
            return fileId;
        }
        return getDownloadUrl(fileId);
    }

    /** The same, for a size: 1 a small thumbnail, 2 a middle one; others the original. */
    public static String getImageUrl(String fileId, int sizeType) {
        String url = getImageUrl(fileId);
        if (url.startsWith("http") && !url.equals(fileId) && (sizeType == 1 || sizeType == 2)) {
            return url + "&size=" + sizeType;
        }
        return url;
    }

    /** The download address of a stored file, on the file server. */
    public static String getDownloadUrl(String fileId) {
        return CoreLib.BASE_FILE_URL + "/cms-filenfsPro-app/download/downloadFile?fileId=" + fileId;
    }
}

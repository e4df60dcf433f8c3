package com.zenvatra.corelib.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zenvatra.corelib.CoreLib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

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

    /** Saves the bitmap as a PNG named name in the app's cache folder; returns its path, or null when it can't be written. */
    public static String saveCacheBitmap(Bitmap bitmap, String name) {
        File file = new File(CoreLib.getContext().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}

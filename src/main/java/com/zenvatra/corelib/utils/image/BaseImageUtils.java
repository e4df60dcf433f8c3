package com.zenvatra.corelib.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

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
}

package com.zenvatra.corelib.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import android.os.Environment;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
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

    /**
     * The file id of an image field: the "id" of the first item when the field is the upload's
     * JSON ("[{"id":...}]" or "{"id":...}"), else the field itself.
     */
    public static String getImageId(String image) {
        if (TextUtils.isEmpty(image)) {
            return "";
        }
        String text = image.trim();
        if (text.startsWith("[") || text.startsWith("{")) {
            try {
                JsonElement element = JsonParser.parseString(text);
                if (element.isJsonArray()) {
                    element = element.getAsJsonArray().size() == 0 ? null : element.getAsJsonArray().get(0);
                }
                if (element != null && element.isJsonObject() && element.getAsJsonObject().has("id")) {
                    return element.getAsJsonObject().get("id").getAsString();
                }
                return "";
            } catch (RuntimeException e) {
                return "";
            }
        }
        return text;
    }

    /** The URL of an image field: a file id is shown by the file server; URLs and local paths stay. */
    public static String getImageUrl(String image) {
        String id = getImageId(image);
        if (TextUtils.isEmpty(id) || id.startsWith("http") || id.startsWith("/") || id.contains("://")) {
            return id;
        }
        return CoreLib.getFoot_Icon_Url() + id;
    }

    /** As getImageUrl(image); the file server keeps one size of each image. */
    public static String getImageUrl(String image, int sizeType) {
        return getImageUrl(image);
    }

    /** Saves the bitmap as a JPEG named name + ".jpg" beside the app's pictures folder; returns its path, or null. */
    public static String saveTempBitmap(Bitmap bitmap, String name) {
        File file = new File(CoreLib.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + name + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}

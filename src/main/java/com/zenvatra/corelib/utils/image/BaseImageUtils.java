package com.zenvatra.corelib.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.ImageSize;
import com.zenvatra.corelib.utils.type.ProductUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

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

    /** The file server's address of an uploaded image id; a full address or a local path stays as it is, and of a JSON list of images the first one is taken. */
    public static String getImageUrl(String fileId) {
        if (TextUtils.isEmpty(fileId)) {
            return "";
        }
        if (fileId.startsWith("http") || fileId.startsWith("/") || fileId.startsWith("file:")) {
            return fileId;
        }
        if (fileId.startsWith("[")) {
            List<ImageBean.DataBean> images = GsonUtils.parseJsonArrayWithGson(fileId, ImageBean.DataBean.class);
            return images == null || images.isEmpty() ? "" : getImageUrl(images.get(0).getId());
        }
        return CoreLib.BASE_FILE_URL + (ProductUtil.getProductType() == ProductUtil.CLOUD
                ? "/cme-filenfs-app/showimg/" : "/cms-filenfsPro-app/showimg/") + fileId;
    }

    /** Same as getImageUrl(fileId): the file server keeps one size of each image. */
    public static String getImageUrl(String fileId, int sizeType) {
        return getImageUrl(fileId);
    }

    /** The download address of a stored file, on the file server. */
    public static String getDownloadUrl(String fileId) {
        return CoreLib.BASE_FILE_URL + "/cms-filenfsPro-app/download/downloadFile?fileId=" + fileId;
    }

    /** The size (dp) a picture of width x height shows at in a chat: at most 150 on its long side, at least 60 on its short one. */
    public static ImageSize getImageSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        float scale = 150f / Math.max(width, height);
        int w = Math.max(60, Math.round(width * scale));
        int h = Math.max(60, Math.round(height * scale));
        return new ImageSize(w, h);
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

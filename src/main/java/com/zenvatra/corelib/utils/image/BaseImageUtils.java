package com.zenvatra.corelib.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.ImageSize;

import java.io.File;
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

    /** The address of a stored file by its id (a full url or a local path is returned as it is). */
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
}

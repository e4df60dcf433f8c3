package com.zenvatra.corelib.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.ImageSize;
import com.zenvatra.corelib.utils.type.ProductUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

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
     * The file id in an image address ("…fileId=<id>"), or the last part of its path; of an
     * uploaded image's JSON ("[{"id":...}]" or "{"id":...}") the first image's id.
     */
    public static String getImageId(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String text = url.trim();
        if (text.startsWith("[") || text.startsWith("{")) {
            try {
                JsonElement element = JsonParser.parseString(text);
                if (element.isJsonArray()) {
                    element = element.getAsJsonArray().size() == 0 ? null : element.getAsJsonArray().get(0);
                }
                return element != null && element.isJsonObject() && element.getAsJsonObject().has("id")
                        ? element.getAsJsonObject().get("id").getAsString() : "";
            } catch (RuntimeException e) {
                return "";
            }
        }
        int at = url.indexOf("fileId=");
        if (at >= 0) {
            String id = url.substring(at + "fileId=".length());
            int end = id.indexOf('&');
            return end < 0 ? id : id.substring(0, end);
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The file ids of a JSON list of uploaded images. */
    public static List<String> getImageIdList(String images) {
        List<String> ids = new ArrayList<>();
        List<ImageBean.DataBean> list = GsonUtils.parseJsonArrayWithGson(images, ImageBean.DataBean.class);
        if (list != null) {
            for (ImageBean.DataBean image : list) {
                ids.add(image.getId());
            }
        }
        return ids;
    }

    /** The file name of a path: what follows its last "/". */
    public static String getFileNameByFilePath(String path) {
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Longest side (px) of a picture after compressImage. */
    private static final int COMPRESS_MAX_SIDE = 1280;

    /** Width and height of the picture in the file, or null when it is no picture. */
    public static int[] getLocalImageSize(String path) {
        if (!isLocalFileExist(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0 ? new int[]{options.outWidth, options.outHeight} : null;
    }

    /** The picture in the file, or null. */
    public static Bitmap getLocalBitmap(String path) {
        return getBitmapFromSDCard(path);
    }

    /** A frame of the video (the one the retriever picks) cut to width x height, or null; kind is not used. */
    public static Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap;
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime(-1);
        } catch (RuntimeException e) {
            bitmap = null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already let go
            }
        }
        return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /** Saves the bitmap as a JPEG in dir; returns its path, or "" when there is nothing to write. */
    public static String saveBitmap(Bitmap bitmap, String dir, String name, boolean recycle) {
        if (bitmap == null) {
            return "";
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        } finally {
            if (recycle) {
                bitmap.recycle();
            }
        }
    }

    /** A JPEG copy of the picture at most COMPRESS_MAX_SIDE on its long side, in the cache; null when it can't be read. */
    public static File compressImage(Context context, String path) {
        int[] size = getLocalImageSize(path);
        if (size == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(size[0], size[1]) > COMPRESS_MAX_SIDE * options.inSampleSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        String saved = saveBitmap(bitmap, new File(context.getCacheDir(), "compress").getAbsolutePath(),
                System.currentTimeMillis() + "_" + new File(path).getName().replaceAll("\\.\\w+$", "") + ".jpg", true);
        return TextUtils.isEmpty(saved) ? null : new File(saved);
    }

    /** compressImage as a stream: the compressed file's path, "" when it failed. */
    public static Observable<String> compressImageWithRx(final Context context, String path) {
        return Observable.just(path).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                File file = compressImage(context, s);
                return file == null ? "" : file.getAbsolutePath();
            }
        });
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

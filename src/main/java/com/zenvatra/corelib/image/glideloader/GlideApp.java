package com.zenvatra.corelib.image.glideloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvatra.corelibmodule.R;

import java.util.concurrent.ExecutionException;

/**
 * Glide calls the screens make directly: animated images, and a bitmap fetched off the main thread.
 */
public class GlideApp {
    /** A white placeholder. */
    public static int placeholderSoWhite = R.drawable.icon_placeholder_so_white;

    public static void loadGif(Context context, String path, ImageView imageView, int placeholder) {
        loadGif(context, path, imageView, placeholder, false);
    }

    /** Plays an animated image (GIF) in the view; skipMemoryCache leaves it out of the memory cache. */
    public static void loadGif(Context context, String path, ImageView imageView, int placeholder, boolean skipMemoryCache) {
        Glide.with(context)
                .asGif()
                .load(path)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).skipMemoryCache(skipMemoryCache))
                .into(imageView);
    }

    /** Fetches the image at url as a bitmap; call it off the main thread. */
    public static Bitmap getBitmap(Context context, String url) throws ExecutionException, InterruptedException {
        return Glide.with(context.getApplicationContext()).asBitmap().load(url).submit().get();
    }
}

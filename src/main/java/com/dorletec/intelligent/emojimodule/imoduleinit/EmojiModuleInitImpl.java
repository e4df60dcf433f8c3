/*
 * Module start-up hook that initialises LQREmotionKit with an image loader, so the emoji library
 * draws its pictures through the app's own loaders. GIF views are loaded with GlideApp.loadGif and
 * all other image views with ImageLoaderManager, both with the same gray loading placeholder.
 */
package com.dorletec.intelligent.emojimodule.imoduleinit;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.image.glideloader.GlideApp;
import com.zenvatra.corelib.imodule.IModuleInit;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.dorletec.intelligent.emojimodule.R;

import emoji.IImageLoader;
import emoji.LQREmotionKit;

import pl.droidsonroids.gif.GifImageView;

public class EmojiModuleInitImpl implements IModuleInit {
    @Override
    public boolean init(Application application, boolean isDebug) {
        LQREmotionKit.init(application, new IImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                // The loader is chosen by the class of the target view, not by the path, so a GIF
                // path shown in a plain ImageView goes through the common image options.
                if (imageView instanceof GifImageView) {
                    GlideApp.loadGif(context, path, imageView, R.drawable.bg_loading_image_gray,
                            false);
                } else {
                    ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(imageView, path,
                            R.drawable.bg_loading_image_gray));
                }
            }
        });
        // Returns false in every case once the emoji kit has been initialised.
        return false;
    }
}

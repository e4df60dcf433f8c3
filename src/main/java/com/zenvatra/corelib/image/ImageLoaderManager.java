package com.zenvatra.corelib.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images into views with Glide.
 */
public class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    /** Loads the options' address into its view, which must be an ImageView. */
    public void showImage(ImageLoaderOptions options) {
        if (!(options.getViewContainer() instanceof ImageView)) {
            return;
        }
        ImageView view = (ImageView) options.getViewContainer();
        RequestOptions requestOptions = new RequestOptions();
        if (options.getPlaceHolder() != 0) {
            requestOptions = requestOptions.placeholder(options.getPlaceHolder());
        }
        if (options.getErrorDrawable() != 0) {
            requestOptions = requestOptions.error(options.getErrorDrawable());
        }
        Glide.with(view).load(options.getUrl()).apply(requestOptions).into(view);
    }
}

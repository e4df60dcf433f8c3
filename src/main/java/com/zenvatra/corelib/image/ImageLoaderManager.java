/*
 * Turns an ImageLoaderOptions into one Glide request and starts it into the target ImageView,
 * reporting start and finish to an optional listener. Options are mapped one at a time: -1
 * drawables mean none, a size is applied only when both sides are positive, and the cache strategy
 * enum is mapped to Glide's. A target that is not an ImageView is ignored without notice.
 */
package com.zenvatra.corelib.image;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.zenvatra.corelibmodule.R;
import com.zenvatra.corelib.image.listener.ImageLoaderListener;

/**
 * Loads images into views with Glide, as the options say.
 */
public class ImageLoaderManager {
    /**
     * A single stateless instance; the static block below sets Glide's tag id before any request
     * is made.
     */
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    static {
        // adapters keep tags of their own on the image views they load into
        ViewTarget.setTagId(R.id.glide_tag);
    }

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    private ImageLoaderManager() {
    }

    public void showImage(ImageLoaderOptions options) {
        showImage(options, null);
    }

    public void showImage(ImageLoaderOptions options, final ImageLoaderListener listener) {
        // Also returns for a null view, since instanceof is false for null; in that case the
        // listener gets no calls at all.
        if (!(options.getViewContainer() instanceof ImageView)) {
            return;
        }
        ImageView imageView = (ImageView) options.getViewContainer();
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(strategy(options.getDiskCacheStrategy()));
        if (options.getHolderDrawable() != -1) {
            requestOptions = requestOptions.placeholder(options.getHolderDrawable());
        }
        if (options.getErrorDrawable() != -1) {
            // The same drawable serves as the error image and as the fallback Glide shows when the
            // model is null.
            requestOptions = requestOptions.error(options.getErrorDrawable()).fallback(options.getErrorDrawable());
        }
        if (options.getOverrideWidth() > 0 && options.getOverrideHeight() > 0) {
            requestOptions = requestOptions.override(options.getOverrideWidth(), options.getOverrideHeight());
        }
        if (listener != null) {
            listener.onLoadStart();
        }
        // An empty or null url is passed as null, so Glide goes straight to the fallback (the
        // error drawable, if set) instead of trying to load "".
        RequestBuilder<Drawable> request = Glide.with(imageView)
                .load(TextUtils.isEmpty(options.getUrl()) ? null : options.getUrl())
                .apply(requestOptions);
        if (listener != null) {
            request = request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Failure and success both end with onLoadFinish; returning false lets Glide
                    // still set the error drawable or the image itself.
                    listener.onLoadFinish();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    listener.onLoadFinish();
                    return false;
                }
            });
        }
        request.into(imageView);
    }

    public void showSimpleImage(ImageView imageView, String url) {
        showImage(new ImageLoaderOptions.Builder(imageView, url).build());
    }

    /**
     * Source maps to DATA (the unchanged download) and Result maps to RESOURCE (the decoded
     * image); Default maps to AUTOMATIC, and a null strategy throws at the switch.
     */
    private static DiskCacheStrategy strategy(ImageLoaderOptions.DiskCacheStrategy strategy) {
        switch (strategy) {
            case All:
                return DiskCacheStrategy.ALL;
            case None:
                return DiskCacheStrategy.NONE;
            case Source:
                return DiskCacheStrategy.DATA;
            case Result:
                return DiskCacheStrategy.RESOURCE;
            default:
                return DiskCacheStrategy.AUTOMATIC;
        }
    }
}

/*
 * An immutable set of image-load settings, assembled through a mutable Builder whose build copies
 * the values into final fields. ImageLoaderManager reads them through the getters. The builder's
 * starting values mark anything unset: -1 for either drawable, 0 for the size and Default for the
 * cache strategy.
 */
package com.zenvatra.corelib.image;

import android.view.View;

/**
 * What to load where: the target view, the url (or local path), placeholder and error images,
 * the disk cache strategy and an optional fixed size.
 */
public class ImageLoaderOptions {
    /**
     * Each name is mapped to a Glide strategy by ImageLoaderManager; Default is the builder's
     * starting value.
     */
    public enum DiskCacheStrategy {
        All, None, Source, Result, Default
    }

    private final View viewContainer;
    private final String url;
    /**
     * A drawable resource id, or -1 when no placeholder is wanted.
     */
    private final int holderDrawable;
    private final int errorDrawable;
    private final DiskCacheStrategy diskCacheStrategy;
    /**
     * Used only when both width and height are above 0; otherwise the image is sized to the view.
     */
    private final int overrideWidth;
    private final int overrideHeight;

    private ImageLoaderOptions(Builder builder) {
        this.viewContainer = builder.viewContainer;
        this.url = builder.url;
        this.holderDrawable = builder.holderDrawable;
        this.errorDrawable = builder.errorDrawable;
        this.diskCacheStrategy = builder.diskCacheStrategy;
        this.overrideWidth = builder.overrideWidth;
        this.overrideHeight = builder.overrideHeight;
    }

    public View getViewContainer() {
        return viewContainer;
    }

    public String getUrl() {
        return url;
    }

    public int getHolderDrawable() {
        return holderDrawable;
    }

    public int getErrorDrawable() {
        return errorDrawable;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public static class Builder {
        private View viewContainer;
        private String url;
        /**
         * -1 is the value ImageLoaderManager treats as "no placeholder"; any other value,
         * including 0, is passed to Glide as it is.
         */
        private int holderDrawable = -1;
        private int errorDrawable = -1;
        private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.Default;
        private int overrideWidth;
        private int overrideHeight;

        public Builder() {
        }

        /**
         * A shortcut for the target and url; every other option keeps its starting value.
         */
        public Builder(View viewContainer, String url) {
            this.viewContainer = viewContainer;
            this.url = url;
        }

        public Builder target(View viewContainer) {
            this.viewContainer = viewContainer;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder placeholder(int holderDrawable) {
            this.holderDrawable = holderDrawable;
            return this;
        }

        public Builder error(int errorDrawable) {
            this.errorDrawable = errorDrawable;
            return this;
        }

        public Builder diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        /**
         * Both values must be above 0 for the size to apply; for example, override(200, 0) leaves
         * the image sized by the view.
         */
        public Builder override(int width, int height) {
            this.overrideWidth = width;
            this.overrideHeight = height;
            return this;
        }

        /**
         * Each build copies the current values, so one Builder can be changed and built again
         * without altering options already built.
         */
        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(this);
        }
    }
}

package com.zenvatra.corelib.image;

import android.view.View;

/**
 * What ImageLoaderManager loads: an image address into a view, with the pictures shown while it
 * loads and when it fails (0 for none).
 */
public class ImageLoaderOptions {
    private final View viewContainer;
    private final String url;
    private final int placeHolder;
    private final int errorDrawable;

    private ImageLoaderOptions(Builder builder) {
        viewContainer = builder.viewContainer;
        url = builder.url;
        placeHolder = builder.placeHolder;
        errorDrawable = builder.errorDrawable;
    }

    public View getViewContainer() {
        return viewContainer;
    }

    public String getUrl() {
        return url;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public int getErrorDrawable() {
        return errorDrawable;
    }

    public static class Builder {
        private final View viewContainer;
        private final String url;
        private int placeHolder;
        private int errorDrawable;

        public Builder(View viewContainer, String url) {
            this.viewContainer = viewContainer;
            this.url = url;
        }

        public Builder placeholder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public Builder error(int errorDrawable) {
            this.errorDrawable = errorDrawable;
            return this;
        }

        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(this);
        }
    }
}

package com.zenvatra.corelib.image.listener;

/**
 * Told when an image load starts and when it ends (shown or failed).
 */
public interface ImageLoaderListener {
    void onLoadStart();

    void onLoadFinish();
}

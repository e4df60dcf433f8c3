package com.zenvatra.corelib.utils.image;

import android.view.View;

import com.zenvatra.corelib.image.ImageLoaderOptions;
import com.zenvatra.corelibmodule.R;

/**
 * 返回配置过的ImageLoaderOptions
 */
public class BaseImageOptions {

    /**
     * 头像的配置
     *
     * @param imageView 需要加载的图片
     * @param url 图片地址
     */
    public static ImageLoaderOptions getPortraitOptions(View imageView, String url) {
        // The square default photo serves as both placeholder and error image.
        return getCommonOption(imageView, url, R.drawable.icon_chat_default_photo_square);
    }


    /**
     *  加载占位图和error图片一样的配置
     * @param imageView 需要加载的图片
     * @param url 图片地址
     * @param placeHolder 占位图和error图片
     */
    public static ImageLoaderOptions getCommonOption(View imageView, String url, int placeHolder) {
        // Passing the same drawable twice keeps the loading and failed states looking identical.
        return getCommonOption(imageView, url, placeHolder, placeHolder);
    }

    /**
     *  添加占位图和error图片的配置
     * @param imageView 需要加载的图片
     * @param url 图片地址
     * @param placeHolder 占位图
     * @param error error图片
     */
    public static ImageLoaderOptions getCommonOption(View imageView, String url, int placeHolder, int error) {
        return new ImageLoaderOptions.Builder(imageView, url)
                    .placeholder(placeHolder).error(error).build();
    }

    /**
     *  配置没有占位图和error图片的option
     * @param imageView 需要加载的图片
     * @param url    图片地址
     */
    public static ImageLoaderOptions getNoPlaceHolderOption(View imageView, String url) {
        // Neither placeholder nor error is set, so the builder's own defaults apply.
        return new ImageLoaderOptions.Builder(imageView, url)
                .build();
    }
}

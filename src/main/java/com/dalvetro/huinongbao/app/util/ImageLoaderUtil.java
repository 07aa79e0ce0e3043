package com.dalvetro.huinongbao.app.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 文件说明：图片加载工具类，基于Universal-Image-Loader
 * 文件名称：ImageLoaderUtil.java
 */
public final class ImageLoaderUtil {

    /**
     * The common_photo placeholder shows while loading, for an empty uri and on failure, as in
     * LargePictureAdapter; images are kept in memory and on disk.
     */
    private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.common_photo)
            .showImageForEmptyUri(R.drawable.common_photo)
            .showImageOnFail(R.drawable.common_photo).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Sets up the shared ImageLoader with the application context. AppContext.onCreate calls it
     * once, before any screen loads an image.
     */
    public static void init() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(AppContext.getInstance())
                .defaultDisplayImageOptions(options).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Loads the uri (http://, file://) into the view in the background.
     */
    public static void display(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    /**
     * The same as display.
     */
    public static void displayImage(String uri, ImageView imageView) {
        display(uri, imageView);
    }
}

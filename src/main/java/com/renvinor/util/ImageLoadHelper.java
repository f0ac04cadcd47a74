/*
 * Shows remote images through the library's ImageLoader, passing 100 and 100 to display. The two
 * methods differ only in the callback. ThumbnailImageCallback crops the result and uses loading
 * and user placeholders. PlainImageCallback shows the bitmap as-is, with gray and banner
 * fallbacks.
 */
package com.renvinor.util;

import android.content.Context;
import android.widget.ImageView;

import com.ab.image.ImageLoader;

public class ImageLoadHelper {

    public static void loadImage(ImageView imageView, String url, Context context) {
        ImageLoader mAbImageDownloader = ImageLoader.getInstance(context);
        mAbImageDownloader.display(imageView, url, 100, 100, new ThumbnailImageCallback());
    }

    public static void loadPlainImage(ImageView imageView, String url, Context context) {
        ImageLoader mAbImageDownloader = ImageLoader.getInstance(context);
        mAbImageDownloader.display(imageView, url, 100, 100, new PlainImageCallback());
    }

}

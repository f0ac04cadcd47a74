/*
 * Image loader callback that turns the downloaded bitmap into a 100x100 thumbnail. It shows a
 * loading icon while waiting and the empty-user drawable on error or an empty result.
 */
package com.renvinor.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.widget.ImageView;

import com.ab.image.ImageLoader;
import com.renvinor.R;

class ThumbnailImageCallback implements ImageLoader.OnImageListener {

    @Override
    public void onSuccess(ImageView imageView, Bitmap bitmap) {
        // 将bitmap转为缩略图
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, 100, 100);
        imageView.setImageBitmap(thumbnail);

    }

    @Override
    public void onLoading(ImageView imageView) {
        // Shown until onSuccess, onError or onEmpty replaces it.
        imageView.setImageResource(R.drawable.icon_loading);
    }

    @Override
    public void onError(ImageView imageView) {
        imageView.setImageResource(R.drawable.user_empty);
    }

    @Override
    public void onEmpty(ImageView imageView) {
        imageView.setImageResource(R.drawable.user_empty);
    }

}

/*
 * Receives PhotoFragment download results for PhotoActivity. A finished download stores the image
 * Uri on the activity, while an error does nothing and keeps any earlier uri.
 */
package com.renvinor.myactivity;

import android.net.Uri;

import io.rong.imkit.tools.PhotoFragment;

class PhotoDownloadCallback implements PhotoFragment.PhotoDownloadListener {
    final PhotoActivity activity;

    PhotoDownloadCallback(PhotoActivity activity) {
        this.activity = activity;
    }

    public void onDownloadError() {
    }

    public void onDownloaded(Uri uri) {
        this.activity.uri = uri;
    }
}

/*
 * Routes Handler messages back to a MyStoreFragment: what 100 saves the fragment's cutBitmap
 * through saveBigImage, what 200 calls loadBigImage, and any other code is ignored.
 */
package com.renvinor.fragment;

import android.os.Handler;
import android.os.Message;

class StoreFragmentHandler extends Handler {
    StoreFragmentHandler(MyStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what)
        {
            case 100:
                this.fragment.saveBigImage(this.fragment.cutBitmap);
                break;

            case 200:
                this.fragment.loadBigImage();
                break;
        }
    }

    final MyStoreFragment fragment;
}

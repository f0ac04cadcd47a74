package com.renvinor.model2;

public class ShareInfo extends ShareContent {

    public ShareInfo(String title, String text, String url, int imageResId, int type) {
        super(title, text, url, imageResId, type);
    }
}

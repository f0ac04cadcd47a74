/*
 * Bundles the values for one share (title, text, url, an image resource id and a type code), all
 * fixed in the constructor; there are no setters, so an instance never changes after creation.
 */
package com.renvinor.model2;

public class ShareContent {

    private String title;
    private String text;
    private String url;
    private int imageResId;
    private int type;

    public ShareContent(String title, String text, String url, int imageResId, int type) {
        this.title = title;
        this.text = text;
        this.url = url;
        this.imageResId = imageResId;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public int getImageResId() {
        return imageResId;
    }

    public int getType() {
        return type;
    }
}

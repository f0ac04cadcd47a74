/*
 * Holds one partner entry as an int content-page id and three strings. Each value passes through a
 * plain getter and setter pair with no checks.
 */
package com.renvinor.model;

public class PartnerBean {

    /**
     * Defaults to 0 until setContentPageId runs, so an id of 0 cannot be told apart from an unset
     * one.
     */
    private int contentPageId;
    private String title;
    private String summary;
    private String logo;

    public int getContentPageId() {
        return contentPageId;
    }

    public void setContentPageId(int contentPageId) {
        this.contentPageId = contentPageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}

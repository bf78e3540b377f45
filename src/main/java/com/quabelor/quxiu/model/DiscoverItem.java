/*
 * Holds a discover row's title, description, icon and target link as four Strings with plain
 * accessors.
 */
package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

/**
 * A row of the discover list that opens targetUrl.
 */
public class DiscoverItem extends JSONModel {

    private String title;
    private String desc;
    private String icon;
    /**
     * targetUrl is null until set, and nothing here checks that it holds a usable link.
     */
    private String targetUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}

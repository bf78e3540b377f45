/*
 * Plain bean for one top tab: four private fields, each read by a getter and replaced by a setter
 * with no checks, so null or empty strings and any int type pass through unchanged.
 */
package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

/**
 * A top tab; type picks the page shown under it.
 */
public class Tabs extends JSONModel {

    private String id;
    private String name;
    private int type;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

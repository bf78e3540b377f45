/*
 * Bean for a version-check answer: five String fields with plain getters and setters that store
 * values unchecked.
 */
package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

/**
 * The version check answer: is_up "1" = a newer version at app_url, if_qzup "1" = the update is forced.
 */
public class Version extends JSONModel {

    private String version;
    private String desc;
    /**
     * Both flags are Strings, so a check must compare text, as "1".equals(getIs_up()), which gives
     * false for null rather than throwing.
     */
    private String is_up;
    private String if_qzup;
    private String app_url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIs_up() {
        return is_up;
    }

    public void setIs_up(String is_up) {
        this.is_up = is_up;
    }

    public String getIf_qzup() {
        return if_qzup;
    }

    public void setIf_qzup(String if_qzup) {
        this.if_qzup = if_qzup;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }
}

/*
 * Holds the courier name, the nu field and an array of dated text entries for one parcel.
 */
package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

/**
 * The logistics of one parcel of an order, newest entry first.
 */
public class Express extends JSONModel {

    private String com_name;
    private String nu;
    /**
     * Stored and returned as is, not copied, and null until set. In newest-first order, element 0
     * is the latest step.
     */
    private ExpressEntry[] data;

    public String getCom_name() {
        return com_name;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public String getNu() {
        return nu;
    }

    public void setNu(String nu) {
        this.nu = nu;
    }

    public ExpressEntry[] getData() {
        return data;
    }

    public void setData(ExpressEntry[] data) {
        this.data = data;
    }

    /**
     * Exposes public fields with no accessors and does not extend JSONModel.
     */
    public static class ExpressEntry {
        public String date;
        public String content;
    }
}

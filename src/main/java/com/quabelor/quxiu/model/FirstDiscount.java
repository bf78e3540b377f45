/*
 * Holds a discount's activity name, alias and value as three Strings with plain accessors.
 */
package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

/**
 * The first-order discount of the cart; value is numeric text.
 */
public class FirstDiscount extends JSONModel {

    private String act_name;
    /**
     * Parse value before use. For example, Double.parseDouble("5.00") gives 5.0, and a null value
     * throws NullPointerException there.
     */
    private String value;
    private String act_alias;

    public String getAct_name() {
        return act_name;
    }

    public void setAct_name(String act_name) {
        this.act_name = act_name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAct_alias() {
        return act_alias;
    }

    public void setAct_alias(String act_alias) {
        this.act_alias = act_alias;
    }
}

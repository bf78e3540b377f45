/*
 * Holds one order, with plain accessors: its number, status text, total, time, payment id, user,
 * invoice fields and an array of Product entries.
 */
package com.quabelor.quxiu.model;

import com.quabelor.model.JSONModel;

import java.io.Serializable;

/**
 * An order; order_status is the display text (待支付, 待发货, 已发货, 已完成, 无效单, 已取消).
 */
public class Order extends JSONModel implements Serializable {

    private String order_sn;
    /**
     * Compare with "...".equals(getOrder_status()), so a null status gives false instead of
     * throwing. Text outside the known set matches none of those comparisons.
     */
    private String order_status;
    /**
     * total_price is text, so parse it before summing. For example, Double.parseDouble("128.50")
     * gives 128.5.
     */
    private String total_price;
    private String time;
    private String pay_id;
    /**
     * Product is Serializable, so a serialized order carries its products with it. The getter
     * returns the stored array, not a copy.
     */
    private Product[] product;
    private String user;
    /**
     * is_invoices and the invoice fields are independent Strings, and no code here keeps them
     * consistent with each other.
     */
    private String is_invoices;
    private String invoices_class;
    private String invoice_cpy;
    private String invoice_type;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public Product[] getProduct() {
        return product;
    }

    public void setProduct(Product[] product) {
        this.product = product;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getIs_invoices() {
        return is_invoices;
    }

    public void setIs_invoices(String is_invoices) {
        this.is_invoices = is_invoices;
    }

    public String getInvoices_class() {
        return invoices_class;
    }

    public void setInvoices_class(String invoices_class) {
        this.invoices_class = invoices_class;
    }

    public String getInvoice_cpy() {
        return invoice_cpy;
    }

    public void setInvoice_cpy(String invoice_cpy) {
        this.invoice_cpy = invoice_cpy;
    }

    public String getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }
}

/*
 * Serializable product record in which every field, including prices and product_pv, is a String
 * set and returned unchanged. The sample shows product_pv carrying text after the number, so
 * callers must strip it before parsing.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

public class ChangQingGoodsBean implements Serializable {

    /**
     * id : 4680937
     * product_market_price : 699.00
     * product_pv : 21.00(贡献值)
     */

    private String id;
    /**
     * Product link and thumb_pic are stored as given; nothing prefixes or validates them.
     */
    private String url;
    private String product_name;
    private String thumb_pic;
    /**
     * Kept separately from price; neither value is derived from the other.
     */
    private String product_market_price;
    private String product_pv;
    private String price;
    /**
     * Stored as text like the other amounts.
     */
    private String bu;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getThumb_pic() {
        return thumb_pic;
    }

    public void setThumb_pic(String thumb_pic) {
        this.thumb_pic = thumb_pic;
    }

    public String getProduct_market_price() {
        return product_market_price;
    }

    public void setProduct_market_price(String product_market_price) {
        this.product_market_price = product_market_price;
    }

    public String getProduct_pv() {
        return product_pv;
    }

    public void setProduct_pv(String product_pv) {
        this.product_pv = product_pv;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBu() {
        return bu;
    }

    public void setBu(String bu) {
        this.bu = bu;
    }
}

/*
 * Holds one sample item's name, price text and image path as Strings, each behind a getter and
 * setter.
 */
package com.dalnetix.xyrmembers.bean;

/**
 * One entry of the fixed sample goods lists in Common.
 */
public class GoodssBean {
    private String gName;
    /**
     * Price is text, so no arithmetic or formatting happens here.
     */
    private String price;
    private String imgPath;

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}

/*
 * Holds one institution record as plain mutable fields with a getter and setter for each. Every
 * setter stores its argument as given, so nulls and empty strings pass through, and the int fields
 * mark and hc_top read 0 until set. Coordinates and price are kept as strings, so any numeric use
 * needs parsing by the caller.
 */
package com.dalnetix.xyrmembers.bean;

/**
 * Package: com.dalnetix.xyrmembers.bean
 */
public class HealthCareBean {
    private String sn;
    private String hc_uuid;
    private String hc_name;
    private String hc_pic;
    private String hc_addtime;
    private String hc_address;
    /**
     * Stored as text, so any symbols or formatting in the value are kept exactly.
     */
    private String hc_price;
    private String hc_content;
    private String hc_space;
    /**
     * Reads 0 until setMark is called.
     */
    private int mark;
    private String remark;
    /**
     * Text rather than a number; a caller must parse it, and parsing fails on null or non-numeric
     * text.
     */
    private String hc_longitude;
    /**
     * Same as hc_longitude: text that a caller must parse before use as a coordinate.
     */
    private String hc_latitude;
    /**
     * An int, so it reads 0 on a new instance until setHc_top is called.
     */
    private int hc_top;
    private String hc_region;
    /**
     * A single string kept separate from hc_pic; nothing in this class splits it into parts.
     */
    private String hc_pic_more;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getHc_uuid() {
        return hc_uuid;
    }

    public void setHc_uuid(String hc_uuid) {
        this.hc_uuid = hc_uuid;
    }

    public String getHc_name() {
        return hc_name;
    }

    public void setHc_name(String hc_name) {
        this.hc_name = hc_name;
    }

    public String getHc_pic() {
        return hc_pic;
    }

    public void setHc_pic(String hc_pic) {
        this.hc_pic = hc_pic;
    }

    public String getHc_addtime() {
        return hc_addtime;
    }

    public void setHc_addtime(String hc_addtime) {
        this.hc_addtime = hc_addtime;
    }

    public String getHc_address() {
        return hc_address;
    }

    public void setHc_address(String hc_address) {
        this.hc_address = hc_address;
    }

    public String getHc_price() {
        return hc_price;
    }

    public void setHc_price(String hc_price) {
        this.hc_price = hc_price;
    }

    public String getHc_content() {
        return hc_content;
    }

    public void setHc_content(String hc_content) {
        this.hc_content = hc_content;
    }

    public String getHc_space() {
        return hc_space;
    }

    public void setHc_space(String hc_space) {
        this.hc_space = hc_space;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHc_longitude() {
        return hc_longitude;
    }

    public void setHc_longitude(String hc_longitude) {
        this.hc_longitude = hc_longitude;
    }

    public String getHc_latitude() {
        return hc_latitude;
    }

    public void setHc_latitude(String hc_latitude) {
        this.hc_latitude = hc_latitude;
    }

    public int getHc_top() {
        return hc_top;
    }

    public void setHc_top(int hc_top) {
        this.hc_top = hc_top;
    }

    public String getHc_region() {
        return hc_region;
    }

    public void setHc_region(String hc_region) {
        this.hc_region = hc_region;
    }

    public String getHc_pic_more() {
        return hc_pic_more;
    }

    public void setHc_pic_more(String hc_pic_more) {
        this.hc_pic_more = hc_pic_more;
    }
}

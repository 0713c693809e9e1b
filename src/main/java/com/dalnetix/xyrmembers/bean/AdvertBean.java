/*
 * Holds one advert record as five String fields, each read and written only through its getter and
 * setter pair; all start null.
 */
package com.dalnetix.xyrmembers.bean;

/**
 * Advert: the HTML article shown by AdvertDetailActivity and a banner picture.
 */
public class AdvertBean {
    private String ad_uuid;
    private String ad_name;
    /**
     * Picture location as given; loading it is the caller's job.
     */
    private String ad_pic;
    private String ad_content;
    /**
     * The add time stays as the raw text received; nothing here parses or formats it.
     */
    private String ad_addtime;

    public String getAd_uuid() {
        return ad_uuid;
    }

    public void setAd_uuid(String ad_uuid) {
        this.ad_uuid = ad_uuid;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getAd_pic() {
        return ad_pic;
    }

    public void setAd_pic(String ad_pic) {
        this.ad_pic = ad_pic;
    }

    public String getAd_content() {
        return ad_content;
    }

    public void setAd_content(String ad_content) {
        this.ad_content = ad_content;
    }

    public String getAd_addtime() {
        return ad_addtime;
    }

    public void setAd_addtime(String ad_addtime) {
        this.ad_addtime = ad_addtime;
    }
}

/*
 * Holds one review's reviewer name and picture, rating, text and add time as String fields, each
 * behind a getter and setter; all start null.
 */
package com.dalnetix.xyrmembers.bean;

/**
 * One review of a service.
 */
public class EvaluateBean {
    private String mem_name;
    private String mem_pic;
    /**
     * The rating is text, so any number conversion happens in the code that displays it.
     */
    private String evaluate_lev;
    private String evaluate_desc;
    /**
     * Kept as the raw time text; no parsing happens here.
     */
    private String evaluate_addtime;

    public String getMem_name() {
        return mem_name;
    }

    public void setMem_name(String mem_name) {
        this.mem_name = mem_name;
    }

    public String getMem_pic() {
        return mem_pic;
    }

    public void setMem_pic(String mem_pic) {
        this.mem_pic = mem_pic;
    }

    public String getEvaluate_lev() {
        return evaluate_lev;
    }

    public void setEvaluate_lev(String evaluate_lev) {
        this.evaluate_lev = evaluate_lev;
    }

    public String getEvaluate_desc() {
        return evaluate_desc;
    }

    public void setEvaluate_desc(String evaluate_desc) {
        this.evaluate_desc = evaluate_desc;
    }

    public String getEvaluate_addtime() {
        return evaluate_addtime;
    }

    public void setEvaluate_addtime(String evaluate_addtime) {
        this.evaluate_addtime = evaluate_addtime;
    }
}

/*
 * Holds one service type entry as plain mutable fields, plus a selection flag that exists only on
 * the client side and is not part of the other fields' data. Every getter returns its field
 * unchanged and every setter stores its argument without checks, so null or empty strings are kept
 * as given and the int fields read 0 until set.
 */
package com.dalnetix.xyrmembers.bean;

/**
 * Package: com.dalnetix.xyrmembers.bean
 */
public class GoodsTypeBean {
    private String sn;
    private String service_type_uuid;
    private String service_type_name;
    private String service_type_pic;
    private String service_type_desc;
    /**
     * Reads 0 until setMark is called.
     */
    private int mark;
    private String remark;
    private String service_type_addtime;
    /**
     * Reads 0 until setService_type_tab is called; nothing here limits its range.
     */
    private int service_type_tab;
    /**
     * Starts false for each new instance and changes only through setChoose, so a freshly built
     * list has nothing selected.
     */
    private boolean isChoose=false;//是否被选中

    public String getSn() {
        return sn;
    }

    /**
     * The accessor pair is isChoose/setChoose rather than isIsChoose, following the boolean bean
     * pattern where the property is named choose.
     */
    public boolean isChoose() {
        return isChoose;
    }

    /**
     * Only assigns the flag; no other field or instance is touched, so keeping one item selected
     * at a time is up to the caller.
     */
    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getService_type_uuid() {
        return service_type_uuid;
    }

    public void setService_type_uuid(String service_type_uuid) {
        this.service_type_uuid = service_type_uuid;
    }

    public String getService_type_name() {
        return service_type_name;
    }

    public void setService_type_name(String service_type_name) {
        this.service_type_name = service_type_name;
    }

    public String getService_type_pic() {
        return service_type_pic;
    }

    public void setService_type_pic(String service_type_pic) {
        this.service_type_pic = service_type_pic;
    }

    public String getService_type_desc() {
        return service_type_desc;
    }

    public void setService_type_desc(String service_type_desc) {
        this.service_type_desc = service_type_desc;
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

    public String getService_type_addtime() {
        return service_type_addtime;
    }

    public void setService_type_addtime(String service_type_addtime) {
        this.service_type_addtime = service_type_addtime;
    }

    public int getService_type_tab() {
        return service_type_tab;
    }

    public void setService_type_tab(int service_type_tab) {
        this.service_type_tab = service_type_tab;
    }
}

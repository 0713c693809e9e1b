/*
 * Holds one points record's remark, value, type code and add time, each behind a getter and
 * setter.
 */
package com.dalnetix.xyrmembers.bean;

/**
 * One points record; points_type "2" is a shopping record.
 */
public class PointsBean {
    private String remark;
    /**
     * An int, so an absent value reads as 0.
     */
    private int points_value;
    /**
     * Held as text, so the shopping type is the string "2", not the number.
     */
    private String points_type;
    private String points_addtime;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPoints_value() {
        return points_value;
    }

    public void setPoints_value(int points_value) {
        this.points_value = points_value;
    }

    public String getPoints_type() {
        return points_type;
    }

    public void setPoints_type(String points_type) {
        this.points_type = points_type;
    }

    public String getPoints_addtime() {
        return points_addtime;
    }

    public void setPoints_addtime(String points_addtime) {
        this.points_addtime = points_addtime;
    }
}

package com.dalnetix.xyrmembers.bean;

/**
 * One choice of a form grid (value) or one service time slot from the server (times, with the
 * places left in time_counts). isChecked is the client's selection flag.
 */
public class InfoBean {
    private String value;
    private String times;
    private int time_counts;
    private boolean isChecked = false;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public int getTime_counts() {
        return time_counts;
    }

    public void setTime_counts(int time_counts) {
        this.time_counts = time_counts;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}

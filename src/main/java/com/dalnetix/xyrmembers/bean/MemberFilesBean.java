/*
 * Holds one member file record as plain mutable fields with a getter and setter for each. Setters
 * store values without checks, so strings may be null or empty and the int fields read 0 until
 * set.
 */
package com.dalnetix.xyrmembers.bean;

/**
 * @Name: MemberFilesBean
 * @Description: 会员文件
 */
public class MemberFilesBean {
    private String sn;
    /**
     * Uses the same field name as MemberFamilyBean.
     */
    private String mem_uuid;
    private String mem_file_addtime;
    /**
     * Kept separate from mem_files and mem_url; no setter here fills one from another.
     */
    private String mem_filename;
    private String mem_files;
    private String mem_url;
    /**
     * Reads 0 on a new instance until setMark is called.
     */
    private int mark;
    private String remark;
    /**
     * An int that reads 0 until setFile_type is called; no range of values is enforced here.
     */
    private int file_type;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getMem_uuid() {
        return mem_uuid;
    }

    public void setMem_uuid(String mem_uuid) {
        this.mem_uuid = mem_uuid;
    }

    public String getMem_file_addtime() {
        return mem_file_addtime;
    }

    public void setMem_file_addtime(String mem_file_addtime) {
        this.mem_file_addtime = mem_file_addtime;
    }

    public String getMem_filename() {
        return mem_filename;
    }

    public void setMem_filename(String mem_filename) {
        this.mem_filename = mem_filename;
    }

    public String getMem_files() {
        return mem_files;
    }

    public void setMem_files(String mem_files) {
        this.mem_files = mem_files;
    }

    public String getMem_url() {
        return mem_url;
    }

    public void setMem_url(String mem_url) {
        this.mem_url = mem_url;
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

    public int getFile_type() {
        return file_type;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }
}

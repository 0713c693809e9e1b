/*
 * Plain mutable holder for thirteen fields with one getter and one setter each; it implements no
 * interface and has only the implicit no-argument constructor. Setters store values unchecked, so
 * every String can be null and mark reads 0 until it is set.
 */
package com.dalnetix.xyrmembers.bean;

public class SysConfigBean {
	private String sn;

	private int mark;

	private String remark;

	private String sys_logo;

	private String sys_name;

	/**
	 * sys_ver is a String, so ordering values as text is lexical: "10" sorts before "9" unless the
	 * value is parsed.
	 */
	private String sys_ver;

	private String sys_updatetime;

	private String service_hotline;

	private String app_name;

	private String app_url;

	private String update_content;

	/**
	 * update_times and update_mark are Strings, unlike the int mark, so any numeric use of them
	 * has to parse first.
	 */
	private String update_times;

	private String update_mark;

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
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

	public String getSys_logo() {
		return sys_logo;
	}

	public void setSys_logo(String sys_logo) {
		this.sys_logo = sys_logo;
	}

	public String getSys_name() {
		return sys_name;
	}

	public void setSys_name(String sys_name) {
		this.sys_name = sys_name;
	}

	public String getSys_ver() {
		return sys_ver;
	}

	public void setSys_ver(String sys_ver) {
		this.sys_ver = sys_ver;
	}

	public String getSys_updatetime() {
		return sys_updatetime;
	}

	public void setSys_updatetime(String sys_updatetime) {
		this.sys_updatetime = sys_updatetime;
	}

	public String getService_hotline() {
		return service_hotline;
	}

	public void setService_hotline(String service_hotline) {
		this.service_hotline = service_hotline;
	}

	public String getApp_name() {
		return app_name;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public String getApp_url() {
		return app_url;
	}

	public void setApp_url(String app_url) {
		this.app_url = app_url;
	}

	public String getUpdate_content() {
		return update_content;
	}

	public void setUpdate_content(String update_content) {
		this.update_content = update_content;
	}

	public String getUpdate_times() {
		return update_times;
	}

	public void setUpdate_times(String update_times) {
		this.update_times = update_times;
	}

	public String getUpdate_mark() {
		return update_mark;
	}

	public void setUpdate_mark(String update_mark) {
		this.update_mark = update_mark;
	}
}

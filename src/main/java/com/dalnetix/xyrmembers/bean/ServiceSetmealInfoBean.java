/*
 * Plain data holder with fourteen fields, a getter and a setter for each, and only Java's implicit
 * no-argument constructor; it implements neither Parcelable nor Serializable. Fields start as null
 * or 0 until a setter assigns them, and no setter checks its input.
 */
package com.dalnetix.xyrmembers.bean;

public class ServiceSetmealInfoBean {
	private String sn;

	private int mark;

	private String remark;

	private String service_setmeal_uuid;

	private String service_type_uuid;

	private String service_uuid;

	private String service_name;

	private String sevice_specs;

	/**
	 * service_counts and service_surplus_counts are Strings, so any arithmetic between them needs
	 * parsing first: "10" and "3" must become 10 and 3 before subtracting.
	 */
	private String service_counts;

	/**
	 * service_type_tab and service_type_mark are ints here, while ServiceSetmealBean holds both as
	 * Strings; they read 0 when never set.
	 */
	private int service_type_tab;

	private int service_type_mark;

	private String service_surplus_counts;

	private String service_setmeal_list_uuid;

	/**
	 * An int that reads 0 when never set, which cannot be told apart from an explicit 0.
	 */
	private int service_state;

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

	public String getService_setmeal_uuid() {
		return service_setmeal_uuid;
	}

	public void setService_setmeal_uuid(String service_setmeal_uuid) {
		this.service_setmeal_uuid = service_setmeal_uuid;
	}

	public String getService_type_uuid() {
		return service_type_uuid;
	}

	public void setService_type_uuid(String service_type_uuid) {
		this.service_type_uuid = service_type_uuid;
	}

	public String getService_uuid() {
		return service_uuid;
	}

	public void setService_uuid(String service_uuid) {
		this.service_uuid = service_uuid;
	}

	public String getService_name() {
		return service_name;
	}

	public void setService_name(String service_name) {
		this.service_name = service_name;
	}

	public String getSevice_specs() {
		return sevice_specs;
	}

	public void setSevice_specs(String sevice_specs) {
		this.sevice_specs = sevice_specs;
	}

	public String getService_counts() {
		return service_counts;
	}

	public void setService_counts(String service_counts) {
		this.service_counts = service_counts;
	}

	public int getService_type_tab() {
		return service_type_tab;
	}

	public void setService_type_tab(int service_type_tab) {
		this.service_type_tab = service_type_tab;
	}

	public int getService_type_mark() {
		return service_type_mark;
	}

	public void setService_type_mark(int service_type_mark) {
		this.service_type_mark = service_type_mark;
	}

	public String getService_surplus_counts() {
		return service_surplus_counts;
	}

	public void setService_surplus_counts(String service_surplus_counts) {
		this.service_surplus_counts = service_surplus_counts;
	}

	public String getService_setmeal_list_uuid() {
		return service_setmeal_list_uuid;
	}

	public void setService_setmeal_list_uuid(String service_setmeal_list_uuid) {
		this.service_setmeal_list_uuid = service_setmeal_list_uuid;
	}

	public int getService_state() {
		return service_state;
	}

	public void setService_state(int service_state) {
		this.service_state = service_state;
	}
}

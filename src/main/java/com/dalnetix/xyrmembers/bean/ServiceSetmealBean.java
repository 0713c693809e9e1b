/*
 * Carries one record's fields between Android components as a Parcelable, following the same
 * pattern as ServiceBean but with its own field order: sn, mark and remark come first, then the
 * uuids. writeToParcel writes nineteen values, all Strings except the int mark, and the protected
 * constructor reached through CREATOR reads them back in the identical sequence. The accessors are
 * plain field reads and writes with no validation, so nulls survive a parcel round trip.
 * ServiceBean's second value is a String while this class's is an int, so a parcel written by one
 * cannot be read by the other's CREATOR.
 */
package com.dalnetix.xyrmembers.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceSetmealBean implements Parcelable {
	private String sn;

	/**
	 * This is the only int field in the class; every other value, counts included, is parcelled as
	 * a String.
	 */
	private int mark;

	private String remark;

	/**
	 * Besides its own service_setmeal_uuid, the record stores service_type_uuid and service_uuid,
	 * the same field names ServiceBean uses, all as plain Strings.
	 */
	private String service_setmeal_uuid;

	private String service_type_uuid;

	private String service_uuid;

	private String service_setmeal_addtime;

	private String service_setmeal_name;

	private String service_setmeal_toppic;

	private String service_setmeal_morepic;

	private String service_setmeal_content;

	/**
	 * Cost price and price are both Strings, so they must be parsed before comparing or
	 * subtracting. Compared as text, "12.50" sorts before "9.90" because '1' is less than '9'.
	 */
	private String service_setmeal_cost_price;

	private String service_setmeal_price;

	/**
	 * Stock and sales volume are Strings here, though ServiceBean stores them as ints. Code that
	 * copies between the two must convert, and a null here has no int equivalent.
	 */
	private String service_setmeal_stock;

	private String service_setmeal_salesvolume;

	private String sevice_setmeal_specs;

	/**
	 * service_type_tab is a String here but an int in ServiceBean and ServiceSetmealInfoBean.
	 */
	private String service_type_tab;

	private String service_type_mark;

	private String service_desc;

	/**
	 * Reads in writeToParcel's order. The second read is readInt for mark, so moving mark would
	 * shift every later String by one slot.
	 */
	protected ServiceSetmealBean(Parcel in) {
		sn = in.readString();
		mark = in.readInt();
		remark = in.readString();
		service_setmeal_uuid = in.readString();
		service_type_uuid = in.readString();
		service_uuid = in.readString();
		service_setmeal_addtime = in.readString();
		service_setmeal_name = in.readString();
		service_setmeal_toppic = in.readString();
		service_setmeal_morepic = in.readString();
		service_setmeal_content = in.readString();
		service_setmeal_cost_price = in.readString();
		service_setmeal_price = in.readString();
		service_setmeal_stock = in.readString();
		service_setmeal_salesvolume = in.readString();
		sevice_setmeal_specs = in.readString();
		service_type_tab = in.readString();
		service_type_mark = in.readString();
		service_desc = in.readString();
	}

	/**
	 * Must stay public static final and named CREATOR for the framework to find it when
	 * unparcelling.
	 */
	public static final Creator<ServiceSetmealBean> CREATOR = new Creator<ServiceSetmealBean>() {
		@Override
		public ServiceSetmealBean createFromParcel(Parcel in) {
			return new ServiceSetmealBean(in);
		}

		@Override
		public ServiceSetmealBean[] newArray(int size) {
			return new ServiceSetmealBean[size];
		}
	};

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

	public String getService_setmeal_addtime() {
		return service_setmeal_addtime;
	}

	public void setService_setmeal_addtime(String service_setmeal_addtime) {
		this.service_setmeal_addtime = service_setmeal_addtime;
	}

	public String getService_setmeal_name() {
		return service_setmeal_name;
	}

	public void setService_setmeal_name(String service_setmeal_name) {
		this.service_setmeal_name = service_setmeal_name;
	}

	public String getService_setmeal_toppic() {
		return service_setmeal_toppic;
	}

	public void setService_setmeal_toppic(String service_setmeal_toppic) {
		this.service_setmeal_toppic = service_setmeal_toppic;
	}

	public String getService_setmeal_morepic() {
		return service_setmeal_morepic;
	}

	public void setService_setmeal_morepic(String service_setmeal_morepic) {
		this.service_setmeal_morepic = service_setmeal_morepic;
	}

	public String getService_setmeal_content() {
		return service_setmeal_content;
	}

	public void setService_setmeal_content(String service_setmeal_content) {
		this.service_setmeal_content = service_setmeal_content;
	}

	public String getService_setmeal_cost_price() {
		return service_setmeal_cost_price;
	}

	public void setService_setmeal_cost_price(String service_setmeal_cost_price) {
		this.service_setmeal_cost_price = service_setmeal_cost_price;
	}

	public String getService_setmeal_price() {
		return service_setmeal_price;
	}

	public void setService_setmeal_price(String service_setmeal_price) {
		this.service_setmeal_price = service_setmeal_price;
	}

	public String getService_setmeal_stock() {
		return service_setmeal_stock;
	}

	public void setService_setmeal_stock(String service_setmeal_stock) {
		this.service_setmeal_stock = service_setmeal_stock;
	}

	public String getService_setmeal_salesvolume() {
		return service_setmeal_salesvolume;
	}

	public void setService_setmeal_salesvolume(String service_setmeal_salesvolume) {
		this.service_setmeal_salesvolume = service_setmeal_salesvolume;
	}

	public String getSevice_setmeal_specs() {
		return sevice_setmeal_specs;
	}

	public void setSevice_setmeal_specs(String sevice_setmeal_specs) {
		this.sevice_setmeal_specs = sevice_setmeal_specs;
	}

	public String getService_type_tab() {
		return service_type_tab;
	}

	public void setService_type_tab(String service_type_tab) {
		this.service_type_tab = service_type_tab;
	}

	public String getService_type_mark() {
		return service_type_mark;
	}

	public void setService_type_mark(String service_type_mark) {
		this.service_type_mark = service_type_mark;
	}

	public String getService_desc() {
		return service_desc;
	}

	public void setService_desc(String service_desc) {
		this.service_desc = service_desc;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sn);
		dest.writeInt(mark);
		dest.writeString(remark);
		dest.writeString(service_setmeal_uuid);
		dest.writeString(service_type_uuid);
		dest.writeString(service_uuid);
		dest.writeString(service_setmeal_addtime);
		dest.writeString(service_setmeal_name);
		dest.writeString(service_setmeal_toppic);
		dest.writeString(service_setmeal_morepic);
		dest.writeString(service_setmeal_content);
		dest.writeString(service_setmeal_cost_price);
		dest.writeString(service_setmeal_price);
		dest.writeString(service_setmeal_stock);
		dest.writeString(service_setmeal_salesvolume);
		dest.writeString(sevice_setmeal_specs);
		dest.writeString(service_type_tab);
		dest.writeString(service_type_mark);
		dest.writeString(service_desc);
	}
}

/*
 * Holds one record's fields and lets it pass between Android components as a Parcelable.
 * writeToParcel flattens the seventeen fields in a fixed order, and CREATOR rebuilds an instance
 * by handing the Parcel to the protected constructor, which reads them back in that same order. A
 * Parcel carries no field names, so these two matching sequences are the only link between writer
 * and reader. The getters and setters only read and assign fields, with no checks, so nulls and
 * any int values pass through unchanged.
 */
package com.dalnetix.xyrmembers.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceBean implements Parcelable {
	private String sn;

	private String service_type_uuid;

	/**
	 * Parcelled as an int, so it reads 0 rather than null when never set.
	 */
	private int mark;

	private String remark;

	private String service_addtime;

	private String service_uuid;

	private String service_name;

	private String service_toppic;

	private String service_morepic;

	private String service_content;

	/**
	 * The price is kept as a String and parcelled with writeString/readString, so a caller must
	 * parse it before doing any arithmetic.
	 */
	private String service_price;

	/**
	 * Stock and sales volume are ints here, while ServiceSetmealBean holds its stock and sales
	 * volume as Strings.
	 */
	private int service_stock;

	private int service_salesvolume;

	private String sevice_specs;

	private int service_type_tab;

	private String service_time_slot;

	private String service_desc;

	/**
	 * This is the only declared constructor, so Java supplies no no-argument one. The reads must
	 * mirror writeToParcel exactly: the third value is read with readInt into mark because the
	 * third write is writeInt(mark). Swapping a readString and a readInt would put every later
	 * value into the wrong field.
	 */
	protected ServiceBean(Parcel in) {
		sn = in.readString();
		service_type_uuid = in.readString();
		mark = in.readInt();
		remark = in.readString();
		service_addtime = in.readString();
		service_uuid = in.readString();
		service_name = in.readString();
		service_toppic = in.readString();
		service_morepic = in.readString();
		service_content = in.readString();
		service_price = in.readString();
		service_stock = in.readInt();
		service_salesvolume = in.readInt();
		sevice_specs = in.readString();
		service_type_tab = in.readInt();
		service_time_slot = in.readString();
		service_desc = in.readString();
	}

	/**
	 * The framework looks this field up by name when unparcelling, so it must stay public static
	 * final and be called CREATOR.
	 */
	public static final Creator<ServiceBean> CREATOR = new Creator<ServiceBean>() {
		@Override
		public ServiceBean createFromParcel(Parcel in) {
			return new ServiceBean(in);
		}

		@Override
		public ServiceBean[] newArray(int size) {
			return new ServiceBean[size];
		}
	};

	public String getSn() {
		return sn;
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

	public String getService_addtime() {
		return service_addtime;
	}

	public void setService_addtime(String service_addtime) {
		this.service_addtime = service_addtime;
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

	public String getService_toppic() {
		return service_toppic;
	}

	public void setService_toppic(String service_toppic) {
		this.service_toppic = service_toppic;
	}

	public String getService_morepic() {
		return service_morepic;
	}

	public void setService_morepic(String service_morepic) {
		this.service_morepic = service_morepic;
	}

	public String getService_content() {
		return service_content;
	}

	public void setService_content(String service_content) {
		this.service_content = service_content;
	}

	public String getService_price() {
		return service_price;
	}

	public void setService_price(String service_price) {
		this.service_price = service_price;
	}

	public int getService_stock() {
		return service_stock;
	}

	public void setService_stock(int service_stock) {
		this.service_stock = service_stock;
	}

	public int getService_salesvolume() {
		return service_salesvolume;
	}

	public void setService_salesvolume(int service_salesvolume) {
		this.service_salesvolume = service_salesvolume;
	}

	public String getSevice_specs() {
		return sevice_specs;
	}

	public void setSevice_specs(String sevice_specs) {
		this.sevice_specs = sevice_specs;
	}

	public int getService_type_tab() {
		return service_type_tab;
	}

	public void setService_type_tab(int service_type_tab) {
		this.service_type_tab = service_type_tab;
	}

	public String getService_time_slot() {
		return service_time_slot;
	}

	public void setService_time_slot(String service_time_slot) {
		this.service_time_slot = service_time_slot;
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
		dest.writeString(service_type_uuid);
		dest.writeInt(mark);
		dest.writeString(remark);
		dest.writeString(service_addtime);
		dest.writeString(service_uuid);
		dest.writeString(service_name);
		dest.writeString(service_toppic);
		dest.writeString(service_morepic);
		dest.writeString(service_content);
		dest.writeString(service_price);
		dest.writeInt(service_stock);
		dest.writeInt(service_salesvolume);
		dest.writeString(sevice_specs);
		dest.writeInt(service_type_tab);
		dest.writeString(service_time_slot);
		dest.writeString(service_desc);
	}
}

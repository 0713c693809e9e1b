/*
 * Holds one health-care service application record as plain fields with getters and setters, and
 * makes it Parcelable so the record can be written into an Android Parcel and rebuilt from one.
 * writeToParcel writes the 26 fields in declaration order. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order. A Parcel carries no field names, so the two
 * sequences must change together. The only declared constructor takes a Parcel, so the class has
 * no implicit no-argument constructor.
 */
package com.dalnetix.xyrmembers.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberHealthCareBean implements Parcelable {

	private String sn;//序号
	private String hcapp_uuid;//服务申请编号
	private String mem_uuid;//会员编号
	private String health_care_uuid;//健康管家编号（与使用者地址所在区域一致）
	/**
	 * mark is parceled as an int, not a string. Its value is stored as given: no setter or parcel
	 * step checks that it is one of the listed codes.
	 */
	private int mark;//标识(0未删除 1删除 2暂存）
	private String remark;//备注
	private String app_addtime;//申请时间
	/**
	 * Any int is accepted here. For example, setApp_state(7) stores 7, and 7 is written to and
	 * read from a Parcel unchanged.
	 */
	private int app_state;//订单状态（1健康管家申请，2会员已通过管家申请，3健康管家已接单，4订单完成，5订单结束，6订单失败）
	private String app_result;//订单状态结果
	private String mem_relation;//使用者与会员关系
	private String mem_health_state;//使用者自理状态
	private String service_item;//服务项目
	private String mem_region;//使用者所在区域
	private String mem_address;//使用者详细地址
	/**
	 * Longitude and latitude are kept as text, and nothing in this class parses them. Callers that
	 * need numbers must convert them and handle null or malformed strings themselves.
	 */
	private String mem_long;//使用者经度
	private String mem_lat;//使用者纬度
	private String app_days;//服务周期
    private String app_times;//每日服务时间段
	private String app_mem_name;//使用者姓名
	private String app_mem_mobile;//使用者联系电话
    private String receiving_mem_uuid;//接单人ID
    private String receiving_time;//接单时间
    private String receiving_start_time;//服务开始时间
    private String receiving_end_time;//服务结束时间
    private String hc_pic;//接单人头像
    private String hc_name;//接单人名称

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getHcapp_uuid() {
        return hcapp_uuid;
    }

    public void setHcapp_uuid(String hcapp_uuid) {
        this.hcapp_uuid = hcapp_uuid;
    }

    public String getMem_uuid() {
        return mem_uuid;
    }

    public void setMem_uuid(String mem_uuid) {
        this.mem_uuid = mem_uuid;
    }

    public String getHealth_care_uuid() {
        return health_care_uuid;
    }

    public void setHealth_care_uuid(String health_care_uuid) {
        this.health_care_uuid = health_care_uuid;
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

    public String getApp_addtime() {
        return app_addtime;
    }

    public void setApp_addtime(String app_addtime) {
        this.app_addtime = app_addtime;
    }

    public int getApp_state() {
        return app_state;
    }

    public void setApp_state(int app_state) {
        this.app_state = app_state;
    }

    public String getApp_result() {
        return app_result;
    }

    public void setApp_result(String app_result) {
        this.app_result = app_result;
    }

    public String getMem_relation() {
        return mem_relation;
    }

    public void setMem_relation(String mem_relation) {
        this.mem_relation = mem_relation;
    }

    public String getMem_health_state() {
        return mem_health_state;
    }

    public void setMem_health_state(String mem_health_state) {
        this.mem_health_state = mem_health_state;
    }

    public String getService_item() {
        return service_item;
    }

    public void setService_item(String service_item) {
        this.service_item = service_item;
    }

    public String getMem_region() {
        return mem_region;
    }

    public void setMem_region(String mem_region) {
        this.mem_region = mem_region;
    }

    public String getMem_address() {
        return mem_address;
    }

    public void setMem_address(String mem_address) {
        this.mem_address = mem_address;
    }

    public String getMem_long() {
        return mem_long;
    }

    public void setMem_long(String mem_long) {
        this.mem_long = mem_long;
    }

    public String getMem_lat() {
        return mem_lat;
    }

    public void setMem_lat(String mem_lat) {
        this.mem_lat = mem_lat;
    }

    public String getApp_days() {
        return app_days;
    }

    public void setApp_days(String app_days) {
        this.app_days = app_days;
    }

    public String getApp_times() {
        return app_times;
    }

    public void setApp_times(String app_times) {
        this.app_times = app_times;
    }

    public String getApp_mem_name() {
        return app_mem_name;
    }

    public void setApp_mem_name(String app_mem_name) {
        this.app_mem_name = app_mem_name;
    }

    public String getApp_mem_mobile() {
        return app_mem_mobile;
    }

    public void setApp_mem_mobile(String app_mem_mobile) {
        this.app_mem_mobile = app_mem_mobile;
    }

    public String getReceiving_mem_uuid() {
        return receiving_mem_uuid;
    }

    public void setReceiving_mem_uuid(String receiving_mem_uuid) {
        this.receiving_mem_uuid = receiving_mem_uuid;
    }

    public String getReceiving_time() {
        return receiving_time;
    }

    public void setReceiving_time(String receiving_time) {
        this.receiving_time = receiving_time;
    }

    public String getReceiving_start_time() {
        return receiving_start_time;
    }

    public void setReceiving_start_time(String receiving_start_time) {
        this.receiving_start_time = receiving_start_time;
    }

    public String getReceiving_end_time() {
        return receiving_end_time;
    }

    public void setReceiving_end_time(String receiving_end_time) {
        this.receiving_end_time = receiving_end_time;
    }

    public String getHc_pic() {
        return hc_pic;
    }

    public void setHc_pic(String hc_pic) {
        this.hc_pic = hc_pic;
    }

    public String getHc_name() {
        return hc_name;
    }

    public void setHc_name(String hc_name) {
        this.hc_name = hc_name;
    }

    /**
     * CREATOR is the public static field the Android Parcel machinery looks up to rebuild
     * instances. createFromParcel hands the Parcel to the protected constructor. newArray returns
     * an array of the requested size with every slot null.
     */
    public static final Creator<MemberHealthCareBean> CREATOR = new Creator<MemberHealthCareBean>() {
        @Override
        public MemberHealthCareBean createFromParcel(Parcel source) {
            return new MemberHealthCareBean(source);
        }

        @Override
        public MemberHealthCareBean[] newArray(int size) {
            return new MemberHealthCareBean[size];
        }
    };
    /**
     * Reads 24 strings and 2 ints in exactly the order writeToParcel writes them, with mark as the
     * 5th value and app_state as the 8th. If one read is moved or changes type, every later field
     * is filled from the wrong position in the Parcel.
     */
    protected MemberHealthCareBean(Parcel in) {
        // A String written as null is read back as null, so any String field may be null after
        // unparceling.
        sn = in.readString();
        hcapp_uuid = in.readString();
        mem_uuid = in.readString();
        health_care_uuid = in.readString();
        // This must stay readInt to match writeInt(mark). A readString here would take the int's
        // bytes and shift remark and every field after it.
        mark = in.readInt();
        remark = in.readString();
        app_addtime = in.readString();
        // app_state is the second and last int in the sequence, matching writeInt(app_state)
        // between app_addtime and app_result.
        app_state = in.readInt();
        app_result = in.readString();
        mem_relation = in.readString();
        mem_health_state = in.readString();
        service_item = in.readString();
        mem_region = in.readString();
        mem_address = in.readString();
        mem_long = in.readString();
        mem_lat = in.readString();
        app_days = in.readString();
        app_times = in.readString();
        app_mem_name = in.readString();
        app_mem_mobile = in.readString();
        receiving_mem_uuid = in.readString();
        receiving_time = in.readString();
        receiving_start_time = in.readString();
        receiving_end_time = in.readString();
        hc_pic = in.readString();
        hc_name = in.readString();
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted, and each call writes the same 26 values in declaration order. A
     * field added to the class must be written here and read in the Parcel constructor at the same
     * position, or it is lost on the round trip.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString(sn);
        dest.writeString(hcapp_uuid);
        dest.writeString(mem_uuid);
        dest.writeString(health_care_uuid);
        // Written as an int so it matches the readInt in the constructor.
        dest.writeInt(mark);
        dest.writeString(remark);
        dest.writeString(app_addtime);
        // app_state is written as the 8th value, right after app_addtime.
        dest.writeInt(app_state);
        dest.writeString(app_result);
        dest.writeString(mem_relation);
        dest.writeString(mem_health_state);
        dest.writeString(service_item);
        dest.writeString(mem_region);
        dest.writeString(mem_address);
        dest.writeString(mem_long);
        dest.writeString(mem_lat);
        dest.writeString(app_days);
        dest.writeString(app_times);
        dest.writeString(app_mem_name);
        dest.writeString(app_mem_mobile);
        dest.writeString(receiving_mem_uuid);
        dest.writeString(receiving_time);
        dest.writeString(receiving_start_time);
        dest.writeString(receiving_end_time);
        dest.writeString(hc_pic);
        // hc_name is the last value written and the last read. Anything appended after it here
        // must also be read after hc_name in the constructor.
        dest.writeString(hc_name);
    }
}

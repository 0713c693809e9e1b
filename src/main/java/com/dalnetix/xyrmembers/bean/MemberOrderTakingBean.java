/*
 * Holds one service order record as plain fields with getters and setters, and makes it Parcelable
 * so it can travel in an Android Parcel. The fields cover the applicant's details, order pricing,
 * the order taker's details and single-service display fields. writeToParcel writes the 36 fields
 * in declaration order, and the protected Parcel constructor, reached through CREATOR, reads them
 * back in the same order. A Parcel stores no field names, so the two lists must change together.
 * Prices and times are kept as strings, counts and states as ints, and no method here derives one
 * field from another or validates a value.
 */
package com.dalnetix.xyrmembers.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberOrderTakingBean implements Parcelable{
    private String sn;//序号
    private String ssapp_uuid;//服务申请编号
    private String mem_uuid;//会员编号
    private String service_setmeal_uuid;//服务订单编号
    /**
     * Stored as given: no setter or parcel step checks that mark is one of the listed codes.
     */
    private int mark;//标识(0未删除 1删除 2暂存）
    private String remark;//备注
    private String app_addtime;//申请时间
    /**
     * Any int is kept, including codes outside 1 to 6.
     */
    private int app_state;//订单状态（1健康管家申请，2会员已通过管家申请，3健康管家已接单，4订单完成，5订单取消，6订单超时）
    private String app_result;//返回结果
    private String mem_relation;//使用者与会员关系
    private String mem_health_state;//使用者自理状态
    private String service_item;//服务项目
    private String mem_region;//使用者所在区域
    private String mem_address;//使用者详细地址
    private String mem_long;//使用者经度
    private String mem_lat;//使用者纬度
    /**
     * This is only a plain int. Nothing in this class switches on it or clears the single-service
     * or set-meal fields by its value, so both groups can be filled at once.
     */
    private int service_type_tab;//服务形态(0service单个服务 1 service_setmeal)
    private String app_days;//服务周期
    private String app_times;//每日服务时段
    private String app_mem_name;//使用者姓名
    private String app_mem_mobile;//使用者联系电话
    /**
     * order_num, service_price and order_price are independent, and no method multiplies them. For
     * example, setting order_num to 3 and service_price to "10" leaves order_price at whatever it
     * held before.
     */
    private int order_num;//数量
    /**
     * Prices are text, so any arithmetic needs the caller to parse them and to handle null or
     * non-numeric strings.
     */
    private String service_price;//服务价格
    private String order_price;//订单总价格
    private String order_desc;//订单描述
    private String service_type_mark;//订单服务形态名字
    private String receiving_mem_uuid;//接单人id
    private String receiving_time;//接单时间
    private String receiving_pic;//接单人头像
    private String receiving_desc;//接单人描述
    private String receiving_start_time;//业务开始时间
    private String receiving_end_time;//业务结束时间
    /**
     * service_price1 is a separate field from service_price, and both are parceled. service_price
     * is the 23rd value and service_price1 the 33rd.
     */
    private String service_price1;//单个服务对应的服务价格
    private String service_name;//单个服务对应的名称
    private String service_toppic;//单个服务对应的封面图
    private String sevice_specs;//单个服务对应的规格

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSsapp_uuid() {
        return ssapp_uuid;
    }

    public void setSsapp_uuid(String ssapp_uuid) {
        this.ssapp_uuid = ssapp_uuid;
    }

    public String getMem_uuid() {
        return mem_uuid;
    }

    public void setMem_uuid(String mem_uuid) {
        this.mem_uuid = mem_uuid;
    }

    public String getService_setmeal_uuid() {
        return service_setmeal_uuid;
    }

    public void setService_setmeal_uuid(String service_setmeal_uuid) {
        this.service_setmeal_uuid = service_setmeal_uuid;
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

    public int getService_type_tab() {
        return service_type_tab;
    }

    public void setService_type_tab(int service_type_tab) {
        this.service_type_tab = service_type_tab;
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

    public int getOrder_num() {
        return order_num;
    }

    /**
     * Zero and negative counts are stored without any check.
     */
    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public String getService_price() {
        return service_price;
    }

    public void setService_price(String service_price) {
        this.service_price = service_price;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getOrder_desc() {
        return order_desc;
    }

    public void setOrder_desc(String order_desc) {
        this.order_desc = order_desc;
    }

    public String getService_type_mark() {
        return service_type_mark;
    }

    public void setService_type_mark(String service_type_mark) {
        this.service_type_mark = service_type_mark;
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

    public String getReceiving_pic() {
        return receiving_pic;
    }

    public void setReceiving_pic(String receiving_pic) {
        this.receiving_pic = receiving_pic;
    }

    public String getReceiving_desc() {
        return receiving_desc;
    }

    public void setReceiving_desc(String receiving_desc) {
        this.receiving_desc = receiving_desc;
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

    public String getService_price1() {
        return service_price1;
    }

    public void setService_price1(String service_price1) {
        this.service_price1 = service_price1;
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

    public String getSevice_specs() {
        return sevice_specs;
    }

    public void setSevice_specs(String sevice_specs) {
        this.sevice_specs = sevice_specs;
    }


    /**
     * Android looks up this public static CREATOR to rebuild instances from a Parcel.
     * createFromParcel passes the Parcel to the protected constructor. newArray returns a
     * null-filled array of the requested size.
     */
    public static final Creator<MemberOrderTakingBean> CREATOR = new Creator<MemberOrderTakingBean>() {
        @Override
        public MemberOrderTakingBean createFromParcel(Parcel source) {
            return new MemberOrderTakingBean(source);
        }

        @Override
        public MemberOrderTakingBean[] newArray(int size) {
            return new MemberOrderTakingBean[size];
        }
    };
    /**
     * Reads 32 strings and 4 ints in exactly the order writeToParcel writes them. The ints sit at
     * positions 5 (mark), 8 (app_state), 17 (service_type_tab) and 22 (order_num). Swapping two
     * reads or changing a read's type misaligns every value after it.
     */
    protected MemberOrderTakingBean(Parcel in) {
        // A String written as null comes back as null, so any String field may be null after
        // unparceling.
        sn = in.readString();
        ssapp_uuid = in.readString();
        mem_uuid = in.readString();
        service_setmeal_uuid = in.readString();
        mark = in.readInt();
        remark = in.readString();
        app_addtime = in.readString();
        app_state = in.readInt();
        app_result = in.readString();
        mem_relation = in.readString();
        mem_health_state = in.readString();
        service_item = in.readString();
        mem_region = in.readString();
        mem_address = in.readString();
        mem_long = in.readString();
        mem_lat = in.readString();
        // This must stay readInt to match writeInt(service_type_tab). A readString here would
        // consume the int's bytes and shift app_days and everything after it.
        service_type_tab = in.readInt();
        app_days = in.readString();
        app_times = in.readString();
        app_mem_name = in.readString();
        app_mem_mobile = in.readString();
        // order_num is read as an int between app_mem_mobile and service_price, the same place it
        // is written.
        order_num = in.readInt();
        service_price = in.readString();
        order_price = in.readString();
        order_desc = in.readString();
        service_type_mark = in.readString();
        receiving_mem_uuid = in.readString();
        receiving_time = in.readString();
        receiving_pic = in.readString();
        receiving_desc = in.readString();
        receiving_start_time = in.readString();
        receiving_end_time = in.readString();
        // service_price1 is the 33rd value, read after receiving_end_time, matching its position
        // in writeToParcel.
        service_price1 = in.readString();
        service_name = in.readString();
        service_toppic = in.readString();
        sevice_specs = in.readString();
    }

    /**
     * Returns 0 since no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored, and the same 36 values are written on every call. A field added to the
     * class must be written here and read in the Parcel constructor at matching positions, or it
     * is dropped on the round trip.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString(sn);
        dest.writeString(ssapp_uuid);
        dest.writeString(mem_uuid);
        dest.writeString(service_setmeal_uuid);
        dest.writeInt(mark);
        dest.writeString(remark);
        dest.writeString(app_addtime);
        dest.writeInt(app_state);
        dest.writeString(app_result);
        dest.writeString(mem_relation);
        dest.writeString(mem_health_state);
        dest.writeString(service_item);
        dest.writeString(mem_region);
        dest.writeString(mem_address);
        dest.writeString(mem_long);
        dest.writeString(mem_lat);
        // service_type_tab is written as an int, the 17th value.
        dest.writeInt(service_type_tab);
        dest.writeString(app_days);
        dest.writeString(app_times);
        dest.writeString(app_mem_name);
        dest.writeString(app_mem_mobile);
        // order_num is written as an int, the 22nd value, right before the price strings.
        dest.writeInt(order_num);
        dest.writeString(service_price);
        dest.writeString(order_price);
        dest.writeString(order_desc);
        dest.writeString(service_type_mark);
        dest.writeString(receiving_mem_uuid);
        dest.writeString(receiving_time);
        dest.writeString(receiving_pic);
        dest.writeString(receiving_desc);
        dest.writeString(receiving_start_time);
        dest.writeString(receiving_end_time);
        dest.writeString(service_price1);
        dest.writeString(service_name);
        dest.writeString(service_toppic);
        // sevice_specs is the last value. New fields appended after it must also be read after
        // sevice_specs in the constructor.
        dest.writeString(sevice_specs);
    }
}

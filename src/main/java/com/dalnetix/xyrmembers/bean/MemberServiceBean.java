/*
 * Holds one service application record, its single-service and set-meal details, and a list of
 * set-meal entries, as plain fields with getters and setters. Unlike the two other beans shown,
 * this class does not implement Parcelable. Its implicit no-argument constructor leaves every
 * String and the list null and every int 0 until a setter runs. No method derives one field from
 * another or checks a value; each setter stores exactly what it receives.
 */
package com.dalnetix.xyrmembers.bean;

import java.util.List;

public class MemberServiceBean {

	private String sn;//序号
	private String ssapp_uuid;//服务申请编号
	private String mem_uuid;//会员编号
	private String service_setmeal_uuid;//服务编号
	private int mark;//标识(0未删除 1删除 2暂存）
	private String remark;//备注
	private String app_addtime;//申请时间
	/**
	 * A new instance starts with app_state 0, which is none of the listed codes. A caller that
	 * reads it before setApp_state runs gets 0.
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
	 * This is only a stored int. The class keeps the single-service fields and the set-meal fields
	 * side by side and does not select or clear either group by this value.
	 */
	private int service_type_tab;//服务形态(0service单个服务 1 service_setmeal)
	private String app_days;//服务周期
    private String app_times;//每日服务时段
	private String app_mem_name;//使用者姓名
	private String app_mem_mobile;//使用者联系电话
	/**
	 * order_num, service_price and order_price are set independently, and no method computes
	 * order_price from the other two.
	 */
	private int order_num;//服务数量
	private String service_price;//服务价格
	private String order_price;//订单总金额
	private String service_name;//服务名称
	private String service_toppic;//服务封面图片
	private String sevice_specs;//服务规格
    /**
     * The set-meal amount, like the other prices, is held as text. Callers must parse it and cope
     * with null.
     */
    private String service_setmeal_price;//服务套餐金额
    private String service_setmeal_name;//服务套餐名称
    private String service_setmeal_toppic;//服务套餐封面
    private String sevice_setmeal_specs;//服务套餐规格
    private String service_start_time;//业务开始时间
    private String service_end_time;//业务结束时间

    /**
     * Returns the stored list object itself, not a copy, so adding to or removing from the
     * returned list changes this bean's list. It is null until setSetmealInfoBeanList is called.
     */
    public List<ServiceSetmealInfoBean> getSetmealInfoBeanList() {
        return setmealInfoBeanList;
    }

    /**
     * Keeps the caller's list object rather than copying it. Later changes the caller makes to
     * that list show through the getter, and passing null clears the field.
     */
    public void setSetmealInfoBeanList(List<ServiceSetmealInfoBean> setmealInfoBeanList) {
        this.setmealInfoBeanList = setmealInfoBeanList;
    }

    /**
     * The field is declared below its accessors, which Java allows. Like every other field here,
     * it holds its default null until set.
     */
    private List<ServiceSetmealInfoBean> setmealInfoBeanList;//服务套餐列表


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
    /**
     * setMark stores any int, including values outside the listed codes.
     */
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
    /**
     * Any int is accepted; for example, setApp_state(9) stores 9 with no error.
     */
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
    /**
     * Values other than 0 and 1 are stored as given.
     */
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
     * Zero and negative counts are stored as given.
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
    /**
     * The total is stored as passed. It is not checked against order_num or service_price.
     */
    public void setOrder_price(String order_price) {
        this.order_price = order_price;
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

    public String getService_setmeal_price() {
        return service_setmeal_price;
    }

    public void setService_setmeal_price(String service_setmeal_price) {
        this.service_setmeal_price = service_setmeal_price;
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

    public String getSevice_setmeal_specs() {
        return sevice_setmeal_specs;
    }

    public void setSevice_setmeal_specs(String sevice_setmeal_specs) {
        this.sevice_setmeal_specs = sevice_setmeal_specs;
    }

    public String getService_start_time() {
        return service_start_time;
    }

    /**
     * The start time is stored as text with no format check.
     */
    public void setService_start_time(String service_start_time) {
        this.service_start_time = service_start_time;
    }

    public String getService_end_time() {
        return service_end_time;
    }

    /**
     * The end time is stored as text, with no check that it comes after service_start_time.
     */
    public void setService_end_time(String service_end_time) {
        this.service_end_time = service_end_time;
    }
}

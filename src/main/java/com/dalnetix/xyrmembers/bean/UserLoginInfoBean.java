/*
 * Plain mutable holder for forty-two fields, most prefixed mem_, each exposed through a getter and
 * setter that assign and return without checks. Only mark, mem_points and mem_member_type are
 * ints; every other field, including mem_long, mem_lat and the three time fields, is a String. The
 * class implements no interface and declares no constructor, so an instance starts with nulls and
 * zeros until setters fill it.
 */
package com.dalnetix.xyrmembers.bean;

public class UserLoginInfoBean {
	private String sn;

	private int mark;

	private String remark;

	private String mem_uuid;

	private String mem_account;

	private String mem_pic;

	/**
	 * mem_wechat_uuid and mem_wechat_nickname are separate from mem_uuid and mem_name, and setting
	 * one never touches the other.
	 */
	private String mem_wechat_uuid;

	private String mem_wechat_nickname;

	private String mem_cardno;

	/**
	 * mem_points is an int that reads 0 when never set. A sum above 2147483647 would already have
	 * wrapped to a negative value before reaching the setter, which stores whatever it is given.
	 */
	private int mem_points;

	/**
	 * mem_long and mem_lat are Strings, so numeric use needs parsing. Double.parseDouble throws on
	 * null and on an empty string, so those cases must be handled first.
	 */
	private String mem_long;

	private String mem_lat;

	/**
	 * mem_updatetime, mem_last_logintime and mem_addtime are Strings with no parsing or format
	 * check, so each holds whatever text a setter was given.
	 */
	private String mem_updatetime;

	private String mem_last_logintime;

	private String mem_addtime;

	private String mem_name;

	/**
	 * mem_member_type is an int, so an unset value reads 0 and cannot be told apart from a real 0.
	 */
	private int mem_member_type;

	private String mem_idno_type;

	/**
	 * mem_idno and mem_idno_type are independent Strings; nothing here checks that they agree.
	 */
	private String mem_idno;

	private String mem_sex;

	/**
	 * mem_birthday is a String, not a date type, so any ordering or date arithmetic needs parsing
	 * first.
	 */
	private String mem_birthday;

	/**
	 * mem_phone and mem_mobile are two independent Strings. Neither setter validates the content,
	 * and leading zeros are kept because the values are never converted to numbers.
	 */
	private String mem_phone;

	private String mem_mobile;

	private String mem_education;

	private String mem_political;

	private String mem_marry;

	private String mem_nationality;

	private String mem_nation;

	private String mem_nativeplace;

	private String mem_regisaddress;

	private String mem_job;

	private String mem_company;

	/**
	 * Held as a String, so leading zeros survive: "010000" stays six characters, whereas an int
	 * would keep only 10000.
	 */
	private String mem_postcode;

	private String mem_home_address;

	private String mem_hobby;

	private String mem_specialty;

	private String mem_dialect;

	/**
	 * mem_attention_days is held as text, so any count taken from it must be parsed first.
	 */
	private String mem_attention_days;

	private String mem_like_color;

	private String mem_taboo;

	private String mem_hate_food;

	private String mem_region;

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

	public String getMem_account() {
		return mem_account;
	}

	public void setMem_account(String mem_account) {
		this.mem_account = mem_account;
	}

	public String getMem_pic() {
		return mem_pic;
	}

	public void setMem_pic(String mem_pic) {
		this.mem_pic = mem_pic;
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

	public String getMem_wechat_uuid() {
		return mem_wechat_uuid;
	}

	public void setMem_wechat_uuid(String mem_wechat_uuid) {
		this.mem_wechat_uuid = mem_wechat_uuid;
	}

	public String getMem_wechat_nickname() {
		return mem_wechat_nickname;
	}

	public void setMem_wechat_nickname(String mem_wechat_nickname) {
		this.mem_wechat_nickname = mem_wechat_nickname;
	}

	public String getMem_cardno() {
		return mem_cardno;
	}

	public void setMem_cardno(String mem_cardno) {
		this.mem_cardno = mem_cardno;
	}

	public int getMem_points() {
		return mem_points;
	}

	public void setMem_points(int mem_points) {
		this.mem_points = mem_points;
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

	public String getMem_updatetime() {
		return mem_updatetime;
	}

	public void setMem_updatetime(String mem_updatetime) {
		this.mem_updatetime = mem_updatetime;
	}

	public String getMem_last_logintime() {
		return mem_last_logintime;
	}

	public void setMem_last_logintime(String mem_last_logintime) {
		this.mem_last_logintime = mem_last_logintime;
	}

	public String getMem_name() {
		return mem_name;
	}

	public void setMem_name(String mem_name) {
		this.mem_name = mem_name;
	}

	public int getMem_member_type() {
		return mem_member_type;
	}

	public void setMem_member_type(int mem_member_type) {
		this.mem_member_type = mem_member_type;
	}

	public String getMem_idno_type() {
		return mem_idno_type;
	}

	public void setMem_idno_type(String mem_idno_type) {
		this.mem_idno_type = mem_idno_type;
	}

	public String getMem_idno() {
		return mem_idno;
	}

	public void setMem_idno(String mem_idno) {
		this.mem_idno = mem_idno;
	}

	public String getMem_sex() {
		return mem_sex;
	}

	public void setMem_sex(String mem_sex) {
		this.mem_sex = mem_sex;
	}

	public String getMem_birthday() {
		return mem_birthday;
	}

	public void setMem_birthday(String mem_birthday) {
		this.mem_birthday = mem_birthday;
	}

	public String getMem_phone() {
		return mem_phone;
	}

	public void setMem_phone(String mem_phone) {
		this.mem_phone = mem_phone;
	}

	public String getMem_mobile() {
		return mem_mobile;
	}

	public void setMem_mobile(String mem_mobile) {
		this.mem_mobile = mem_mobile;
	}

	public String getMem_education() {
		return mem_education;
	}

	public void setMem_education(String mem_education) {
		this.mem_education = mem_education;
	}

	public String getMem_political() {
		return mem_political;
	}

	public void setMem_political(String mem_political) {
		this.mem_political = mem_political;
	}

	public String getMem_marry() {
		return mem_marry;
	}

	public void setMem_marry(String mem_marry) {
		this.mem_marry = mem_marry;
	}

	public String getMem_nationality() {
		return mem_nationality;
	}

	public void setMem_nationality(String mem_nationality) {
		this.mem_nationality = mem_nationality;
	}

	public String getMem_nation() {
		return mem_nation;
	}

	public void setMem_nation(String mem_nation) {
		this.mem_nation = mem_nation;
	}

	public String getMem_nativeplace() {
		return mem_nativeplace;
	}

	public void setMem_nativeplace(String mem_nativeplace) {
		this.mem_nativeplace = mem_nativeplace;
	}

	public String getMem_regisaddress() {
		return mem_regisaddress;
	}

	public void setMem_regisaddress(String mem_regisaddress) {
		this.mem_regisaddress = mem_regisaddress;
	}

	public String getMem_job() {
		return mem_job;
	}

	public void setMem_job(String mem_job) {
		this.mem_job = mem_job;
	}

	public String getMem_company() {
		return mem_company;
	}

	public void setMem_company(String mem_company) {
		this.mem_company = mem_company;
	}

	public String getMem_postcode() {
		return mem_postcode;
	}

	public void setMem_postcode(String mem_postcode) {
		this.mem_postcode = mem_postcode;
	}

	public String getMem_home_address() {
		return mem_home_address;
	}

	public void setMem_home_address(String mem_home_address) {
		this.mem_home_address = mem_home_address;
	}

	public String getMem_hobby() {
		return mem_hobby;
	}

	public void setMem_hobby(String mem_hobby) {
		this.mem_hobby = mem_hobby;
	}

	public String getMem_specialty() {
		return mem_specialty;
	}

	public void setMem_specialty(String mem_specialty) {
		this.mem_specialty = mem_specialty;
	}

	public String getMem_dialect() {
		return mem_dialect;
	}

	public void setMem_dialect(String mem_dialect) {
		this.mem_dialect = mem_dialect;
	}

	public String getMem_attention_days() {
		return mem_attention_days;
	}

	public void setMem_attention_days(String mem_attention_days) {
		this.mem_attention_days = mem_attention_days;
	}

	public String getMem_like_color() {
		return mem_like_color;
	}

	public void setMem_like_color(String mem_like_color) {
		this.mem_like_color = mem_like_color;
	}

	public String getMem_taboo() {
		return mem_taboo;
	}

	public void setMem_taboo(String mem_taboo) {
		this.mem_taboo = mem_taboo;
	}

	public String getMem_hate_food() {
		return mem_hate_food;
	}

	public void setMem_hate_food(String mem_hate_food) {
		this.mem_hate_food = mem_hate_food;
	}

	public String getMem_region() {
		return mem_region;
	}

	public void setMem_region(String mem_region) {
		this.mem_region = mem_region;
	}

	/**
	 * mem_addtime's accessors come after all the others, out of field order; Java ignores member
	 * order, so moving them changes nothing.
	 */
	public String getMem_addtime() {
		return mem_addtime;
	}

	public void setMem_addtime(String mem_addtime) {
		this.mem_addtime = mem_addtime;
	}
}

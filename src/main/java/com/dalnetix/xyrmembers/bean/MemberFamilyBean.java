/*
 * Holds one member's contact data as flat fields: mem_ec_ fields with suffixes 1 and 2, and
 * mem_family_ fields with suffixes 1 to 3, each slot having its own name, phone and relation, and
 * the family slots also sex and birthday. Because the slots are separate fields rather than a
 * list, code that walks them must name each suffix, and adding a slot means adding every field
 * with its getter and setter. Every accessor passes values through unchanged, with no checks on
 * format, null or empty text.
 */
package com.dalnetix.xyrmembers.bean;

public class MemberFamilyBean {
    private String sn;
    /**
     * The same field name also appears in MemberFilesBean.
     */
    private String mem_uuid;
    private String mem_ec_name1;
    private String mem_ec_phone1;
    private String mem_ec_name2;
    private String mem_ec_phone2;
    /**
     * Declared before mem_ec_relation1; callers must pair each relation with the name and phone
     * carrying the same suffix, not go by declaration order.
     */
    private String mem_ec_relation2;
    private String mem_ec_relation1;
    private String mem_family_name1;
    private String mem_family_phone1;
    private String mem_family_relation1;
    /**
     * A free string; no set of allowed values is enforced here.
     */
    private String mem_family_sex1;
    /**
     * Kept as text, not parsed as a date, so an invalid date is stored as given.
     */
    private String mem_family_birthday1;
    /**
     * Only one add time exists for all three family slots; there is no per-slot add time.
     */
    private String mem_family_addtime;
    /**
     * Second family slot, with the same five kinds of field as the first.
     */
    private String mem_family_name2;
    private String mem_family_phone2;
    private String mem_family_relation2;
    private String mem_family_sex2;
    private String mem_family_birthday2;
    /**
     * Third and last family slot; there is no fourth.
     */
    private String mem_family_name3;
    private String mem_family_phone3;
    private String mem_family_relation3;
    private String mem_family_sex3;
    private String mem_family_birthday3;
    /**
     * Reads 0 on a new instance until setMark is called.
     */
    private int mark;
    private String remark;
    /**
     * Like the add time, a single value shared by all family slots.
     */
    private String mem_family_updatetime;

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

    public String getMem_ec_name1() {
        return mem_ec_name1;
    }

    public void setMem_ec_name1(String mem_ec_name1) {
        this.mem_ec_name1 = mem_ec_name1;
    }

    public String getMem_ec_phone1() {
        return mem_ec_phone1;
    }

    public void setMem_ec_phone1(String mem_ec_phone1) {
        this.mem_ec_phone1 = mem_ec_phone1;
    }

    public String getMem_ec_name2() {
        return mem_ec_name2;
    }

    public void setMem_ec_name2(String mem_ec_name2) {
        this.mem_ec_name2 = mem_ec_name2;
    }

    public String getMem_ec_phone2() {
        return mem_ec_phone2;
    }

    public void setMem_ec_phone2(String mem_ec_phone2) {
        this.mem_ec_phone2 = mem_ec_phone2;
    }

    public String getMem_ec_relation2() {
        return mem_ec_relation2;
    }

    public void setMem_ec_relation2(String mem_ec_relation2) {
        this.mem_ec_relation2 = mem_ec_relation2;
    }

    /**
     * Returns mem_ec_relation1 even though its getter sits after the relation2 pair.
     */
    public String getMem_ec_relation1() {
        return mem_ec_relation1;
    }

    public void setMem_ec_relation1(String mem_ec_relation1) {
        this.mem_ec_relation1 = mem_ec_relation1;
    }

    public String getMem_family_name1() {
        return mem_family_name1;
    }

    public void setMem_family_name1(String mem_family_name1) {
        this.mem_family_name1 = mem_family_name1;
    }

    public String getMem_family_phone1() {
        return mem_family_phone1;
    }

    public void setMem_family_phone1(String mem_family_phone1) {
        this.mem_family_phone1 = mem_family_phone1;
    }

    public String getMem_family_relation1() {
        return mem_family_relation1;
    }

    public void setMem_family_relation1(String mem_family_relation1) {
        this.mem_family_relation1 = mem_family_relation1;
    }

    public String getMem_family_sex1() {
        return mem_family_sex1;
    }

    public void setMem_family_sex1(String mem_family_sex1) {
        this.mem_family_sex1 = mem_family_sex1;
    }

    public String getMem_family_birthday1() {
        return mem_family_birthday1;
    }

    public void setMem_family_birthday1(String mem_family_birthday1) {
        this.mem_family_birthday1 = mem_family_birthday1;
    }

    /**
     * Covers the whole family block, not just slot 1, despite its position after the slot 1
     * accessors.
     */
    public String getMem_family_addtime() {
        return mem_family_addtime;
    }

    public void setMem_family_addtime(String mem_family_addtime) {
        this.mem_family_addtime = mem_family_addtime;
    }

    public String getMem_family_name2() {
        return mem_family_name2;
    }

    public void setMem_family_name2(String mem_family_name2) {
        this.mem_family_name2 = mem_family_name2;
    }

    public String getMem_family_phone2() {
        return mem_family_phone2;
    }

    public void setMem_family_phone2(String mem_family_phone2) {
        this.mem_family_phone2 = mem_family_phone2;
    }

    public String getMem_family_relation2() {
        return mem_family_relation2;
    }

    public void setMem_family_relation2(String mem_family_relation2) {
        this.mem_family_relation2 = mem_family_relation2;
    }

    public String getMem_family_sex2() {
        return mem_family_sex2;
    }

    public void setMem_family_sex2(String mem_family_sex2) {
        this.mem_family_sex2 = mem_family_sex2;
    }

    public String getMem_family_birthday2() {
        return mem_family_birthday2;
    }

    public void setMem_family_birthday2(String mem_family_birthday2) {
        this.mem_family_birthday2 = mem_family_birthday2;
    }

    /**
     * Slot 3 accessors follow; each returns or sets only its own suffixed field.
     */
    public String getMem_family_name3() {
        return mem_family_name3;
    }

    public void setMem_family_name3(String mem_family_name3) {
        this.mem_family_name3 = mem_family_name3;
    }

    public String getMem_family_phone3() {
        return mem_family_phone3;
    }

    public void setMem_family_phone3(String mem_family_phone3) {
        this.mem_family_phone3 = mem_family_phone3;
    }

    public String getMem_family_relation3() {
        return mem_family_relation3;
    }

    public void setMem_family_relation3(String mem_family_relation3) {
        this.mem_family_relation3 = mem_family_relation3;
    }

    public String getMem_family_sex3() {
        return mem_family_sex3;
    }

    public void setMem_family_sex3(String mem_family_sex3) {
        this.mem_family_sex3 = mem_family_sex3;
    }

    public String getMem_family_birthday3() {
        return mem_family_birthday3;
    }

    public void setMem_family_birthday3(String mem_family_birthday3) {
        this.mem_family_birthday3 = mem_family_birthday3;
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

    /**
     * Returns whatever was last stored; nothing in this class updates it when other setters run.
     */
    public String getMem_family_updatetime() {
        return mem_family_updatetime;
    }

    /**
     * Setting other fields does not touch this value, so the caller must set it itself.
     */
    public void setMem_family_updatetime(String mem_family_updatetime) {
        this.mem_family_updatetime = mem_family_updatetime;
    }
}

package com.dalnetix.xyrmembers.net.Entity;

import com.dalnetix.xyrmembers.bean.MemberFamilyBean;

/**
 * The BaseEntity reply, with MemberFamilyBean records in page.content.
 */
public class MemberGetFamilyEntity extends BaseEntity<MemberFamilyBean> {
}

package com.dalnetix.xyrmembers.net.Entity;

import com.dalnetix.xyrmembers.bean.MemberHealthCareBean;

/**
 * The BaseEntity reply, with MemberHealthCareBean records in page.content.
 */
public class MemberHealthCareEntity extends BaseEntity<MemberHealthCareBean> {
}

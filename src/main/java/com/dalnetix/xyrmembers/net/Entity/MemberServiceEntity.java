package com.dalnetix.xyrmembers.net.Entity;

import com.dalnetix.xyrmembers.bean.MemberServiceBean;

/**
 * The BaseEntity reply, with MemberServiceBean records in page.content.
 */
public class MemberServiceEntity extends BaseEntity<MemberServiceBean> {
}

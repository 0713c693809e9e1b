package com.dalnetix.xyrmembers.net.Entity;

import com.dalnetix.xyrmembers.bean.MemberOrderTakingBean;

/**
 * The BaseEntity reply, with MemberOrderTakingBean records in page.content.
 */
public class MemberOrderTakingEntity extends BaseEntity<MemberOrderTakingBean> {
}

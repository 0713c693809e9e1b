package com.dalnetix.xyrmembers.net.Entity;

import com.dalnetix.xyrmembers.bean.MemberFilesBean;

/**
 * The BaseEntity reply, with MemberFilesBean records in page.content.
 */
public class MemberFilesGetEntity extends BaseEntity<MemberFilesBean> {
}

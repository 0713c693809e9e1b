package com.dalnetix.xyrmembers.net.Entity;

import com.dalnetix.xyrmembers.bean.UserLoginInfoBean;

/**
 * The BaseEntity reply, also with UserLoginInfoBean records in page.content.
 */
public class MemberInfoEntity extends BaseEntity<UserLoginInfoBean> {
}

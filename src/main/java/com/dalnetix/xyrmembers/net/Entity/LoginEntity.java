package com.dalnetix.xyrmembers.net.Entity;

import com.dalnetix.xyrmembers.bean.UserLoginInfoBean;

/**
 * The BaseEntity reply, with UserLoginInfoBean records in page.content.
 */
public class LoginEntity extends BaseEntity<UserLoginInfoBean> {
}

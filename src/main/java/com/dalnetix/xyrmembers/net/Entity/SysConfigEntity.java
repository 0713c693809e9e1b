package com.dalnetix.xyrmembers.net.Entity;

import com.dalnetix.xyrmembers.bean.SysConfigBean;

/**
 * The BaseEntity reply, with SysConfigBean records in page.content.
 */
public class SysConfigEntity extends BaseEntity<SysConfigBean> {
}

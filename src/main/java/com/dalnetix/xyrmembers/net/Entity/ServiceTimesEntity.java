package com.dalnetix.xyrmembers.net.Entity;

import com.dalnetix.xyrmembers.bean.InfoBean;

/**
 * The BaseEntity reply, with InfoBean records in page.content.
 */
public class ServiceTimesEntity extends BaseEntity<InfoBean> {
}

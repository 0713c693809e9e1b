package com.dalnetix.xyrmembers.net.Entity;

import com.dalnetix.xyrmembers.bean.ServiceBean;

/**
 * The BaseEntity reply, with ServiceBean records in page.content.
 */
public class ServiceEntity extends BaseEntity<ServiceBean> {
}

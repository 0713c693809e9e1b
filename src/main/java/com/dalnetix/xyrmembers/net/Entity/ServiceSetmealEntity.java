package com.dalnetix.xyrmembers.net.Entity;

import com.dalnetix.xyrmembers.bean.ServiceSetmealBean;

/**
 * The BaseEntity reply, with ServiceSetmealBean records in page.content.
 */
public class ServiceSetmealEntity extends BaseEntity<ServiceSetmealBean> {
}

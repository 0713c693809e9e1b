package com.dalnetix.xyrmembers.net.Entity;

import com.dalnetix.xyrmembers.bean.ServiceSetmealInfoBean;

/**
 * The BaseEntity reply, with ServiceSetmealInfoBean records in page.content.
 */
public class ServiceSetmealInfoEntity extends BaseEntity<ServiceSetmealInfoBean> {
}

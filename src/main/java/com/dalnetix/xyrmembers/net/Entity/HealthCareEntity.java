package com.dalnetix.xyrmembers.net.Entity;

import com.dalnetix.xyrmembers.bean.HealthCareBean;

/**
 * The BaseEntity reply, with HealthCareBean records in page.content.
 */
public class HealthCareEntity extends BaseEntity<HealthCareBean> {
}

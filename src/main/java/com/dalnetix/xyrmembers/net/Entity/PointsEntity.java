package com.dalnetix.xyrmembers.net.Entity;

import com.dalnetix.xyrmembers.bean.PointsBean;

/**
 * The BaseEntity reply, with PointsBean records in page.content.
 */
public class PointsEntity extends BaseEntity<PointsBean> {
}

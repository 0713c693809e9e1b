package com.dalnetix.xyrmembers.net.Entity;

import com.dalnetix.xyrmembers.bean.AdvertBean;

/**
 * The BaseEntity reply, with AdvertBean records in page.content.
 */
public class AdvertEntity extends BaseEntity<AdvertBean> {
}

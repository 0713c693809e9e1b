package com.dalnetix.xyrmembers.net.Entity;

import com.dalnetix.xyrmembers.bean.GoodsTypeBean;

/**
 * The BaseEntity reply, with GoodsTypeBean records in page.content.
 */
public class GoodsTypeEntity extends BaseEntity<GoodsTypeBean> {
}

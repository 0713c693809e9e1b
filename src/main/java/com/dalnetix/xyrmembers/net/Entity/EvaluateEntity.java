package com.dalnetix.xyrmembers.net.Entity;

import com.dalnetix.xyrmembers.bean.EvaluateBean;

/**
 * The BaseEntity reply, with EvaluateBean records in page.content.
 */
public class EvaluateEntity extends BaseEntity<EvaluateBean> {
}

package com.dalnetix.xyrmembers.net.Entity;

/**
 * The BaseEntity reply, with untyped Object records, so Gson yields maps.
 */
public class GoodsEntity extends BaseEntity<Object> {
}

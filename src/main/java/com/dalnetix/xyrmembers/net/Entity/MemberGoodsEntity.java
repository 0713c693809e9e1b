/*
 * The BaseEntity reply, with untyped Object records, so Gson yields maps.
 */
package com.dalnetix.xyrmembers.net.Entity;

public class MemberGoodsEntity extends BaseEntity<Object> {
}

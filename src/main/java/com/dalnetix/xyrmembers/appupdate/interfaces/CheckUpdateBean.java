package com.dalnetix.xyrmembers.appupdate.interfaces;

/**
 * Package: com.dalnetix.xyrmembers.appupdate.interfaces
 * 检查更新结果接口
 */
public interface CheckUpdateBean {
    /**
     * 是否需要进行升级
     */
    boolean isUpdate();
}

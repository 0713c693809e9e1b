package com.dalnetix.xyrmembers.appupdate.interfaces;

/**
 * Package: com.dalnetix.xyrmembers.appupdate.interfaces
 */
public interface CheckUpdateListener {
    /**
     * 检查升级
     */
    void checkUpdate();
}

package com.dalnetix.xyrmembers.appupdate.interfaces;

/**
 * Package: com.dalnetix.xyrmembers.appupdate.interfaces
 * 更新下载进度监听接口
 */
public interface UpdateDownloadListener {
    /**
     * 下载进度
     */
    void onDownloading(int progress);

    /**
     * 下载成功
     */
    void onDownloadSuccess();

    /**
     * 下载失败
     */
    void onDownloadFail(String error);

}

/*
 * Callbacks for the start, percentage progress and failure of a download.
 */
package com.eldero.android.http.request;

/**
 * 下载进度监听，在下载线程回调
 */
public interface DownloadListener {

    /**
     * 开始下载，fileSize 为文件长度（未知时为 -1）
     */
    void onStartDownload(long fileSize);

    /**
     * 下载进度，0 到 100
     */
    void onProgress(int progress);

    void onFail(String errorInfo);
}

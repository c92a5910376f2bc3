package com.lib.http.download;

/**
 * 下载回调，均在主线程回调
 */
public interface IOnDownloadListener {

    /**
     * @param filePath 下载完成的本地文件路径
     */
    void onDownloadSuccess(String filePath);

    /**
     * @param soFarBytes 已下载字节数
     * @param totalBytes 总字节数，服务端未给出长度时为 -1
     * @param percentage 百分比 0-100，总长度未知时为 0
     */
    void onDownloadProgress(long soFarBytes, long totalBytes, int percentage);

    void onDownloadFailed(Throwable throwable);
}

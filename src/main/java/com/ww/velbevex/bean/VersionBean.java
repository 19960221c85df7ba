/*
 * A snapshot of an installer download: bytes received so far, total size, local file location and
 * status code.
 */
package com.ww.velbevex.bean;

public class VersionBean {

    private int bytesDownloadedSoFar;// 当前已经下载的大小
    private String localUri;//已下载的安装包地址
    private int status;//下载状态码
    private int totalSizeBytes;//总大小

    public VersionBean(int bytesDownloadedSoFar, int totalSizeBytes, String localUri, int status) {
        this.bytesDownloadedSoFar = bytesDownloadedSoFar;
        this.localUri = localUri;
        this.status = status;
        this.totalSizeBytes = totalSizeBytes;
    }

    public int getProgress() {
        // Float division keeps the fraction before scaling, so 512 of 2048 bytes gives 25. A total
        // of 0 yields NaN or infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
        return (int) ((float) bytesDownloadedSoFar / (float) totalSizeBytes *100f);
    }

    public int getBytesDownloadedSoFar() {
        return bytesDownloadedSoFar;
    }

    public String getLocalUri() {
        return localUri;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalSizeBytes() {
        return totalSizeBytes;
    }
}

/*
 * Row model of the details screen: one pack file plus its download state, which the activity
 * changes as a download starts and ends.
 */
package com.dalvilio.mcpe.model;

public class DownloadInfoWithStatus {

    DownloadInfo download;
    DownloadStatus status;

    public DownloadInfoWithStatus(DownloadInfo download, DownloadStatus status) {
        this.download = download;
        this.status = status;
    }

    public DownloadInfo getDownload() {
        return download;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }
}

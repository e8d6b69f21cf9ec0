/*
 * Row states; a DOWNLOADING row ignores taps.
 */
package com.dalvilio.mcpe.model;

public enum DownloadStatus {
    NOT_DOWNLOADED, DOWNLOADING, DOWNLOADED
}

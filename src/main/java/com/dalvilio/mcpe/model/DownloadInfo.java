package com.dalvilio.mcpe.model;

/**
 * One file of a pack; url is the file's name in the pack's folder on the server.
 */
public class DownloadInfo {

    /**
     * This also forms the local file name, after the pack id and an underscore.
     */
    String url;

    public DownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

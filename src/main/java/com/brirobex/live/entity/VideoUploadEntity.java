/*
 * Serializable byte counts for an upload, bytes sent so far and total bytes, exposed through plain
 * getters and setters.
 */
package com.brirobex.live.entity;

import java.io.Serializable;

public class VideoUploadEntity implements Serializable {
    /**
     * 已上传的bytes
     */
    private long uploadBytes;

    /**
     * 总文件的bytes
     */
    private long totalBytes;

    /**
     * Neither value is checked, so negative counts or uploadBytes above totalBytes are stored as
     * given.
     */
    public VideoUploadEntity(long uploadBytes, long totalBytes) {
        this.uploadBytes = uploadBytes;
        this.totalBytes = totalBytes;
    }

    public long getUploadBytes() {
        return uploadBytes;
    }

    public void setUploadBytes(long uploadBytes) {
        this.uploadBytes = uploadBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }
}

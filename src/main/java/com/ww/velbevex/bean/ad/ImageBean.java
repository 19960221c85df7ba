/*
 * Holds a startup image url and its size in bytes; being Serializable lets it travel in an Intent
 * or a Bundle.
 */
package com.ww.velbevex.bean.ad;

import java.io.Serializable;

/**
 * A startup page image to download; fileSize in bytes.
 */
public class ImageBean implements Serializable {
    private String imageUrl;
    /**
     * A primitive long, so an unset size reads as 0, not null.
     */
    private long fileSize;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}

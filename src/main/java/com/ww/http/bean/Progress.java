package com.ww.http.bean;

/**
 * Bytes transferred so far, total bytes (-1 when unknown) and whether the transfer has ended.
 */
public class Progress {
    public final long currentBytes;
    public final long totalBytes;
    public final boolean done;

    public Progress(long currentBytes, long totalBytes, boolean done) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        this.done = done;
    }
}

/*
 * Receives upload progress: bytes written so far, the total length, and whether writing has
 * finished.
 */
package ww.com.http.interfaces;

public interface UploadProgressListener {
    public void onProgress(long bytesWritten, long contentLength, boolean done);
}

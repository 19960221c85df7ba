/*
 * Receives download progress: bytes read so far, the total length, and whether reading has
 * finished.
 */
package ww.com.http.interfaces;

public interface DownloadProgressListener {
    public void onProgress(long bytesRead, long contentLength, boolean done);
}

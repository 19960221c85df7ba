/*
 * Wraps a ResponseBody so that each read from its source adds to a running byte count and sends a
 * progress message to DownloadProgressHandler. Content type and length come from the wrapped body.
 */
package com.ww.http.progress;

import com.ww.http.bean.Progress;
import com.ww.http.listener.DownloadProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Response body that reports read progress to a {@link DownloadProgressListener}.
 */
public class DownloadResponseBody extends ResponseBody {
    private final ResponseBody body;
    private BufferedSource bufferedSource;
    private DownloadProgressHandler progressHandler;

    public DownloadResponseBody(ResponseBody body, DownloadProgressListener progressListener) {
        this.body = body;
        if (progressListener != null) {
            progressHandler = new DownloadProgressHandler(progressListener);
        }
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Wrapped once and cached, so every caller of source() shares the same counter.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long bytesRead;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesReadLast = super.read(sink, byteCount);
                // -1 marks end of stream and adds nothing; reads of 8192, 8192, 1000 and then -1
                // report 8192, 16384, 17384 and 17384, with done true only on the last one.
                bytesRead += bytesReadLast == -1 ? 0 : bytesReadLast;
                if (progressHandler != null) {
                    boolean done = bytesReadLast == -1;
                    // Message code 1 must match the case in DownloadProgressHandler; the total is
                    // the wrapped body's contentLength, which OkHttp gives as -1 when unknown.
                    progressHandler.obtainMessage(1, new Progress(bytesRead, body.contentLength(), done))
                            .sendToTarget();
                }
                return bytesReadLast;
            }
        };
    }
}

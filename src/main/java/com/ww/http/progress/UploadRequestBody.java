/*
 * Wraps a RequestBody so that bytes are counted while the wrapped body is written, and each write
 * sends a progress message to UploadProgressHandler. Content type and length come from the wrapped
 * body.
 */
package com.ww.http.progress;

import com.ww.http.bean.Progress;
import com.ww.http.listener.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class UploadRequestBody extends RequestBody {
    private UploadProgressHandler progressHandler;
    private final RequestBody body;
    private BufferedSink bufferedSink;

    public UploadRequestBody(RequestBody body, ProgressListener progressListener) {
        this.body = body;
        if (progressListener != null) {
            progressHandler = new UploadProgressHandler(progressListener);
        }
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new counting wrapper is made on each writeTo, so the byte count starts again from zero
        // if the body is written more than once.
        bufferedSink = Okio.buffer(wrapSink(sink));
        body.writeTo(bufferedSink);
        // Without this flush, bytes still held in the buffer would not reach the real sink.
        bufferedSink.flush();
    }

    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0;
            long totalBytes = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // The total is read on the first write. If contentLength is -1 (unknown), done
                // never becomes true; with a length of 10000, writes of 8192 and 1808 report done
                // only on the second.
                if (totalBytes == 0) {
                    totalBytes = contentLength();
                }
                bytesWritten += byteCount;
                if (progressHandler != null) {
                    boolean done = bytesWritten == totalBytes;
                    progressHandler.obtainMessage(1, new Progress(bytesWritten, totalBytes, done)).sendToTarget();
                }
                // Progress is posted before the bytes are passed on to the underlying sink.
                super.write(source, byteCount);
            }
        };
    }
}

/*
 * An OkHttp interceptor that lets the request run and then swaps the response body for a
 * DownloadResponseBody tied to the listener. Progress therefore follows the caller's reading of
 * the body, not the network call itself.
 */
package com.ww.http.interceptor;

import com.ww.http.listener.DownloadProgressListener;
import com.ww.http.progress.DownloadResponseBody;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Reports the reading of each response body to the listener.
 */
public class DownloadProgressInterceptor implements Interceptor {
    private final DownloadProgressListener listener;

    public DownloadProgressInterceptor(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Only the body is replaced; the status and headers come from the original response.
        return response.newBuilder().body(new DownloadResponseBody(response.body(), listener)).build();
    }
}

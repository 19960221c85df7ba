package com.ww.http.interceptor;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each call: method and url, the form fields, then status, time and up to 64 KB of the body.
 * Headers are not logged, so the user's token stays out of the log.
 */
public class LoggingInterceptor implements Interceptor {
    private final HttpLogger logger;

    public LoggingInterceptor(HttpLogger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logger.log("--> " + request.method() + " " + request.url());
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) {
                logger.log(form.name(i) + "=" + form.value(i));
            }
        }
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        logger.log("<-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms)");
        logger.log(response.peekBody(64 * 1024).string());
        return response;
    }

    public interface HttpLogger {
        void log(String message);
    }
}

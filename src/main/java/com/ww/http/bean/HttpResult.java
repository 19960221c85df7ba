package com.ww.http.bean;

import okhttp3.Response;

/**
 * A converted response body.
 */
public class HttpResult<T> {
    private final T body;

    private HttpResult(T body) {
        this.body = body;
    }

    /**
     * The raw response is only the proof of success; nothing reads it afterwards.
     */
    public static <T> HttpResult<T> success(T body, Response raw) {
        return new HttpResult<>(body);
    }

    public T body() {
        return body;
    }
}

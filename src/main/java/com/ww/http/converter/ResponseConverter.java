package com.ww.http.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Turns a successful response body into the model object.
 */
public interface ResponseConverter<T> {
    T convert(ResponseBody body) throws IOException;
}

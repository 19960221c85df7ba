package com.ww.http.exception;

/**
 * A request that got no usable response: 102 = HTTP failure, 103 = timeout, else the HTTP status.
 */
public class NetworkException extends Exception {
    public NetworkException(int code) {
        super("network error " + code);
    }
}

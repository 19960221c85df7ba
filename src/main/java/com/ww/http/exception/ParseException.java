package com.ww.http.exception;

/**
 * The same unchecked parse failure as ww.com.http.exception.ParseException, under the name the
 * newer code imports.
 */
public class ParseException extends ww.com.http.exception.ParseException {
    public ParseException(String detailMessage) {
        super(detailMessage);
    }
}

package ww.com.http.exception;

/**
 * Unchecked base of the http library's exceptions, so they can be thrown inside Rx functions.
 */
public class CustomException extends RuntimeException {
    public CustomException(String detailMessage) {
        super(detailMessage);
    }
}

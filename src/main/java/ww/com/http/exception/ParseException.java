/*
 * Narrows CustomException to a message-only subtype that callers can catch on its own.
 */
package ww.com.http.exception;

public class ParseException extends CustomException {

	public ParseException(String detailMessage) {
		super(detailMessage);
	}

}

/* Stand-in for the maker's core library ww.com.core (not served by any registry): a picked image could not be stored. */
package ww.com.core.exception;

public class StorageSpaceException extends Exception {
    public StorageSpaceException(String message) {
        super(message);
    }
}

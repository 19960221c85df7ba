/* Stand-in for the AMap Android SDK's AMapException (outside code, not served by any registry): the checked
 * error of the search services, e.g. a query built with invalid parameters. */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}

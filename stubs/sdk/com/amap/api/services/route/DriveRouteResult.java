/* Stand-in for the AMap Android SDK's DriveRouteResult (outside code, not served by any registry): a drive
 * route answer; the app plans only walking routes, so it appears only in the listener's signature. */
package com.amap.api.services.route;

public class DriveRouteResult {
}

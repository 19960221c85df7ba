/* Stand-in for the AMap Android SDK's BusRouteResult (outside code, not served by any registry): a bus
 * route answer; the app plans only walking routes, so it appears only in the listener's signature. */
package com.amap.api.services.route;

public class BusRouteResult {
}

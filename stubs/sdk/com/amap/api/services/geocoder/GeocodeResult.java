/* Stand-in for the AMap Android SDK's GeocodeResult (outside code, not served by any registry): the answer
 * of a forward geocoding request, which the app never makes; it appears only in the listener. */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}

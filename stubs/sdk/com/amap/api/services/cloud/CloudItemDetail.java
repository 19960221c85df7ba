/* Stand-in for the AMap Android SDK's CloudItemDetail (outside code, not served by any registry): the
 * answer of a cloud detail search, which the app never makes. */
package com.amap.api.services.cloud;

public class CloudItemDetail extends CloudItem {
}

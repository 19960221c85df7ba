/* Stand-in for the AMap Android SDK's CloudResult (outside code, not served by any registry): the items a
 * cloud search found (none without a server). */
package com.amap.api.services.cloud;

import java.util.ArrayList;

public class CloudResult {
    private final ArrayList<CloudItem> clouds = new ArrayList<>();

    public ArrayList<CloudItem> getClouds() {
        return clouds;
    }
}

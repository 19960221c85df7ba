/* Stand-in for the AMap Android SDK's marker Animation (outside code, not served by any registry): a marker
 * animation and its duration. */
package com.amap.api.maps.model.animation;

public abstract class Animation {
    long duration;

    public void setDuration(long duration) {
        this.duration = duration;
    }
}

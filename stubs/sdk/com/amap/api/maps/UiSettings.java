/* Stand-in for the AMap Android SDK's UiSettings (outside code, not served by any registry): switches for
 * the map's own controls. The plain surface draws no controls and has no gestures, so they change nothing. */
package com.amap.api.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}

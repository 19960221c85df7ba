/* Stand-in for the AMap Android SDK's marker ScaleAnimation (outside code, not served by any registry):
 * grows or shrinks a marker's icon between two scales. */
package com.amap.api.maps.model.animation;

public class ScaleAnimation extends Animation {
    final float fromX, toX, fromY, toY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }
}

/* Stand-in for the AMap Android SDK's Marker (outside code, not served by any registry): a point on an
 * AMap with its options (icon, position, anchor), title, snippet and tag object. After setPositionByPixels
 * it stays on that view pixel while the camera moves, and getPosition answers the map point under it. */
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

import java.util.List;

public class Marker {
    private static int count;

    private final AMap map;
    private final String id = "Marker" + ++count;
    private MarkerOptions options;
    private Point pixel;
    private Object object;
    private String title, snippet;
    private Animation animation;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return pixel != null ? map.getProjection().fromScreenLocation(pixel) : options.position;
    }

    public void setPosition(LatLng position) {
        pixel = null;
        options.position(position);
    }

    public void setPositionByPixels(int x, int y) {
        pixel = new Point(x, y);
    }

    public void setToTop() {
        List<Marker> markers = map.getMarkers();
        if (markers.remove(this)) {
            markers.add(this);
        }
    }

    public void remove() {
        hideInfoWindow();
        map.getMarkers().remove(this);
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setMarkerOptions(MarkerOptions options) {
        this.options = options;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public void showInfoWindow() {
        map.setInfoWindowMarker(this);
    }

    public void hideInfoWindow() {
        if (isInfoWindowShown()) {
            map.setInfoWindowMarker(null);
        }
    }

    public boolean isInfoWindowShown() {
        return map.getInfoWindowMarker() == this;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * The plain surface does not animate; true when an animation was set.
     */
    public boolean startAnimation() {
        return animation != null;
    }
}

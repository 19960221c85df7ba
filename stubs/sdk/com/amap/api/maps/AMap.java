/* Stand-in for the AMap Android SDK's AMap (outside code, not served by any registry): the map model behind
 * a MapView. It keeps markers, polylines, the camera and the listeners, answers a simple projection, tells
 * camera moves and the first layout to the listeners on the main looper, shows the info window of one marker
 * as a child view of the MapView, and has host hooks to tap a marker or the map and to read what is drawn. */
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    // The SDK's start camera: Beijing at zoom 10.
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private boolean loaded, myLocationEnabled;
    private LocationSource locationSource;
    private Location sourceLocation;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapTouchListener mapTouchListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindowView;
    private float downX, downY;

    AMap(MapView view) {
        this.view = view;
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    public void clear() {
        setInfoWindowMarker(null);
        markers.clear();
        polylines.clear();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update);
    }

    public void animateCamera(CameraUpdate update) {
        changeCamera(update);
    }

    /**
     * The camera jumps at once; the listener hears the move and its end on the main looper.
     */
    private void changeCamera(CameraUpdate update) {
        camera = update.apply(camera, view.getWidth(), view.getHeight());
        final CameraPosition position = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(position);
                    cameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The plain surface has one look, so the type is not kept.
     */
    public void setMapType(int type) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /**
     * With a LocationSource the layer takes the fixes it reports; without one it reads the device.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    sourceLocation = location;
                }
            });
        } else {
            locationSource.deactivate();
        }
    }

    /**
     * Null while the location layer is off or has no fix.
     */
    public Location getMyLocation() {
        if (!myLocationEnabled) {
            return null;
        }
        if (locationSource != null) {
            return sourceLocation;
        }
        AMapLocation location = AMapLocationClient.getDeviceLocation();
        return location.getErrorCode() == 0 ? location : null;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /**
     * One info window at a time: the adapter's view is placed in the MapView at the marker's point.
     * Null closes it.
     */
    public void setInfoWindowMarker(Marker marker) {
        if (infoWindowView != null) {
            view.removeView(infoWindowView);
            infoWindowView = null;
        }
        infoWindowMarker = marker;
        if (marker == null || infoWindowAdapter == null) {
            return;
        }
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window != null) {
            Point point = getProjection().toScreenLocation(marker.getPosition());
            window.setTranslationX(point.x);
            window.setTranslationY(point.y);
            view.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            infoWindowView = window;
        }
    }

    /**
     * Host hook: the markers on the map, in drawing order (the top one last). Live list.
     */
    public List<Marker> getMarkers() {
        return markers;
    }

    /**
     * Host hook: the polylines on the map. Live list.
     */
    public List<Polyline> getPolylines() {
        return polylines;
    }

    /**
     * Host hook: the user taps a marker. Unless the app's listener consumes the tap, the marker's
     * info window opens, as on the SDK. Returns whether the listener consumed it.
     */
    public boolean performMarkerClick(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return true;
        }
        marker.showInfoWindow();
        return false;
    }

    /**
     * Host hook: the user taps the map at a point that no marker covers.
     */
    public void performMapClick(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }

    void onLaidOut() {
        if (loaded) {
            return;
        }
        loaded = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mapLoadedListener != null) {
                    mapLoadedListener.onMapLoaded();
                }
            }
        });
    }

    /**
     * Touches go to the touch listener; a tap (up within 20 px of down) hits the topmost marker
     * within 40 px, else the map.
     */
    void onTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) < 20) {
            Projection projection = getProjection();
            for (int i = markers.size() - 1; i >= 0; i--) {
                Point point = projection.toScreenLocation(markers.get(i).getPosition());
                if (Math.hypot(point.x - event.getX(), point.y - event.getY()) < 40) {
                    performMarkerClick(markers.get(i));
                    return;
                }
            }
            performMapClick(projection.fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
        }
    }
}

/*
 * Host stand-in (not app code): the finger and eyes on the AMap stand-in's map. Lists the markers a MapView
 * holds for the screen dump, and plays the user's map gestures for the shell's "map" command: tap a marker,
 * drag the map to a point (a tap on the bare map is the shell's "tap map_view").
 */
package com.ww.velbevex.host;

import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.List;

public final class MapHost {

    private MapHost() {
    }

    /** The markers as lines: index, what the app tagged it with, and its title/snippet or its position. */
    static void describe(MapView view, StringBuilder sb, String indent) {
        List<Marker> markers = view.getMap().getMarkers();
        sb.append(indent).append("markers: ").append(markers.size()).append('\n');
        for (int i = 0; i < markers.size(); i++) {
            Marker m = markers.get(i);
            LatLng p = m.getPosition();
            sb.append(indent).append(String.format("  [%d] %s", i,
                    m.getObject() == null ? "-" : m.getObject().getClass().getSimpleName()));
            if (m.getTitle() != null) {
                sb.append(" \"").append(m.getTitle()).append("\" \"").append(m.getSnippet()).append('"');
            } else if (p != null) {
                sb.append(String.format(" %.5f,%.5f", p.latitude, p.longitude));
            }
            sb.append(m.isInfoWindowShown() ? " (info window)\n" : "\n");
        }
    }

    /** The shown map of the screen in front, or null. */
    public static AMap map(Phone phone) {
        for (View root : phone.roots()) {
            MapView v = find(root);
            if (v != null) {
                return v.getMap();
            }
        }
        return null;
    }

    private static MapView find(View v) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof MapView) {
            return (MapView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                MapView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** map marker N (the user taps marker N as listed) | map pan LAT LON (the user drags the map there) */
    static void command(Phone phone, String args) {
        AMap map = map(phone);
        if (map == null) {
            throw new IllegalStateException("no map on the screen");
        }
        String[] a = args.trim().split("\\s+");
        if (a[0].equals("marker")) {
            map.performMarkerClick(map.getMarkers().get(Integer.parseInt(a[1])));
        } else if (a[0].equals("pan")) {
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(Double.parseDouble(a[1]), Double.parseDouble(a[2]))));
        } else {
            throw new IllegalArgumentException("map marker <n> | map pan <lat> <lon>");
        }
        phone.settle();
    }
}

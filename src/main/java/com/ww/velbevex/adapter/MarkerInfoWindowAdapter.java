/*
 * Supplies AMap with a custom info-window view for markers. The view is built from the marker's
 * title, used as distance text, and its snippet, used as duration text.
 */
package com.ww.velbevex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.ww.velbevex.R;
import com.ww.velbevex.utils.TextFormatter;

public class MarkerInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private Activity activity;

    public MarkerInfoWindowAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A fresh view is inflated on every call, with no parent.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_custom_info_window, null);

        fillInfoWindow(marker, view);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns null because getInfoWindow already supplies the whole window.
        return null;
    }

    private void fillInfoWindow(Marker marker, View view) {

        String distanceText = marker.getTitle();
        String durationText = marker.getSnippet();

        // If either text is missing, the inflated layout is shown unfilled.
        if (distanceText != null && durationText != null) {

            TextView tv = (TextView) view.findViewById(R.id.tv_info_distance);
            TextView tv_duration = (TextView) view.findViewById(R.id.tv_info_duration);

            // Styling starts at index 2 and ends one character before the end for distance and two
            // before the end for duration. For a six-character duration, that passes start 2 and
            // end 4.
            tv.setText(TextFormatter.getStyledText(distanceText, 2, distanceText.length() - 1, "#007ef7", 1.2f));
            tv_duration.setText(TextFormatter.getStyledText(durationText, 2, durationText.length() - 2, "#007ef7", 1.2f));
        }
    }
}

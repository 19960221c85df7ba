/* Stand-in for the AMap Android SDK's LocationSource (outside code, not served by any registry): an app's
 * own source of fixes for the map's location layer. */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}

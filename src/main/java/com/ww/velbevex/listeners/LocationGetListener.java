package com.ww.velbevex.listeners;

import com.ww.velbevex.activities.map.OnLocationGetListener;

/**
 * Location fix and reverse-geocode callbacks (OnLocationGetListener), usable with LocationTask as
 * a LocationListener.
 */
public interface LocationGetListener extends OnLocationGetListener, LocationListener {
}

/*
 * Callback that receives a status code and the end details once a monitored trip is found to be
 * over.
 */
package com.ww.velbevex.trip;

import com.ww.velbevex.bean.trip.TripEndBean;

public interface TripEndListener {
	public void onTripEnd(String tripStatus, TripEndBean tripEndBean);
}

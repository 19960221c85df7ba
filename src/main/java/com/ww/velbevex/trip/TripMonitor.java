/*
 * Contract for starting, stopping and resuming polling that reports a trip's end to a
 * TripEndListener.
 */
package com.ww.velbevex.trip;

import com.ww.velbevex.bean.user.UserTripBean;

public interface TripMonitor {
	/**
	 * 重启行程监控
	 */
	public void reStartTripMonitor();

	/**
	 * 停止行程监控
	 */
	public void stopTripMonitor();

	/**
	 * 监听行程结束
	 */
	public void monitoringTripEnd(UserTripBean tripBean, TripEndListener listener);
}

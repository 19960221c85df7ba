package com.ww.velbevex.trip.lock.callback;

/**
 * Another name for ReadStatusCallback, used by the screens that read the lock state.
 */
public abstract class LockStatusCallback extends ReadStatusCallback {
}

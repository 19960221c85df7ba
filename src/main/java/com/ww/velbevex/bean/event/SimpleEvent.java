/*
 * Mutable pair of a key string and a value string.
 */
package com.ww.velbevex.bean.event;

public class SimpleEvent {
    public String key;
    public String value;

    public SimpleEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}

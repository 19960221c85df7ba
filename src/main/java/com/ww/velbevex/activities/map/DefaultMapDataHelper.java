/*
 * Subclass of MapDataHelper that adds nothing and inherits all its requests and throttling.
 */
package com.ww.velbevex.activities.map;

public class DefaultMapDataHelper extends MapDataHelper {

}
